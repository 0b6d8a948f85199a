/*
 * Screen where the user types a video introduction and hands it back to the screen that opened it.
 * initView sets the title and shows the right-hand confirm button. Tapping that button puts the
 * trimmed text under the "introduce" extra, sets RESULT_OK and finishes, so the caller has to
 * start this screen for a result in order to read the text. The presenter, intent and data hooks
 * do nothing here.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class VideoClassIntroduceActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    SuperTextView tvMainRight;
    @BindView(R.id.main_toolbar_withback)
    Toolbar mainToolbarWithback;
    @BindView(R.id.et_content_send)
    EditText etContentSend;

    @Override
    public int setContentViewId() {
        return R.layout.activity_video_class_introduce;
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
        // Sets the title to "video introduction" and the right-hand button to "confirm", and makes
        // that button visible so the user can tap it.
        tvMainTitle.setText("视频介绍");
        tvMainRight.setText("确定");
        tvMainRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void iniIntent(Intent intent) {

    }

    @Override
    public void iniData() {

    }

    @OnClick(R.id.tv_main_right)
    public void onViewClicked() {
        // Because of the trim, whitespace-only input comes back as an empty string, not as a
        // missing extra.
        String content = etContentSend.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("introduce",content);
        setResult(RESULT_OK,intent);
        finish();
    }
}
