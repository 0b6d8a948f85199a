/*
 * Lists the teacher's subjects, showing grade, subject name and price per lesson, each with a
 * delete button. Pressing delete opens a confirmation dialog. Confirming posts the token and the
 * subject id to the subject-delete endpoint. On success the item is removed from the adapter's
 * data and the list is redrawn; a failure shows a retry toast, and error or no-data responses
 * change nothing.
 */
package com.belvodex.fengdream_teacher.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.dialog.ConfirmDialog;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.home.bean.SubjectListBean;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;

public class SubjectAdapter extends BaseQuickAdapter<SubjectListBean,BaseViewHolder> {
    public SubjectAdapter(int layoutResId, @Nullable List<SubjectListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SubjectListBean item) {
        helper.setText(R.id.tv_subject_grade,item.getGrade());
        helper.setText(R.id.tv_subject_name,item.getSub2());
        // A price of 120 is shown as "¥ 120元/课时".
        helper.setText(R.id.tv_class_price,"¥ "+item.getPrice()+"元/课时");
        helper.setOnClickListener(R.id.stv_del_subject, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(mContext,"确认删除？","确认","取消"){
                    @Override
                    public void onSure() {
                        // The id goes into the request body, while the item itself is what gets
                        // removed when the request succeeds.
                        httpDelSub(item.getId(),item);
                    }
                };
            }
        });
    }



    private void httpDelSub(String id, final SubjectListBean item) {
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("id", id)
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
                // mData is the list given to the constructor, so its owner sees this removal as
                // well.
                mData.remove(item);
                notifyDataSetChanged();
            }
        };

        OkhttpUtils.getInstance().AsynPost("https://www.tutor.example/Teacher/mine/del_sbj", formBody, callBack);
    }
}
