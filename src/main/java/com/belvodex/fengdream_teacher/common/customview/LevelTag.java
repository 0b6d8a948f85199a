/*
 * Compound tag view that inflates a row holding an icon and a label. Callers set the label, set
 * the icon by resource or URL, and set the row's fill colour and corner radius through one shared
 * drawable.
 */
package com.belvodex.fengdream_teacher.common.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.ImageLoad;
import com.orhanobut.logger.Logger;

public class LevelTag extends RelativeLayout {

    private LinearLayout ll_bg_lt;
    private ImageView iv_icon_lt;
    private TextView tv_text_lt;

    /**
     * This drawable is installed on ll_bg_lt in the constructor, so the colour and radius setters
     * restyle that inner row, not this layout's own background.
     */
    private GradientDrawable mNormalBackground = new GradientDrawable();

    public LevelTag(Context context) {
        this(context, null);
    }

    public LevelTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.weight_leveltag, this, true);
        ll_bg_lt = findViewById(R.id.ll_bg_lt);
        ll_bg_lt.setBackground(mNormalBackground);
        iv_icon_lt = findViewById(R.id.iv_icon_lt);
        tv_text_lt = findViewById(R.id.tv_text_lt);

        // Runs last, after the child views are found; a subclass override executes before that
        // subclass's field initializers.
        initLevelInfo();

    }

    public void setLevelName (String name) {
        // Null or blank names are logged and ignored, keeping the previous label.
        if (name == null || name.trim().equals("")) {
            Logger.i("标签名字为空");
            return;
        }

        tv_text_lt.setText(name);
    }

    public void setLevelIconByRes (int rid) {
        iv_icon_lt.setImageResource(rid);
    }

    public void setLevelIconByUrl (String iconUrl) {
        // A missing URL hides the icon; a later valid URL shows it again before loading.
        if (iconUrl == null || iconUrl.isEmpty()) {
            iv_icon_lt.setVisibility(GONE);
            return;
        }

        iv_icon_lt.setVisibility(VISIBLE);
        ImageLoad.loadImage(iconUrl, iv_icon_lt);
    }

    @SuppressLint("ResourceType")
    @Override
    public void setBackgroundColor(int color) {
        // Takes a colour resource id, not an ARGB value as View.setBackgroundColor does; a raw
        // colour int is looked up as a resource.
        mNormalBackground.setColor(getResources().getColor(color));
    }

    public void setBackgroundRadius(int radiusDimes) {
        mNormalBackground.setCornerRadius(radiusDimes);
    }

    /**
     * 添加自定标签进行强化的扩展接口
     */
    public void initLevelInfo () {

    }
}
