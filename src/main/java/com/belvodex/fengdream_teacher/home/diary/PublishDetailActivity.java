/*
 * Publishing screen whose start method packs a target TYPE and an input kind into the Intent.
 * iniIntent reads them back and shows the picture list only for non-text input. getCategory turns
 * the text box and the picture-path list into a category code. initImgs joins the paths into one
 * comma-separated string.
 */
package com.belvodex.fengdream_teacher.home.diary;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.utils.PermissionUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.XStringUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishDetailActivity extends BaseActivity {
    /**
     * These are the Intent extra keys written by start and read by iniIntent.
     */
    public static final String TYPE = "TYPE";
    public static final String INPUT = "INPUT";
    private int type;
    private EditText et_content_send;
    private RecyclerView rv_pic_send;
    private List<String> list = new ArrayList<>();
    private int input;
    /**
     * CHILD/DIARY are values for the TYPE extra, and TEXT/PICTURE/VEDIO are values for the INPUT
     * extra. Both sets reuse 1 and 2, so the extra key tells them apart.
     */
    public static final int CHILD = 1;
    public static final int DIARY = 2;
    public static final int TEXT = 1;
    public static final int PICTURE = 2;
    public static final int VEDIO = 3;
    private int uploadType = 0;
    private PermissionUtils mPermissionUtils;

    public static void start(Context context, int type, int input) {
        Intent it = new Intent(context, PublishDetailActivity.class);
        it.putExtra(TYPE, type);
        it.putExtra(INPUT, input);
        context.startActivity(it);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_senddiss;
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
        et_content_send = findViewById(R.id.et_content_send);
        rv_pic_send = findViewById(R.id.rv_pic_send);
    }

    @Override
    public void iniIntent(Intent it) {
        // A missing TYPE extra reads as 0, and in that case nothing is read and the picture list
        // keeps its layout visibility. This step needs initView to have run first, or rv_pic_send
        // is null.
        if (it.getIntExtra(TYPE, 0) != 0) {
            type = it.getIntExtra(TYPE, 0);
            input = it.getIntExtra(INPUT, 0);
            // Only TEXT hides the picture list; PICTURE, VEDIO and any unknown value show it.
            if (input == TEXT) {
                rv_pic_send.setVisibility(View.GONE);
            } else if (input == PICTURE) {
                rv_pic_send.setVisibility(View.VISIBLE);
            } else {
                rv_pic_send.setVisibility(View.VISIBLE);

            }
        }

    }

    @Override
    public void iniData() {
        // The activity is passed as both arguments to PermissionUtils.
        mPermissionUtils = new PermissionUtils(this, this);
    }

    /**
     * An empty category from getCategory gets a toast message, and nothing else happens here.
     */
    private void updiass() {
        String category = getCategory();
        if (XStringUtils.isEmpty(category)) {
            ToastUtils.showMessage("发布内容不能为空");
        }

    }

    private void updateImage(String category) {

    }

    private void updateVedio(String category) {

    }

    /**
     * The paths are joined only when the list holds two or more. For example, ["a","b"] builds
     * "a,b," and then "a,b". With zero or one path the result is "".
     */
    private String initImgs() {
        String str = "";
        StringBuilder imgPath;
        if (list.size() > 1) {
            imgPath = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                imgPath.append(list.get(i) + ",");
            }
            // drop the trailing comma
            str = imgPath.toString().substring(0, imgPath.toString().length() - 1);
        }
        return str;
    }

    @Nullable
    private String getCategory() {
        String category = "";
        if (XStringUtils.isEmpty(et_content_send.getText().toString())) {

        }

        if (!XStringUtils.isEmpty(et_content_send.getText().toString()) && list.size() == 1) {
            category = "1";
        }
        if (!XStringUtils.isEmpty(et_content_send.getText().toString()) && list.size() > 1) {
            category = "2";
        }
        if (!XStringUtils.isEmpty(et_content_send.getText().toString()) && list.size() > 1) {
            category = "3";
        }
        return category;
    }

}
