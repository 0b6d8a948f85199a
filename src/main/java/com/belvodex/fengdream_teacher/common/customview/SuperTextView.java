/*
 * TextView subclass adding no behavior; its three constructors pass straight to TextView, so it
 * can be used from XML.
 */
package com.belvodex.fengdream_teacher.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字按钮
 */
public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
