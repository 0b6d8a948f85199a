/*
 * Edits one text item of the teacher's profile, chosen by the from value passed in the launching
 * intent. iniIntent reads from and the current text out of the bundle extra and pre-fills the text
 * field; iniData uses from to choose the screen title and hint. Confirm rejects empty text, shows
 * a progress dialog and posts the token with one form field whose key depends on from. On success
 * it posts a teacher_desc event and finishes.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述编辑
 */
public class EditTeacherDescActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.et_teacher_desc)
    EditText etTeacherDesc;
    @BindView(R.id.stv_confirm)
    SuperTextView stvConfirm;
    /**
     * 1 to 4 select school, teaching features, education experience or major; any other value
     * leaves the title and hint unset, and confirm then sends no request.
     */
    private int from;
    /**
     * Used only to pre-fill the text field; the confirm handler reads the field again into a local
     * variable of the same name.
     */
    private String desc;

    @Override
    public int setContentViewId() {
        return R.layout.activity_edit_teacher_desc;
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

    }

    @Override
    public void iniIntent(Intent it) {
        // Needs an extra named bundle, and needs the views already bound because it writes to
        // etTeacherDesc.
        Bundle bundle = it.getBundleExtra("bundle");
        from = bundle.getInt("from");
        desc = bundle.getString("desc");
        etTeacherDesc.setText(desc);
    }

    @Override
    public void iniData() {
        switch (from) {
            case 1:
                tvMainTitle.setText("毕业院校");
                etTeacherDesc.setHint("请填写学校名称");
                break;
            case 2:
                tvMainTitle.setText("教学特点");
                etTeacherDesc.setHint("请填写教学特点");
                break;
            case 3:
                tvMainTitle.setText("教育经历");
                etTeacherDesc.setHint("请填写教育经历");
                break;
            case 4:
                tvMainTitle.setText("所学专业");
                etTeacherDesc.setHint("请填写所学专业");
                break;
        }
    }

    @OnClick(R.id.stv_confirm)
    public void onViewClicked() {
        String desc = etTeacherDesc.getText().toString();
        // Only an empty string is rejected; text made only of spaces passes.
        if (desc.isEmpty()) {
            ToastUtils.showMessage("内容不能为空");
        } else {
            showprogressDialog("");
            // For example, from = 3 with the text X posts token and experience=X.
            switch (from) {
                case 1:
                    httpEditDesc("school", desc);
                    break;
                case 2:
                    httpEditDesc("features", desc);
                    break;
                case 3:
                    httpEditDesc("experience", desc);
                    break;
                case 4:
                    httpEditDesc("profession", desc);
                    break;
            }
        }
    }

    /**
     * 个人中心信息编辑之网络请求
     */
    private void httpEditDesc(String key, String param) {
        // key changes with from but every case posts to the same address, so only the field name
        // tells the server which item changed.
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add(key, param)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("提交成功");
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
        OkhttpUtils.getInstance().AsynPost("https://www.backend.example/Teacher/mine/school", body, callBack);
    }
}
