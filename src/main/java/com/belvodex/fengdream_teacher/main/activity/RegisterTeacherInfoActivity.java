/*
 * Collects identity card, teacher certification, education and health certificate photos and
 * submits them for review. Each photo row opens the picture chooser and sets takePhotoType to a
 * slot from 1 to 6. takeSuccess uploads the compressed file, and the server path in the response
 * goes into that slot's field and image view. The submit button posts all six paths with the user
 * type from preferences, an empty nationality and state "1". On success it opens MainActivity and
 * clears the registration screens.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.application.MyApplication;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.jph.takephoto.model.TResult;

import java.io.File;

public class RegisterTeacherInfoActivity extends BaseActivity {

    @BindView(R.id.iv_IDCard_front)
    ImageView ivIDCardFront;
    @BindView(R.id.rl_IDCard_front)
    RelativeLayout rlIDCardFront;
    @BindView(R.id.iv_IDCard_back)
    ImageView ivIDCardBack;
    @BindView(R.id.rl_IDCard_back)
    RelativeLayout rlIDCardBack;
    @BindView(R.id.iv_IDCard_hold)
    ImageView ivIDCardHold;
    @BindView(R.id.rl_IDCard_hold)
    RelativeLayout rlIDCardHold;
    @BindView(R.id.iv_education_certificate)
    ImageView ivEducationCertificate;
    @BindView(R.id.rl_education_certificate)
    RelativeLayout rlEducationCertificate;
    @BindView(R.id.iv_health_certificate)
    ImageView ivHealthCertificate;
    @BindView(R.id.rl_health_certificate)
    RelativeLayout rlHealthCertificate;
    @BindView(R.id.iv_teacher_certification)
    ImageView ivTeacherCertification;
    @BindView(R.id.rl_teacher_certification)
    RelativeLayout rlTeacherCertification;
    @BindView(R.id.stv_updateInfo)
    SuperTextView stvUpdateInfo;


    /**
     * Slot for the next upload: 1 card front, 2 card back, 3 holding the card, 4 teacher
     * certification, 5 education certificate, 6 health certificate.
     */
    private int takePhotoType;
    //照片地址
    private String mIDCardFront = "";
    /**
     * Each photo path stays empty until its slot's upload succeeds. The empty value is what
     * updateInfo sends for a photo that was never chosen.
     */
    private String mIDCardBack = "";
    private String mIDCardHold = "";
    /**
     * Filled by slot 4, the teacher certification, and sent as "t_card".
     */
    private String cardStudent = "";
    /**
     * Filled by slot 5 and sent as "academic".
     */
    private String cardEdu = "";
    /**
     * Filled by slot 6 and sent as "health".
     */
    private String cardHealth = "";
    /**
     * Numeric identity taken from the "arg" extra in iniIntent. It stays 2 when the extra is
     * missing or matches none of the three codes.
     */
    private int type = 2;


    @Override
    public int setContentViewId() {
        return R.layout.activity_register_teacher_info;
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

    }

    @Override
    public void iniIntent(Intent it) {
        String arg = it.getStringExtra("arg");
        // A switch on a null String throws NullPointerException, so a missing extra is skipped
        // here and the default of 2 is kept.
        if (arg != null) {
            switch (arg) {
                case RegisterIdentityActivity.IDENTITY_TUTOR:
                    type = 1;
                    break;
                case RegisterIdentityActivity.IDENTITY_TEACHER:
                    type = 2;
                    break;
                case RegisterIdentityActivity.IDENTITY_FOREIGN_TEACHER:
                    type = 3;
                    break;
            }
        }
    }

    @Override
    public void iniData() {

    }

    @OnClick({R.id.rl_IDCard_front, R.id.rl_IDCard_back, R.id.rl_IDCard_hold, R.id.rl_teacher_certification, R.id
        .rl_education_certificate, R.id.rl_health_certificate, R.id.stv_updateInfo})
    public void onViewClicked(View view) {
        // All photo rows share one chooser; the takePhotoType value set here decides which slot
        // the next upload fills.
        switch (view.getId()) {
            case R.id.rl_IDCard_front:
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, false);
                takePhotoType = 1;
                break;
            case R.id.rl_IDCard_back:
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, false);
                takePhotoType = 2;
                break;
            case R.id.rl_IDCard_hold:
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, false);
                takePhotoType = 3;
                break;
            case R.id.rl_teacher_certification:
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, false);
                takePhotoType = 4;
                break;
            case R.id.rl_education_certificate:
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, false);
                takePhotoType = 5;
                break;
            case R.id.rl_health_certificate:
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, false);
                takePhotoType = 6;
                break;
            case R.id.stv_updateInfo:
                updateInfo();
                break;
        }
    }

    private void updateInfo() {
        showprogressDialog("");
        // The submitted type comes from the preference that RegisterIdentityActivity wrote. This
        // local variable hides the type field.
        String type = PrefersUtils.getString("login_user_type");
        // Sends nationality as an empty string because this form has no nationality row. Photo
        // paths that were never uploaded are sent as empty strings.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl("https://www.teacher-app.example/Teacher/Approve/certif").setParams("type", type)
            .setParams("t_card", cardStudent).setParams("idcard1", mIDCardFront).setParams("idcard2", mIDCardBack)
            .setParams("hand_card", mIDCardHold).setParams("academic", cardEdu).setParams("health",
                cardHealth).setParams("nationality", "").setParams("state", String.valueOf(1)).build();
        // All four callbacks close the progress dialog. Only success shows a message and navigates
        // away.
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String jsonStr) {
                dismissProgressdialog();
                ToastUtils.showMessage("提交成功，请等待审核");
                Intent intent = new Intent(RegisterTeacherInfoActivity.this, MainActivity.class);
                startActivity(intent);
                MyApplication.getInstance().cleanRegisterHistoryActivity();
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
    public void takeSuccess(TResult result) {
        String compressPath = result.getImage().getCompressPath();
        updateImage(compressPath);
    }

    private void updateImage(String compressPath) {
        // A null or empty path stops here, before any dialog or request.
        if (compressPath == null || compressPath.isEmpty()) {
            ToastUtils.showMessage("");
            return;
        }
        File file = new File(compressPath);
        // The compressed file may already have been deleted. In that case the user is asked to
        // pick the photo again and nothing is uploaded.
        if (!file.exists()) {
            ToastUtils.showMessage("该文件已经不存在了,请重新选择照片");
            return;
        }
        showprogressDialog("");
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().build();
        xRetrofitUtils.update(file, "img", new XRetrofitUtils.OnResultListener() {
            // A network error here only closes the dialog and, unlike the foreign teacher screen,
            // shows no message.
            @Override public void onNetWorkError() { dismissProgressdialog(); }

            @Override
            public void onSuccess(String jsonStr) {
                dismissProgressdialog();
                // Reads the "img" value as the stored path. For example, {"img":"up/h.jpg"} with
                // takePhotoType 6 sets cardHealth to "up/h.jpg" and loads it into the health
                // certificate image.
                JSONObject jsonObject = JSON.parseObject(jsonStr);
                String imgPath = (String) jsonObject.get("img");
                switch (takePhotoType) {
                    case 1:
                        mIDCardFront = imgPath;
                        setImg(imgPath, ivIDCardFront);
                        break;
                    case 2:
                        mIDCardBack = imgPath;
                        setImg(imgPath, ivIDCardBack);
                        break;
                    case 3:
                        mIDCardHold = imgPath;
                        setImg(imgPath, ivIDCardHold);
                        break;
                    case 4:
                        cardStudent = imgPath;
                        setImg(imgPath, ivTeacherCertification);
                        break;
                    case 5:
                        cardEdu = imgPath;
                        setImg(imgPath, ivEducationCertificate);
                        break;
                    case 6:
                        cardHealth = imgPath;
                        setImg(imgPath, ivHealthCertificate);
                        break;
                }
            }

            @Override public void onNoData() { dismissProgressdialog(); }

            @Override public void onServerError() { dismissProgressdialog(); }
        }, true);

    }

    private void setImg(String imgPath, ImageView img) {
        // Joins the server base address and the relative path from the upload response, then loads
        // the result with Glide.
        Glide.with(this).load("https://www.teacher-app.example/" + imgPath).into(img);
    }
}
