/*
 * Collects a foreign teacher's certificate photos and nationality and submits them for review.
 * Tapping a photo row opens the picture chooser and records in takePhotoType which slot the next
 * picture is for. takeSuccess then uploads the compressed file, and the server path in the
 * response is stored in cardStudent or cardEdu and shown in the matching image view. The
 * nationality row starts CountryActivity with request code 12, and onActivityResult copies the
 * chosen country name into the nationality text. The submit button posts the stored paths, the
 * nationality and the user type from preferences, then opens MainActivity and clears the
 * registration screens.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belvodex.fengdream_teacher.main.area.CountryActivity;
import com.jph.takephoto.model.TResult;

import java.io.File;

public class RegisterForeignTeacherInfoActivity extends BaseActivity {

    @BindView(R.id.iv_card_info)
    ImageView mIvCardInfo;
    @BindView(R.id.rl_card_info)
    RelativeLayout mRlCardInfo;
    @BindView(R.id.iv_education_certificate)
    ImageView mIvEducationCertificate;
    @BindView(R.id.rl_education_certificate)
    RelativeLayout mRlEducationCertificate;
    @BindView(R.id.rl_nationality)
    RelativeLayout mRlNationality;
    @BindView(R.id.stv_updateInfo)
    SuperTextView mStvUpdateInfo;
    @BindView(R.id.tv_nationality)
    TextView mtvNationality;
    /**
     * Server-relative path of the uploaded card photo, sent as "t_card". It stays an empty string
     * until an upload for slot 1 succeeds, and it is sent as it is.
     */
    private String cardStudent = "";
    /**
     * Server-relative path of the uploaded education certificate, sent as "academic". It is empty
     * until an upload for slot 2 succeeds.
     */
    private String cardEdu = "";
    /**
     * Slot that the next upload result fills: 1 for the card photo, 2 for the education
     * certificate. With any other value the upload response is parsed but not stored.
     */
    private int takePhotoType;


    @Override
    public int setContentViewId() {
        return R.layout.activity_register_foreign_teacher_info;
    }


    @Override
    public int setBackButton() {
        return 0;
    }

    @Override
    public void registerPresenter()
    {
        MyApplication.getInstance().register(this);
    }

    @Override
    public void unRegisterPresenter()
    {
        MyApplication.getInstance().unregister(this);
    }

    @Override
    public void initView()
    {

    }

    @Override
    public void iniIntent(Intent it)
    {

    }

    @Override
    public void iniData()
    {

    }

    @OnClick({ R.id.rl_card_info, R.id.rl_education_certificate, R.id.rl_nationality, R.id.stv_updateInfo })
    public void onViewClicked(View view)
    {
        // Both photo rows open the same single-picture chooser, so only takePhotoType tells the
        // later upload which slot to fill. The row tapped most recently decides.
        switch(view.getId()) {
            case R.id.rl_card_info:
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, false);
                takePhotoType = 1;
                break;
            case R.id.rl_education_certificate:
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1, false);
                takePhotoType = 2;
                break;
            case R.id.rl_nationality:
                //国家选择回调
                Intent intent=new Intent();
                intent.setClass(RegisterForeignTeacherInfoActivity.this,CountryActivity.class);
                // Request code 12 must match the case handled in onActivityResult, or the chosen
                // country is never shown.
                startActivityForResult(intent,12);
                break;
            case R.id.stv_updateInfo:
                updateInfo();
                break;
        }
    }
    private void updateInfo()
    {
        // The nationality is read back from the text view, which only onActivityResult fills.
        // Submitting before a country is chosen shows a "please choose a nationality" toast and
        // sends no request.
        String nationalityStr = mtvNationality.getText().toString().trim();
        if (nationalityStr == null || nationalityStr.isEmpty())
        {
            ToastUtils.showMessage("请选择国籍");
            return;
        }
        showprogressDialog("");
        // The identity code ("1", "2" or "3") that RegisterIdentityActivity saved when the user
        // picked an account type.
        String type = PrefersUtils.getString("login_user_type");
        // Any photo that was never uploaded is sent as an empty string. The state parameter is
        // always "1".
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl("https://www.teacher-app.example/Teacher/Approve/certif").setParams("type",type).setParams("t_card",cardStudent).
            setParams("academic",cardEdu).setParams("nationality",nationalityStr).setParams("state",String.valueOf(1)).build();
        // Every callback closes the progress dialog. Only success shows the "submitted, please
        // wait for review" message and navigates.
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener()
        {
            @Override
            public void onNetWorkError() {dismissProgressdialog();}
            @Override
            public void onSuccess(String jsonStr) {
                dismissProgressdialog();
                ToastUtils.showMessage("提交成功，请等待审核");
                Intent intent = new Intent(RegisterForeignTeacherInfoActivity.this,MainActivity.class);
                startActivity(intent);
                // Runs after MainActivity has been started, so the registration screens that
                // MyApplication tracks are cleared behind it.
                MyApplication.getInstance().cleanRegisterHistoryActivity();
            }
            @Override
            public void onNoData() {dismissProgressdialog();}
            @Override
            public void onServerError() {dismissProgressdialog();}
        });

    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed copy's path is uploaded; the original picture is not used.
        String compressPath = result.getImage().getCompressPath();
        updateImage(compressPath);
    }



    private void updateImage(String compressPath) {
        // A null or empty path stops here, before a progress dialog or request is started.
        if (compressPath == null || compressPath.isEmpty())
        {
            ToastUtils.showMessage("");
            return;
        }
        File file = new File(compressPath);
        // The path can name a file that has since been deleted. In that case the user is asked to
        // choose the photo again.
        if (!file.exists())
        {
            ToastUtils.showMessage("该文件已经不存在了,请重新选择照片");
            return;
        }
        showprogressDialog("");
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().build();
        xRetrofitUtils.update(file, "img", new XRetrofitUtils.OnResultListener()
        {
            @Override public void onNetWorkError() {
                dismissProgressdialog();
                ToastUtils.showMessage("图片上传失败，请重新尝试");
            }

            @Override
            public void onSuccess(String jsonStr)
            {
                dismissProgressdialog();
                // The response is read as a JSON object whose "img" value is the stored path. For
                // example, {"img":"up/a.jpg"} with takePhotoType 1 sets cardStudent to "up/a.jpg"
                // and loads it into the card image.
                JSONObject jsonObject = JSON.parseObject(jsonStr);
                String imgPath = (String) jsonObject.get("img");
                switch (takePhotoType)
                {
                    case 1:
                        cardStudent = imgPath;
                        setImg(imgPath, mIvCardInfo);
                        break;
                    case 2:
                        cardEdu = imgPath;
                        setImg(imgPath, mIvEducationCertificate);
                        break;
                }
            }

            @Override public void onNoData() { dismissProgressdialog(); }

            @Override public void onServerError() { dismissProgressdialog(); }
        }, true);

    }

    private void setImg(String imgPath, ImageView img) {
        // Joins the server base address and the relative path returned by the upload, then lets
        // Glide load the result into the view.
        Glide.with(this).load("https://www.teacher-app.example/" + imgPath).into(img);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 12 with RESULT_OK changes the nationality, using the "countryName"
        // extra. super is still called for every result, so other request codes reach
        // BaseActivity.
        switch (requestCode){
            case 12:
                if(resultCode==RESULT_OK){
                    Bundle bundle=data.getExtras();
                    String countryName=bundle.getString("countryName");
                    bundle.getString("countryNumber");
                    mtvNationality.setText(countryName);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
