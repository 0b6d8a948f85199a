/*
 * Bottom navigation with three text buttons taken from weight_bottombar. A tap marks that button
 * selected, colors it with colorPrimary and the others gray, then calls the matching listener
 * method. setFirstButton changes only the selection and colors, without calling the listener, so
 * code can sync the bar without firing navigation.
 */
package com.belvodex.fengdream_teacher.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;

/**
 * 主界面底部的三个按钮：首页、我的课程、我的
 * 点击按钮时选中它并回调监听；setFirstButton 只改变选中的按钮
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {
    /**
     * Opaque gray, in ARGB form.
     */
    private static final int UNSELECTED_COLOR = 0xFF999999;
    /**
     * Order sets the index: 0 first, 1 second, 2 third, the same numbers setFirstButton and
     * onClick use.
     */
    private TextView[] buttons;
    private OnBottomButtonClickListener onBottomButtonClickListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.weight_bottombar, this, true);
        buttons = new TextView[]{
                findViewById(R.id.tv_first_bottom),
                findViewById(R.id.tv_second_bottom),
                findViewById(R.id.tv_third_bottom)};
        for (TextView button : buttons) {
            button.setOnClickListener(this);
        }
    }

    /**
     * 选中第 index 个按钮（从0开始）
     */
    public void setFirstButton(int index) {
        // An index outside 0..2 leaves all three buttons unselected and gray; for example,
        // setFirstButton(3) matches no button.
        for (int i = 0; i < buttons.length; i++) {
            boolean selected = i == index;
            buttons[i].setSelected(selected);
            buttons[i].setTextColor(selected ? getResources().getColor(R.color.colorPrimary) : UNSELECTED_COLOR);
        }
    }

    public void setOnBottomButtonClickListener(OnBottomButtonClickListener listener) {
        this.onBottomButtonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Tapping the button already selected still calls its listener again.
        int id = v.getId();
        if (id == R.id.tv_first_bottom) {
            // Selection is updated before the callback, so the listener already sees the new
            // state.
            setFirstButton(0);
            if (onBottomButtonClickListener != null) {
                onBottomButtonClickListener.firstClick();
            }
        } else if (id == R.id.tv_second_bottom) {
            setFirstButton(1);
            if (onBottomButtonClickListener != null) {
                onBottomButtonClickListener.secondClick();
            }
        } else if (id == R.id.tv_third_bottom) {
            setFirstButton(2);
            if (onBottomButtonClickListener != null) {
                onBottomButtonClickListener.thirdClick();
            }
        }
    }

    public interface OnBottomButtonClickListener {
        void firstClick();

        void secondClick();

        void thirdClick();
    }
}
