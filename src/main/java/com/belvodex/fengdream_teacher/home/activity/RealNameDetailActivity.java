/*
 * Shows and submits the teacher's verification documents: ID front, ID back, hand-held ID,
 * education certificate, health certificate, and teacher or student card. On start, httpGetPhotos
 * loads the previously stored server paths into six string fields and shows the images. Tapping a
 * photo slot records the slot in takePhotoType and opens the picture chooser. takeSuccess then
 * uploads the compressed file, and the upload callback writes the returned path into the slot
 * takePhotoType names. The from value read from the intent decides which slots can be edited and
 * which fields httpConfirm sends. A successful submit posts refresh events and closes the screen.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.belvodex.fengdream_teacher.home.bean.RealNameBean;
import com.jph.takephoto.model.TResult;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 名称：实名认证 认证详细页面
 */

public class RealNameDetailActivity extends BaseActivity {


    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_card_front)
    ImageView ivCardFront;
    @BindView(R.id.iv_card_front_take)
    ImageView ivCardFrontTake;
    @BindView(R.id.iv_card_back)
    ImageView ivCardBack;
    @BindView(R.id.iv_card_back_take)
    ImageView ivCardBackTake;
    @BindView(R.id.iv_card_hand)
    ImageView ivCardHand;
    @BindView(R.id.iv_card_hand_take)
    ImageView ivCardHandTake;
    @BindView(R.id.iv_education_card)
    ImageView ivEducationCard;
    @BindView(R.id.iv_education_card_take)
    ImageView ivEducationCardTake;
    @BindView(R.id.stv_confirm)
    SuperTextView stvConfirm;
    @BindView(R.id.iv_card_health)
    ImageView ivCardHealth;
    @BindView(R.id.iv_card_health_take)
    ImageView ivCardHealthTake;
    @BindView(R.id.iv_student_card)
    ImageView ivStudentCard;
    @BindView(R.id.iv_student_card_take)
    ImageView ivStudentCardTake;
    /**
     * The slot for the photo being chosen, 1 through 6, matching the cases in the upload callback.
     * It must be set before the chooser opens, because only the callback reads it later. With 0,
     * an upload updates no slot.
     */
    private int takePhotoType = 0;
    /**
     * Comes from the "from" extra and defaults to 2. A value of 2 locks the ID and card slots and
     * sends only the education and health paths. A value of 1 blocks submission. Any other value
     * requires the four ID and card photos before submitting.
     */
    private int from;
    /**
     * These six fields hold server-relative image paths, not local files. The upload callback or
     * httpGetPhotos fills them, and httpConfirm sends them. They start empty, but httpGetPhotos
     * may set them to null if the response lacks a field.
     */
    private String cardFront = "";
    private String cardBack = "";
    private String cardHand = "";
    private String cardEdu = "";
    private String cardHealth = "";
    private String cardStudent = "";

    @Override
    public int setContentViewId() {
        return R.layout.activity_real_name_detail;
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


    @OnClick({R.id.iv_card_front_take, R.id.iv_card_back_take, R.id.iv_card_hand_take,
            R.id.iv_education_card_take, R.id.stv_confirm,R.id.iv_card_health_take,R.id.iv_student_card_take})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_card_front_take:
                // takePhotoType is set even when the lock check below returns early. Since no
                // chooser opens in that case, no upload follows to read the value.
                takePhotoType = 1;
                if (from == 2) {
                    ToastUtils.showMessage("已通过认证，此项无法修改");
                    return;
                } else {
                    ImageUtils.showChoosePicture(RealNameDetailActivity.this, getTakePhoto(), 1, true);
                }
                break;
            case R.id.iv_card_back_take:
                takePhotoType = 2;
                if (from == 2) {
                    ToastUtils.showMessage("已通过认证，此项无法修改");
                    return;
                } else {
                    ImageUtils.showChoosePicture(RealNameDetailActivity.this, getTakePhoto(), 1, true);
                }
                break;
            case R.id.iv_card_hand_take:
                takePhotoType = 3;
                if (from == 2) {
                    ToastUtils.showMessage("已通过认证，此项无法修改");
                    return;
                } else {
                    ImageUtils.showChoosePicture(RealNameDetailActivity.this, getTakePhoto(), 1, true);
                }
                break;
            case R.id.iv_education_card_take:
                // The education and health slots have no from check, so they stay editable when
                // from is 2.
                takePhotoType = 4;
                ImageUtils.showChoosePicture(RealNameDetailActivity.this, getTakePhoto(), 1, true);
                break;
            case R.id.iv_card_health_take:
                takePhotoType = 5;
                ImageUtils.showChoosePicture(RealNameDetailActivity.this, getTakePhoto(), 1, true);
                break;
            case R.id.iv_student_card_take:
                takePhotoType = 6;
                if (from == 2) {
                    ToastUtils.showMessage("已通过认证，此项无法修改");
                    return;
                } else {
                    ImageUtils.showChoosePicture(RealNameDetailActivity.this, getTakePhoto(), 1, true);
                }
                break;
            case R.id.stv_confirm:
                // For from 2, the submit is sent without validation, since only the education and
                // health paths go out. For from 1, a toast reports that review is in progress and
                // nothing is sent.
                if (from == 2) {
                    showprogressDialog("");
                    httpConfirm();
                } else if (from == 1) {
                    ToastUtils.showMessage("资料正在审核，请勿重复提交");
                } else {
                    // Paths loaded from the server count here, so a user with earlier uploads can
                    // submit without choosing new photos. The education and health slots are not
                    // required.
                    if (cardFront == null || TextUtils.isEmpty(cardFront)) {
                        ToastUtils.showMessage("请上传身份证正面照");
                        return;
                    }
                    if (cardBack == null || TextUtils.isEmpty(cardBack)) {
                        ToastUtils.showMessage("请上传身份证反面照");
                        return;
                    }
                    if (cardHand == null || TextUtils.isEmpty(cardHand)) {
                        ToastUtils.showMessage("请上传手持身份证正面照");
                        return;
                    }
                    if (cardStudent == null || TextUtils.isEmpty(cardStudent)) {
                        ToastUtils.showMessage("请上传教师资格证或者学生证");
                        return;
                    }
                    showprogressDialog("");
                    httpConfirm();
                }
                break;
        }
    }

    @Override
    public void iniIntent(Intent it) {
        // If the extra is absent, 2 is used, which is the most restricted edit mode.
        from = it.getIntExtra("from", 2);
    }

    @Override
    public void iniData() {
        showprogressDialog("");
        httpGetPhotos();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is uploaded rather than the original. If no compressed path is
        // present, no dialog is shown and nothing is uploaded.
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
     * 上传图片
     *
     * @param originalPath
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
                // The response must be a JSON object whose "img" field holds the server-relative
                // path. That value is both displayed and stored.
                JSONObject jsonObject = JSON.parseObject(data);
                String imgPath = (String) jsonObject.get("img");
                // This guards against a callback arriving after the bound views were cleared.
                // Checking one view stands for all of them.
                if (ivCardFront != null) {
                    switch (takePhotoType) {
                        case 1:
                            setImg(imgPath, ivCardFront, R.drawable.id_front);
                            cardFront = imgPath;
                            break;
                        case 2:
                            setImg(imgPath, ivCardBack, R.drawable.id_back);
                            cardBack = imgPath;
                            break;
                        case 3:
                            setImg(imgPath, ivCardHand, R.drawable.id_hand);
                            cardHand = imgPath;
                            break;
                        case 4:
                            setImg(imgPath,ivEducationCard,R.drawable.byz);
                            cardEdu = imgPath;
                            break;
                        case 5:
                            setImg(imgPath,ivCardHealth,R.drawable.health_pic);
                            cardHealth = imgPath;
                            break;
                        case 6:
                            setImg(imgPath,ivStudentCard,R.drawable.teacher_zg);
                            cardStudent = imgPath;
                            break;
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
        OkhttpUtils.getInstance().updateImage("https://www.teacher-service.example/client/common/uploadImg", originalPath, callBack);
    }


    /**
     * 设置图片
     *
     * @param imgPath
     * @param img
     */
    private void setImg(String imgPath, ImageView img, int placeRes) {
        // The relative path is joined onto the service host. placeRes is shown while the image
        // loads and again if loading fails.
        RequestOptions options = new RequestOptions();
        Glide.with(RealNameDetailActivity.this)
                .load("https://www.teacher-service.example/" + imgPath)
                .apply(options
                        .error(placeRes)
                        .placeholder(placeRes)).into(img);
    }


    /**
     * 点击确认提交认证请求
     */
    private void httpConfirm() {
        FormBody.Builder builder = new FormBody.Builder();
        // When from is 2, only token, academic, health and state are sent. Otherwise all six paths
        // go out together with the stored user type. In both cases the state field carries from as
        // a string, for example "0".
        if (from == 2) {
            builder.add("token", PrefersUtils.getString("token"))
                    .add("academic", cardEdu)
                    .add("health", cardHealth)
                    .add("state", "" + from);
        } else {
            String login_user_type = PrefersUtils.getString("login_user_type");
            builder.add("token", PrefersUtils.getString("token"))
                    .add("t_card", cardStudent)
                    .add("idcard1", cardFront)
                    .add("idcard2", cardBack)
                    .add("hand_card", cardHand)
                    .add("academic", cardEdu)
                    .add("health", cardHealth)
                    .add("state", "" + from)
                    .add("type",login_user_type);

        }
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("提交成功，请等待审核");
                // "teacher_info" and "refresh_realname" are posted before finish.
                // "refresh_realname" makes RealNameActivity fetch the status again.
                EventBus.getDefault().post(new EventBusBundle("teacher_info",""));
                EventBus.getDefault().post(new EventBusBundle("refresh_realname",""));
                finish();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-service.example/Teacher/Approve/certif", builder.build(), callBack);
    }


    /**
     * 获取照片
     */
    private void httpGetPhotos() {
        String token = PrefersUtils.getString("token");
        String login_user_type = PrefersUtils.getString("login_user_type");
        // The user type goes along as t_type, so the server returns the document set for that
        // type.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("t_type", login_user_type)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                // A null parse result leaves every slot as it was. Otherwise the display and the
                // fields are both overwritten, so later validation and submission use these server
                // values.
                RealNameBean realNameBean = JSON.parseObject(data,RealNameBean.class);
                if(realNameBean != null){
                    setImg(realNameBean.getIdcard1(),ivCardFront,R.drawable.id_front);
                    setImg(realNameBean.getIdcard2(),ivCardBack,R.drawable.id_back);
                    setImg(realNameBean.getHand_card(),ivCardHand,R.drawable.id_hand);
                    setImg(realNameBean.getAcademic(),ivEducationCard,R.drawable.byz);
                    setImg(realNameBean.getHealth(),ivCardHealth,R.drawable.health_pic);
                    setImg(realNameBean.getT_card(),ivStudentCard,R.drawable.teacher_zg);
                    cardFront = realNameBean.getIdcard1();
                    cardBack = realNameBean.getIdcard2();
                    cardHand = realNameBean.getHand_card();
                    cardEdu = realNameBean.getAcademic();
                    cardHealth = realNameBean.getHealth();
                    cardStudent = realNameBean.getT_card();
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
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-service.example/Teacher/Approve/certif_info", body, callBack);
    }


}
