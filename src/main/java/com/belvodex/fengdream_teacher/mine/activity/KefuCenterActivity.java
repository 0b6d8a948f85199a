/*
 * Customer-service screen. Two rows open ShowTextActivity with an int argument: 4 for the about
 * row and 5 for the agreement row. A text line shows the stored service phone number with the
 * number colored, and tapping it calls that number through ActivityUtils.callKefu. The number is
 * read from preferences both when the text is built and again on each tap.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.main.activity.ShowTextActivity;

public class KefuCenterActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.al_about)
    ArrowLayout alAbout;
    @BindView(R.id.al_agreement)
    ArrowLayout alAgreement;
    private int from;
    @BindView(R.id.tv_kefu_phone)
    TextView tvPhone;

    @Override
    public int setContentViewId() {
        return R.layout.activity_kefu_center;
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
        // The title is left blank on this screen.
        tvMainTitle.setText("");

    }

    @OnClick({R.id.al_about, R.id.al_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.al_about:
                ActivityUtils.startActivityWithInt(this, ShowTextActivity.class, 4);
                break;
            case R.id.al_agreement:
                ActivityUtils.startActivityWithInt(this, ShowTextActivity.class, 5);
                break;
        }
    }

    @Override
    public void iniIntent(Intent it) {
        from = it.getIntExtra("from", 0);
    }

    @Override
    public void iniData() {
        String text = "客服热线：" + PrefersUtils.getString("phone");
        // Coloring starts at index 5, the length of the label before the number, so only the
        // number takes colorPrimary. For example, a seven-digit number gives text length 12 and a
        // span from 5 to 12.
        tvPhone.setText(setTextColor(5, text.length(), text));
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read again at tap time, so a preference change made after the
                // screen opened is picked up.
                ActivityUtils.callKefu(KefuCenterActivity.this, PrefersUtils.getString("phone"));
            }
        });
    }

    /**
     * Colors the characters in [start, end) with colorPrimary; the exclusive flags keep the color
     * from spreading to text inserted at either edge.
     */
    private SpannableStringBuilder setTextColor(int start, int end, String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
