/*
 * Renders one day's time ranges as rows, each with a checkbox and a delete button. Delete asks for
 * confirmation, then posts the range id to the single-delete endpoint. On success the row is
 * removed locally and a "time_list" event is posted so TimeListActivity reloads. Every checkbox
 * change posts a "time_id" event with the range id, and the activity toggles that id in its batch
 * selection.
 */
package com.belvodex.fengdream_teacher.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.dialog.ConfirmDialog;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.home.bean.TimeListBean;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class DetailTimeAdapter extends BaseQuickAdapter<TimeListBean.DateBean,BaseViewHolder> {

    public DetailTimeAdapter(int layoutResId, @Nullable List<TimeListBean.DateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TimeListBean.DateBean item) {
        // A start of 08:00 and an end of 10:00 are shown as "08:00 -- 10:00".
        helper.setText(R.id.tv_time_range,item.getStart()+" -- "+item.getEnd());
        helper.setOnClickListener(R.id.tv_del_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onSure is overridden, so the delete request starts only after the user
                // confirms.
                new ConfirmDialog(mContext,"确认删除？","确认","取消"){
                    @Override
                    public void onSure() {
                        httpDelTime(item);
                    }
                };
            }
        });
        CheckBox cbTime = helper.getView(R.id.cb_time);
        // The listener is replaced on every bind and captures this bind's item. The event sends
        // only the id, never isChecked, so the receiver has to toggle.
        cbTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String tid = item.getId();
                EventBus.getDefault().post(new EventBusBundle("time_id",tid));

            }
        });

    }
    /**
     * onError and onNoData are empty, so the only case the user hears about is an IOException
     * failure.
     */
    private void httpDelTime(final TimeListBean.DateBean item) {
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("id", item.getId())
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
                // The local removal gives immediate feedback. The "time_list" event that follows
                // makes the activity clear and reload every day, which rebuilds this adapter from
                // scratch.
                mData.remove(item);
                EventBus.getDefault().post(new EventBusBundle("time_list",""));
                notifyDataSetChanged();
            }
        };

        OkhttpUtils.getInstance().AsynPost("https://www.tutor.example/Teacher/mine/date_del", formBody, callBack);
    }
}
