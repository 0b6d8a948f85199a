/*
 * Shows the teacher's honor certificates as an image with a caption and a delete icon. The image
 * is fetched with Glide from the server base joined to the item's relative url, with a placeholder
 * used both while loading and on error. Confirming a delete posts the token and honor id to the
 * honor-delete endpoint. Success removes the item from the adapter's data and redraws; failure
 * shows a retry toast, and error or no-data responses do nothing.
 */
package com.belvodex.fengdream_teacher.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.dialog.ConfirmDialog;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.home.bean.TeacherDescBean;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;

public class TeacherHonorAdapter extends BaseQuickAdapter<TeacherDescBean.HonorBean,BaseViewHolder> {

    public TeacherHonorAdapter(int layoutResId, @Nullable List<TeacherDescBean.HonorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TeacherDescBean.HonorBean item) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.placehold)
                .error(R.drawable.placehold);
        // No separator is added, so a url like "cert/1.jpg" is placed straight after the base's
        // trailing slash.
        Glide.with(mContext).load("https://www.tutor.example/"+item.getUrl())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_honor_img));
        // The caption comes from getMsg, which is the only text this row shows.
        helper.setText(R.id.tv_honor_title,item.getMsg());
        helper.setOnClickListener(R.id.iv_del_honor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(mContext,"确认删除？","确认","取消"){
                    @Override
                    public void onSure() {
                        httpDelHonor(item.getId(),item);
                    }
                };
            }
        });
    }


    private void httpDelHonor(String id, final TeacherDescBean.HonorBean item) {
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("id",id)
                .build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onFail(IOException e) {
                ToastUtils.showMessage("删除失败，请重新尝试");
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                ToastUtils.showMessage("删除成功");
                // mData is the constructor's list, so removing the item here also shrinks the list
                // the caller passed in.
                mData.remove(item);
                notifyDataSetChanged();
            }
        };

        OkhttpUtils.getInstance().AsynPost("https://www.tutor.example/Teacher/mine/honor_del", formBody, callBack);
    }
}
