/*
 * Edits the teacher's basic profile: it loads the current profile from the server, lets the user
 * change fields, and posts the whole set back. iniData fetches the profile and fills the widgets
 * and the held state (region, detailed address, coordinates, sex code, image path, preferred
 * teaching). The region comes from a three-level picker backed by ParseCityJson; initView must
 * load that data first. The detailed address and coordinates come back from another screen through
 * request code 222, which needs a city to be chosen first. A chosen photo is uploaded at once, but
 * only its returned path is stored. Confirm validates the text fields and held state, posts
 * everything, broadcasts a "teacher_info" event on success and closes.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.dialog.ChooseSexdialog;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.ParseCityJson;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.home.bean.BaseInfoBean;
import com.jph.takephoto.model.TResult;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础资料
 */

public class BaseInfoActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.et_teacher_name)
    EditText etTeacherName;
    @BindView(R.id.et_teacher_age)
    EditText etTeacherAge;
    @BindView(R.id.al_teacher_address)
    ArrowLayout alTeacherAddress;
    @BindView(R.id.rl_user_head)
    RelativeLayout rlUserHead;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.stv_confirm)
    SuperTextView stvConfirm;
    @BindView(R.id.teacher_sex)
    ArrowLayout alTeacherSex;
    @BindView(R.id.et_teachage)
    EditText etTeachage;
    @BindView(R.id.et_teacher_door_num)
    EditText etTeacherDoorNum;
    @BindView(R.id.al_teacher_detail_add)
    ArrowLayout alTeacherDetailAdd;
    @BindView(R.id.et_teacher_school)
    EditText etTeacherSchool;
    @BindView(R.id.et_like_teach)
    EditText etLikeTeach;
    //选择的地址
    private String province = "";
    private String city = "";
    private String country = "";
    /**
     * Holds the province, city and district lists; it is filled in initView and read by
     * setAddressPicker through matching indices.
     */
    private ParseCityJson parseCityJson;
    /**
     * teacherSex holds "1" or "2", never the displayed text. It stays unset (sent as "") if neither
     * the profile nor the dialog supplies it.
     */
    private String teacherSex;
    /**
     * Relative image path. It is prefixed with the host when loaded and sent back unchanged as
     * t_img ("" when there is none).
     */
    private String teacherImg;
    private String likeTeach;
    /**
     * Detailed address and "lat,lon"-style position text; both are set by the profile load or by
     * the result for request 222, and cleared when the region changes.
     */
    private String detailAddress;
    private String latlon;

    @Override
    public int setContentViewId() {
        return R.layout.activity_base_info;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {
    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        tvMainTitle.setText("基础资料");
        parseCityJson = new ParseCityJson();
        parseCityJson.initJsonData(this);
    }

    @Override
    public void iniIntent(Intent it) {
    }

    @Override
    public void iniData() {
        showprogressDialog("");
        httpGetTeacher();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code used when opening AddDetailActivity in onViewClicked; other
        // codes are ignored here.
        switch (requestCode) {
            case 222:
                if (resultCode == RESULT_OK) {
                    //返回的 经纬度和地址
                    detailAddress = data.getStringExtra("address");
                    latlon = data.getStringExtra("latlon");
                    alTeacherDetailAdd.setArrowDesc(detailAddress);
                }
                break;
        }
    }

    @OnClick({R.id.al_teacher_address, R.id.rl_user_head, R.id.stv_confirm, R.id.teacher_sex, R.id.al_teacher_detail_add})
    public void onViewClicked(View view) {
        String name = etTeacherName.getText().toString();
        String age = etTeacherAge.getText().toString();
        String teachAge = etTeachage.getText().toString();
        String school = etTeacherSchool.getText().toString();
        String door = etTeacherDoorNum.getText().toString();
        String likeText = etLikeTeach.getText().toString();
        if (likeText.isEmpty()){
            likeText = "";
        }
        // likeTeach is refreshed from the text field on any click, so the value sent on confirm is
        // whatever the field holds at that moment.
        likeTeach =  likeText;
        switch (view.getId()) {
            case R.id.al_teacher_address:
                setAddressPicker();
                break;
            case R.id.rl_user_head:
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1);
                break;
            case R.id.al_teacher_detail_add:
                // The selected city is passed as "arg" to the detail screen, so a region has to be
                // picked or loaded before this step.
                if( city== null || TextUtils.isEmpty(city)){
                    ToastUtils.showMessage("请先选择省市区");
                    break;
                }
                Intent intent = new Intent(this, AddDetailActivity.class);
                intent.putExtra("arg",city);
                startActivityForResult(intent,222);
                break;
            case R.id.stv_confirm:
                // Checks run in order, and the first failure shows its toast and stops; sex, photo
                // and preferred teaching are not required.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showMessage("姓名不能为空");
                    break;
                }
                if (TextUtils.isEmpty(age)) {
                    ToastUtils.showMessage("年龄不能为空");
                    break;
                }
                if (TextUtils.isEmpty(teachAge)) {
                    ToastUtils.showMessage("教龄不能为空");
                    break;
                }
                // Only the province is tested because the picker sets province, city and district
                // together.
                if (TextUtils.isEmpty(province)) {
                    ToastUtils.showMessage("省市区不能为空");
                    break;
                }
                if (detailAddress == null || TextUtils.isEmpty(detailAddress)) {
                    ToastUtils.showMessage("小区地址不能为空");
                    break;
                }
                if (TextUtils.isEmpty(door)) {
                    ToastUtils.showMessage("门牌号不能为空");
                    break;
                }
                if (TextUtils.isEmpty(school)) {
                    ToastUtils.showMessage("学校不能为空");
                    break;
                }
                showprogressDialog("");
                httpEditInfo(name,age,teachAge,door,school);
                break;
            case R.id.teacher_sex:
                new ChooseSexdialog(this) {
                    @Override
                    public void onChoose(String sex) {
                        alTeacherSex.setArrowDesc(sex);
                        // Maps the displayed choice to the code the server uses; any other text
                        // changes the label but leaves teacherSex as it was.
                        if ("男".equals(sex)) {
                            teacherSex = "1";
                        }else if ("女".equals(sex)){
                            teacherSex = "2";
                        }
                    }
                };
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // A null compressed path is ignored silently, with no dialog and no upload.
        String path = result.getImage().getCompressPath();
        if (path != null) {
            showprogressDialog("正在上传...");
            httpUpload(path);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        ToastUtils.showMessage("加载失败，请重新选择");
    }

    /**
     * 选择地址的执行函数
     */
    private void setAddressPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The previous region is kept as one concatenated string, so choosing the same
                // three entries again leaves the detailed address in place.
                String oldRegion = province + city + country;
                // The three indices refer to the same nested lists passed to setPicker below, so
                // options2 indexes the cities of province options1, and options3 indexes the
                // districts of that city.
                province = parseCityJson.getProviences().get(options1);
                city = parseCityJson.getCities().get(options1).get(options2);
                country = parseCityJson.getCountries().get(options1).get(options2).get(options3);
                alTeacherAddress.setArrowDesc(province + city + country);
                // A detailed address chosen in the old region does not belong to the new one.
                if (!oldRegion.equals(province + city + country)) {
                    detailAddress = "";
                    latlon = "";
                    alTeacherDetailAdd.setArrowDesc("");
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary)) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(parseCityJson.getProviences(), parseCityJson.getCities(),
                parseCityJson.getCountries());//三级选择器
        pvOptions.show();
    }

    /**
     * 获取用户的基础资料
     */
    private void httpGetTeacher() {

        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                // The response body is mapped straight onto BaseInfoBean; a null result leaves
                // every field and widget untouched.
                BaseInfoBean baseInfoBean = JSON.parseObject(data, BaseInfoBean.class);
                if (baseInfoBean != null) {
                    // Held state is updated before the view check, so a later confirm still sends
                    // the loaded values even if the widgets are not filled.
                    teacherImg = baseInfoBean.getT_img();
                    province = baseInfoBean.getProvince();
                    city = baseInfoBean.getCity();
                    country = baseInfoBean.getArea();
                    teacherSex = baseInfoBean.getSex();
                    detailAddress = baseInfoBean.getAddress();
                    latlon = baseInfoBean.getPosition();
                    likeTeach = baseInfoBean.getT_grade();
                    if (ivUserHead != null) {
                        // The stored path is relative; the host is added only for display, and the
                        // path is sent back unchanged as t_img.
                        ImageUtils.loadCirclePic("https://www.teacher-app.example/" + teacherImg, ivUserHead);
                        etTeacherName.setText(baseInfoBean.getName());
                        etTeacherAge.setText(baseInfoBean.getAge());
                        etTeachage.setText(baseInfoBean.getTeach_age());
                        alTeacherAddress.setArrowDesc(province + city + country);
                        etTeacherSchool.setText(baseInfoBean.getSchool());
                        alTeacherDetailAdd.setArrowDesc(baseInfoBean.getAddress());
                        etTeacherDoorNum.setText(baseInfoBean.getOther());
                        etLikeTeach.setText(likeTeach);
                        // Reverse of the dialog mapping: "1" shows 男 and "2" shows 女; any other
                        // code leaves the sex row unlabeled.
                        if ("1".equals(teacherSex)){
                            alTeacherSex.setArrowDesc("男");
                        }else if ("2".equals(teacherSex)){
                            alTeacherSex.setArrowDesc("女");
                        }
                    }
                }
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-app.example/Teacher/mine/author", body, callBack);
    }

    /**
     * 修改更新用户的信息
     */
    private void httpEditInfo(String name,String age,String teachAge,String door,String school) {
        // Only t_img and sex are null-guarded here; the remaining values come from validated
        // fields or state that confirm has already checked.
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("name", name)
                .add("province", province)
                .add("city", city)
                .add("area", country)
                .add("school", school)
                .add("age", age)
                .add("teach_age", teachAge)
                .add("t_img", teacherImg == null ? "" : teacherImg)
                .add("sex", teacherSex == null ? "" : teacherSex)
                .add("position", latlon)
                .add("address", detailAddress)
                .add("t_grade", likeTeach)
                .add("other", door)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("修改成功");
                //发送回执信息
                EventBus.getDefault().post(new EventBusBundle("teacher_info",""));
                finish();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-app.example/Teacher/mine/auth_edit", body, callBack);
    }

    /**
     * 用户上传头像
     */
    private void httpUpload(String path) {
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                // The upload response is read as a JSON object whose "img" entry is the relative
                // path that is stored and later sent by httpEditInfo.
                JSONObject object = JSON.parseObject(data);
                // The new photo is not saved to the profile yet; it is sent only with the next
                // successful confirm.
                teacherImg = (String) object.get("img");
                ImageUtils.loadCirclePic("https://www.teacher-app.example/" + teacherImg, ivUserHead);
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };
        // This goes through OkhttpUtils' image upload with the local compressed path, and every
        // callback dismisses the "正在上传..." dialog.
        OkhttpUtils.getInstance().updateImage("https://www.teacher-app.example/client/common/uploadImg", path, callBack);
    }
}
