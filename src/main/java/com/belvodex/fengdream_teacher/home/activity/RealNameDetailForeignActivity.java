/*
 * Screen where a teacher views and resubmits the real-name verification documents for the
 * foreign-nationality path: an education certificate image, a teacher-certificate or student-card
 * image, and a nationality. iniData fetches the saved image paths and nationality, shows them, and
 * stores the paths in cardEdu and cardStudent. Tapping an image slot records the slot in
 * takePhotoType and opens the picture chooser. takeSuccess uploads the result, and the upload
 * callback uses takePhotoType to decide which field and image the returned path updates. The
 * nationality comes back from CountryActivity under request code 12. Confirm posts the stored
 * paths and nationality. The from extra gates which edits and submissions are allowed.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.home.bean.RealNameBean;
import com.belvodex.fengdream_teacher.main.area.CountryActivity;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class RealNameDetailForeignActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_education_card_take)
    ImageView ivEducationCardTake;
    @BindView(R.id.iv_education_card)
    ImageView ivEducationCard;
    @BindView(R.id.iv_student_card_take)
    ImageView ivStudentCardTake;
    @BindView(R.id.iv_student_card)
    ImageView ivStudentCard;
    @BindView(R.id.stv_confirm)
    SuperTextView stvConfirm;
    @BindView(R.id.tv_nationality)
    TextView tvNationality;
    @BindView(R.id.rl_nationality)
    RelativeLayout rlNationality;
    /**
     * Code of the slot the user tapped last: 4 for education and 6 for the teacher/student card.
     * It must be set before the chooser opens, because the upload callback reads it later.
     */
    private int takePhotoType = 0;
    /**
     * Read from the intent and 2 when absent. The value 2 blocks replacing the teacher/student
     * card and sends the form without t_card; 1 blocks submitting altogether.
     */
    private int from;
    /**
     * Server-relative image paths, filled by the initial fetch or by an upload and sent by
     * httpConfirm. Both start empty and can become null if the fetched bean lacks them.
     */
    private String cardEdu = "";
    private String cardStudent = "";

    @Override
    public int setContentViewId() {
        return R.layout.activity_real_name_foreign_detail;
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
        tvMainTitle.setText("实名认证");
    }

    /**
     * Only these four ids are wired to this method by the view binding.
     */
    @OnClick({R.id.iv_education_card_take, R.id.iv_student_card_take, R.id.stv_confirm, R.id.rl_nationality})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_card_back_take:
                takePhotoType = 2;
                if (from == 2) {
                    ToastUtils.showMessage("已通过认证，此项无法修改");
                    return;
                }
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, true);
                break;
            case R.id.iv_card_front_take:
                takePhotoType = 1;
                if (from == 2) {
                    ToastUtils.showMessage("已通过认证，此项无法修改");
                    return;
                }
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, true);
                break;
            case R.id.iv_card_hand_take:
                takePhotoType = 3;
                if (from == 2) {
                    ToastUtils.showMessage("已通过认证，此项无法修改");
                    return;
                }
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, true);
                break;
            case R.id.iv_card_health_take:
                //健康证
                takePhotoType = 5;
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, true);
                break;
            // Blocked when from is 2, so an approved teacher/student card cannot be replaced from
            // this screen.
            case R.id.iv_student_card_take:
                //教师资格证或者学生证
                takePhotoType = 6;
                if (from == 2) {
                    ToastUtils.showMessage("已通过认证，此项无法修改");
                    return;
                }
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, true);
                break;
            // Unlike type 6, this slot has no from check, so the education certificate can be
            // replaced even when from is 2.
            case R.id.iv_education_card_take:
                //学历证
                takePhotoType = 4;
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, true);
                break;
            // Request code 12 must match the case handled in onActivityResult.
            case R.id.rl_nationality:
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                startActivityForResult(intent, 12);
                break;
            // from 2 submits at once with no image check; from 1 refuses. Any other value needs a
            // non-empty cardStudent. For example, with from 0 and nothing uploaded, cardStudent is
            // "", so a toast is shown and no request is sent.
            case R.id.stv_confirm:
                if (from == 2) {
                    //修改
                    showprogressDialog("");
                    httpConfirm();
                    return;
                }
                if (from == 1) {
                    ToastUtils.showMessage("资料正在审核，请勿重复提交");
                    return;
                }
                // TextUtils.isEmpty also returns true for null, so this covers a null left by the
                // fetch as well as the initial "".
                if (cardStudent == null || TextUtils.isEmpty(cardStudent)) {
                    ToastUtils.showMessage("请上传教师资格证或者学生证");
                    return;
                }
                showprogressDialog("");
                httpConfirm();
                break;
        }
    }

    @Override
    public void iniIntent(Intent it) {
        // When the caller passes no extra, the screen behaves as from 2.
        from = it.getIntExtra("from", 2);
    }

    @Override
    public void iniData() {
        // Each callback of httpGetPhotos dismisses this dialog, including failure and no-data.
        showprogressDialog("");
        httpGetPhotos();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed copy's path. If it is null, nothing is uploaded and no progress
        // dialog is shown.
        String originalPath = result.getImage().getCompressPath();
        if (originalPath != null) {
            showprogressDialog("");
            httpUploadImg(originalPath);
        }


    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Uploads the file at originalPath. On success, the server's "img" value becomes both the
     * displayed image and the stored path for the slot in takePhotoType.
     */
    private void httpUploadImg(String originalPath) {
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                JSONObject jsonObject = JSON.parseObject(data);
                String imgUrl = (String) jsonObject.get("img");
                // Only types 4 and 6 are stored. An upload for any other type succeeds, but its
                // path is discarded.
                switch (takePhotoType) {
                    case 4:
                        setImg(imgUrl, ivEducationCard, R.drawable.byz);
                        cardEdu = imgUrl;
                        break;
                    case 6:
                        setImg(imgUrl, ivStudentCard, R.drawable.teacher_zg);
                        cardStudent = imgUrl;
                        break;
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
        OkhttpUtils.getInstance().updateImage("https://www.server.example/client/common/uploadImg", originalPath, callBack);
    }

    /**
     * Glide loads the relative path prefixed with the server base. The same drawable is used as
     * placeholder and error image, so a path that fails to load shows the default picture for that
     * slot.
     */
    private void setImg(String imgUrl, ImageView ivAdd, int placeRes) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(this).load("https://www.server.example/" + imgUrl).apply(requestOptions.error(placeRes).placeholder(placeRes)).into(ivAdd);
    }

    /**
     * Builds the submission from the current nationality text and stored paths, then posts it
     * asynchronously. Only onSuccess closes the screen.
     */
    private void httpConfirm() {
        String nationality = tvNationality.getText().toString().trim();
        FormBody.Builder builder = new FormBody.Builder();
        String type = PrefersUtils.getString("login_user_type");
        // With from 2 the form omits t_card, so the server receives only the education path and
        // nationality.
        if (from == 2) {
            builder.add("token", PrefersUtils.getString("token"))
                    .add("academic", cardEdu)
                    .add("state", from + "")
                    .add("nationality", nationality)
                    .add("type", type);
        } else {
            builder.add("token", PrefersUtils.getString("token"))
                    .add("t_card", cardStudent)
                    .add("academic", cardEdu)
                    .add("state", from + "")
                    .add("nationality", nationality)
                    .add("type", type);
        }
        XRetrofitUtils.Builder xBuilder = new XRetrofitUtils.Builder()
                .setUrl("https://www.server.example/Teacher/Approve/certif");
        FormBody form = builder.build();
        // The FormBody serves only as an ordered list of name/value pairs, copied one by one into
        // the XRetrofitUtils parameters.
        for (int i = 0; i < form.size(); i++) {
            xBuilder.setParams(form.name(i), form.value(i));
        }
        XRetrofitUtils xRetrofitUtils = xBuilder.build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                // After a successful submit, two events tell other screens to reload teacher info
                // and real-name state, and then the activity closes.
                DialogMaker.dismissProgressDialog();
                ToastUtils.showMessage("提交成功，请等待审核");
                EventBus.getDefault().post(new EventBusBundle("teacher_info", ""));
                EventBus.getDefault().post(new EventBusBundle("refresh_realname", ""));
                finish();
            }

            @Override
            public void onNoData() {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    /**
     * 获取证件照片及国籍信息
     */
    private void httpGetPhotos() {
        String token = PrefersUtils.getString("token");
        String type = PrefersUtils.getString("login_user_type");
        // Authenticates with the stored token and sends the stored login user type as t_type.
        FormBody formBody = new FormBody.Builder().add("token", token).add("t_type", type).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                RealNameBean realNameBean = JSON.parseObject(data, RealNameBean.class);
                // parseObject yields null for an empty or null body; the screen then keeps its
                // placeholders and empty paths.
                if (realNameBean == null) {
                    return;
                }
                setImg(realNameBean.getAcademic(), ivEducationCard, R.drawable.byz);
                setImg(realNameBean.getT_card(), ivStudentCard, R.drawable.teacher_zg);
                tvNationality.setText(realNameBean.getNationality());
                // The fetched paths replace the local ones. A photo uploaded before this response
                // arrives would be overwritten.
                cardEdu = realNameBean.getAcademic();
                cardStudent = realNameBean.getT_card();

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
        OkhttpUtils.getInstance().AsynPost("https://www.server.example/Teacher/Approve/certif_info", formBody, callBack);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12:
                // The result extras are read only when CountryActivity returned RESULT_OK, which
                // fills in the country name. The country number is read but not kept.
                if (resultCode == RESULT_OK){
                    Bundle extras = data.getExtras();
                    String countryName = extras.getString("countryName");
                    extras.getString("countryNumber");
                    tvNationality.setText(countryName);
                }
                break;
        }
        // Every result, including code 12, is also passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
