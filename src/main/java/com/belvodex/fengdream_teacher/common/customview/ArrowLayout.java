/*
 * Clickable horizontal row that inflates weight_arrow_layout into itself and fills its title and
 * description from the arrowTitle and arrowDesc XML attributes; only the description can change
 * afterward.
 */
package com.belvodex.fengdream_teacher.common.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;

/**
 * 可点击的一行：左边标题，右边说明和箭头
 * 布局里可用 app:arrowTitle、app:arrowDesc 设置标题和说明
 */
public class ArrowLayout extends LinearLayout {
    private TextView tvTitle;
    private TextView tvDesc;

    public ArrowLayout(Context context) {
        this(context, null);
    }

    public ArrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // attachToRoot is true, so the inflated children go straight into this layout and the ids
        // below resolve.
        LayoutInflater.from(context).inflate(R.layout.weight_arrow_layout, this, true);
        tvTitle = findViewById(R.id.tv_title_arrow);
        tvDesc = findViewById(R.id.tv_desc_arrow);

        // An attribute left out of the XML gives null from getString, which shows as empty text.
        // The TypedArray is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArrowLayout);
        tvTitle.setText(a.getString(R.styleable.ArrowLayout_arrowTitle));
        tvDesc.setText(a.getString(R.styleable.ArrowLayout_arrowDesc));
        a.recycle();
    }

    public void setArrowDesc(String desc) {
        tvDesc.setText(desc);
    }
}
