/*
 * Registers a teacher account from a phone number, an SMS code, a password typed twice, a
 * province/city/district picked from parsed city JSON, a detailed address with coordinates
 * returned by AddDetailActivity, and agreement to the terms. Getting the SMS code takes two
 * chained requests: getImgCode returns a code, part of which is passed to sendMsg, and on success
 * a countdown starts on the button. Confirming checks the inputs in a fixed order and then posts
 * everything through XRetrofitUtils. When a token comes back, the login state is saved and an info
 * screen is opened based on the user type. The picker, the activity result and the submit step
 * share state through the address fields.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.application.MyApplication;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.CommonUtils;
import com.belvodex.fengdream_teacher.common.utils.DebugLog;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.ParseCityJson;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.StatusBarUtils;
import com.belvodex.fengdream_teacher.common.utils.StringUtil;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.home.activity.AddDetailActivity;
import com.belvodex.fengdream_teacher.home.bean.RegisterResultBean;

import java.io.IOException;

import okhttp3.FormBody;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.stv_to_login)
    SuperTextView stvToLogin;
    @BindView(R.id.al_choose_area)
    ArrowLayout alChooseArea;
    @BindView(R.id.al_choose_area_detail)
    ArrowLayout alChooseAreaDetail;
    @BindView(R.id.et_register_grade)
    EditText etRegisterGrade;
    @BindView(R.id.stv_confirm_register)
    SuperTextView stvConfirmRegister;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.cb_xieyi)
    CheckBox cbXieyi;
    @BindView(R.id.stv_get_code)
    SuperTextView stvGetCode;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @BindView(R.id.et_register_repwd)
    EditText etRegisterRepwd;

    /**
     * 省
     */
    private String province = "";
    /**
     * 市
     */
    private String city = "";
    /**
     * 县/区
     */
    private String country = "";
    /**
     * 位置信息  lat,lon
     */
    private String latlon = "";
    /**
     * 用户类别
     */
    private String t_type = "";

    /**
     * 详细地址
     */
    private String detailAddress;

    /**
     * Built in initView; its three lists must be index-aligned for the picker positions to resolve
     * in setAddressPicker.
     */
    private ParseCityJson parseCityJson;

    @Override
    public int setContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public int setBackButton() {
        return 0;
    }

    @Override
    public void registerPresenter() {
        MyApplication.getInstance().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        MyApplication.getInstance().unregister(this);
    }

    @Override
    public void initView() {

        StatusBarUtils.transparencyBar(this);

        // The listener only logs; agreement is actually read through isChecked() at submit time.
        cbXieyi.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                DebugLog.d("choose");
            } else {
                DebugLog.d("no--choose");
            }
        });
        parseCityJson = new ParseCityJson();
        parseCityJson.initJsonData(this);
    }

    @OnClick({R.id.stv_to_login, R.id.al_choose_area, R.id.al_choose_area_detail, R.id.stv_confirm_register, R.id.stv_get_code, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        // All four fields are read on every click, even for buttons that don't use them.
        String phone = etRegisterPhone.getText().toString().trim();
        String code = etRegisterCode.getText().toString().trim();
        String password_one = etRegisterPwd.getText().toString().trim();
        String password_two = etRegisterRepwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.stv_to_login:
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP finishes the activities above an existing LoginActivity in the task
                // instead of stacking a new copy on top of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.al_choose_area:
                setAddressPicker();
                break;
            case R.id.al_choose_area_detail:
                // City is "" until a picker selection is made, so the detail screen is opened only
                // after the area is chosen; it receives the city as "arg".
                if (city == null || TextUtils.isEmpty(city)) {
                    ToastUtils.showMessage("请先选择省市区");
                } else {
                    intent = new Intent(this, AddDetailActivity.class);
                    intent.putExtra("arg", city);
                    startActivityForResult(intent, 222);
                }
                break;
            case R.id.stv_confirm_register:
                // The checks run in order: field validation, then the detailed address, then the
                // agreement box; the type is read only when all three pass.
                boolean isOk = StringUtil.verifyNumber(phone, code, password_one, password_two);
                if (isOk) {

                    if(StringUtil.isEmpty(detailAddress)) {
                        ToastUtils.showMessage("请选择详细地址");
                    } else {
                        if (cbXieyi.isChecked()) {
                            //同意了
                            t_type = PrefersUtils.getString("login_user_type");
                            //在这里注册，
                            registerAccount(t_type, phone, code, password_one, password_two, province, city, country, 1, latlon, detailAddress);
                        } else {
                            ToastUtils.showMessage("请同意平台服务协议");
                        }
                    }
                }
                break;
            case R.id.tv_xieyi:
                ActivityUtils.startActivityWithInt(this, ShowTextActivity.class, 5);
                break;
            case R.id.stv_get_code:
                if (StringUtil.phoneNumVerification(phone)) {
                    // The button is disabled before the request chain starts; every failure path
                    // of both requests re-enables it, while on success it is left to the
                    // countdown.
                    stvGetCode.setClickable(false);
                    showprogressDialog("");
                    httpGetCode(phone);
                } else {
                    ToastUtils.showMessage("手机号输入有误");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册账户
     */
    private void registerAccount(String t_type, String phone, String code, String password_one, String password_two, String province, String city, String area, int type, String latlon, String detailAddress) {
        // The district is passed as "area", the caller fixes "type" at 1, and the position string
        // is whatever AddDetailActivity returned as "latlon".
        showprogressDialog("");
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://api.tutor-app.example/Teacher/Auth/register")
                .setParams("t_type", t_type)
                .setParams("phone", phone)
                .setParams("code", code)
                .setParams("password_one", password_one)
                .setParams("password_two", password_two)
                .setParams("province", province)
                .setParams("city", city)
                .setParams("area", area)
                .setParams("type", String.valueOf(type))
                .setParams("city", city)
                .setParams("position", latlon)
                .setParams("address", detailAddress)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Each failure callback only hides the dialog, so the form stays filled in for a
                // retry.
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressdialog();
                RegisterResultBean registerResultBean = JSONObject.parseObject(data, RegisterResultBean.class);
                // A response with no token counts as a failure, and nothing is saved.
                String token = registerResultBean.getToken();
                if (token == null) {
                    ToastUtils.showMessage("发生未知错误");
                } else {
                    // The token and login flag are saved before the type switch, so they persist
                    // even when the type is unknown and no follow-up screen opens.
                    PrefersUtils.putString("token", token);
                    PrefersUtils.putBoolean("is_login", true);
                    ToastUtils.showMessage("注册成功");
                    // This t_type is the method parameter, which hides the field, so it is the
                    // preference value read at click time; for example "3" opens
                    // RegisterForeignTeacherInfoActivity with arg "3", while "" falls to the
                    // default toast.
                    switch (t_type) {
                        case "1":
                            ActivityUtils.startActivityWithArg(RegisterActivity.this, RegisterTeacherInfoActivity.class, "1");
                            break;
                        case "2":
                            ActivityUtils.startActivityWithArg(RegisterActivity.this, RegisterTeacherInfoActivity.class, "2");
                            break;
                        case "3":
                            //外教
                            ActivityUtils.startActivityWithArg(RegisterActivity.this, RegisterForeignTeacherInfoActivity.class, "3");
                            break;
                        default:
                            ToastUtils.showMessage("出现未知错误");
                            break;
                    }
                }
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                dismissProgressdialog();
            }
        });
    }

    @Override
    public void iniIntent(Intent it) {
        // Only "1", "2" and "3" set the field; a missing or other arg leaves it "".
        String arg = it.getStringExtra("arg");
        if (arg != null) {
            switch (arg) {
                case "1":
                    t_type = "1";
                    break;
                case "2":
                    t_type = "2";
                    break;
                case "3":
                    //外教
                    t_type = "3";
                    break;
            }
        }
    }

    @Override
    public void iniData() {

    }

    /**
     * 设置地址选择器
     */
    private void setAddressPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.
                OnOptionsSelectListener() {

            // options1 indexes the province list, option2 that province's city list and options3
            // that city's district list, so the three getters must share one ordering.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = parseCityJson.getProviences().get(options1);
                city = parseCityJson.getCities().get(options1).get(option2);
                country = parseCityJson.getCountries().get(options1).get(option2).get(options3);
                // The three names are joined with no separator for display.
                alChooseArea.setArrowDesc(province + city + country);
            }
        }).setTitleText("城市选择").setDividerColor(getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary)) //设置选中项文字颜色
                .setContentTextSize(18).build();
        pvOptions.setPicker(parseCityJson.getProviences(), parseCityJson.getCities(), parseCityJson.getCountries());
        pvOptions.show();
    }

    /**
     * 注册
     *
     * @param phone
     * @param repwd
     * @param code
     * @param grade
     */
    private void httpRegister(String phone, String repwd, String code, String grade) {
        // The single repwd value is sent as both passwords. Area, province and city come from the
        // picker fields, and grade is sent as "t_grade" with type fixed at "1". On success the
        // activity is finished.
        FormBody requestBody = new FormBody.Builder()
                .add("phone", phone)
                .add("code", code)
                .add("password_one", repwd)
                .add("password_two", repwd)
                .add("province", province)
                .add("city", city)
                .add("area", country)
                .add("t_grade", grade)
                .add("type", "1")
                .build();
        OkhttpUtils.RequestCallback callback = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String jsonResult) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("注册成功");
                finish();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://api.tutor-app.example/Teacher/Auth/register", requestBody, callback);
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void httpGetCode(String phone) {
        FormBody requestBody = new FormBody.Builder()
                .add("phone", phone)
                .build();

        OkhttpUtils.RequestCallback callback = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String jsonResult) throws IOException, InterruptedException {
                JSONObject object = JSON.parseObject(jsonResult);
                // The cast assumes "code" is a JSON string.
                String code = (String) object.get("code");
                // This keeps the characters at indices 2 to 5, four in total; a code shorter than
                // six characters makes substring throw. The progress dialog is still showing here
                // and is dismissed by httpSendMsg's callbacks.
                code = code.substring(2, 6);
                httpSendMsg(phone, code);
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }

            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://api.tutor-app.example/Client/common/getImgCode", requestBody, callback);
    }

    /**
     * 发送短信
     */
    private void httpSendMsg(String phone, String code) {
        FormBody requestBody = new FormBody.Builder()
                .add("phone", phone)
                .add("img_code", code)
                .build();

        OkhttpUtils.RequestCallback callback = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String jsonResult) throws IOException, InterruptedException {
                dismissProgressdialog();
                // The button is not re-enabled on this path, so it stays disabled while the
                // countdown runs.
                CommonUtils.showCountDownTimer(stvGetCode).start();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }

            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://api.tutor-app.example/Client/common/sendMsg", requestBody, callback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the detail-address request with RESULT_OK is read, so a cancelled picker leaves the
        // earlier address and coordinates in place.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            detailAddress = data.getStringExtra("address");
            latlon = data.getStringExtra("latlon");
            alChooseAreaDetail.setArrowDesc(detailAddress);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
