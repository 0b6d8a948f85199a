/*
 * Lets a teacher add an honor entry made of a title and one picture. Tapping the image slot hides
 * the keyboard and opens the picture chooser; takeSuccess stores the compressed file path and
 * shows a preview. Confirm checks that both a title and a picture exist, shows a progress dialog
 * and uploads the picture. Only when the upload returns does it chain a second form post that
 * carries the returned image address and the title. On success it posts a teacher_desc event on
 * the default EventBus and finishes; each failure path only dismisses the dialog.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.jph.takephoto.model.TResult;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加荣誉
 */
public class EditHonorActivity extends BaseActivity {


    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.et_honor_title)
    EditText etHonorTitle;
    @BindView(R.id.iv_add_img)
    ImageView ivAddImg;
    @BindView(R.id.stv_confirm)
    SuperTextView stvConfirm;
    /**
     * Local path of the compressed picture from the last successful pick; it is null until a pick
     * succeeds, and a later failed pick keeps the earlier path.
     */
    private String path;
    /**
     * Image address read from the upload reply and sent as the url form field.
     */
    private String imgPath;
    /**
     * Title as read at the last click; the add request runs after the upload finishes and sends
     * this value.
     */
    private String title;

    @Override
    public int setContentViewId() {
        return R.layout.activity_edit_honor;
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
        tvMainTitle.setText("编辑荣誉");
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {

    }

    @OnClick({R.id.iv_add_img, R.id.stv_confirm})
    public void onViewClicked(View view) {
        // The title is read on every click, taps on the image included, so it is current when the
        // confirm branch checks it.
        title = etHonorTitle.getText().toString();
        switch (view.getId()) {
            case R.id.iv_add_img:
                closeKeyboard();
                ImageUtils.showChoosePicture(this, getTakePhoto(), 1);
                break;
            case R.id.stv_confirm:
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showMessage("请输入标题");
                    break;
                }
                // This check runs after the title check, so when both are missing only the title
                // message shows.
                if (path == null) {
                    ToastUtils.showMessage("请上传图片");
                    break;
                }
                showprogressDialog("");
                // The upload's success path does not dismiss this dialog; it stays up through the
                // follow-up add request, whose callbacks close it.
                httpUpload(path);
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed copy, which is also the file uploaded later.
        path = result.getImage().getCompressPath();
        Glide.with(this)
                .load(path)
                .into(ivAddImg);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        ToastUtils.showMessage("加载失败，请重新选择");
    }

    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor yet; in that case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 上传图片
     */
    private void httpUpload(String path) {
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // The reply is parsed as a JSON object and its img entry becomes the honor's url;
                // the add request starts only from here, so it never runs before an upload
                // completes.
                JSONObject jsonObject = JSON.parseObject(data);
                imgPath = (String) jsonObject.get("img");
                httpAddHonor();
            }

            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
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
        OkhttpUtils.getInstance().updateImage("https://www.backend.example/client/common/uploadImg", path, callBack);
    }

    /**
     * 添加荣誉
     */
    private void httpAddHonor() {
        // The saved token identifies the teacher, url is the uploaded image address and msg is the
        // title.
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("url", imgPath)
                .add("msg", title)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("添加成功");
                // Notifies subscribers of the teacher_desc key, with an empty payload, before the
                // screen closes.
                EventBus.getDefault().post(new EventBusBundle("teacher_desc", ""));
                finish();
            }

            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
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
        OkhttpUtils.getInstance().AsynPost("https://www.backend.example/Teacher/mine/honor", body, callBack);
    }

}
