/*
 * Lets a teacher pick a free day and a start and end time, then posts them to the server as one
 * availability slot. initView limits the calendar to today onward, seeds freeDate with today and
 * keeps it in step with the calendar selection. Clicks on the two time fields open hour-and-minute
 * pickers that write "HH:mm" text back into those fields. Saving checks that both times are set
 * and that the end is not earlier than the start, then sends the token, freeDate and both time
 * strings. On success it broadcasts a "time_list" event and closes; every callback path dismisses
 * the progress dialog.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.DebugLog;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布空闲时间
 */

public class AddTimeActivity extends BaseActivity{
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.cv_time)
    CalendarView cvTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.stv_save)
    SuperTextView stvSave;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    /**
     * Unpadded "year-month-day" string sent as "day"; it is set once in initView and then replaced
     * on each calendar selection, so it is never null when saving.
     */
    private String freeDate;

    @Override
    public int setContentViewId() {
        return R.layout.activity_add_time;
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
        tvMainTitle.setText("添加时间");
        //设置要显示的最小日期
        long now = System.currentTimeMillis();
        cvTime.setMinDate(now);
        Date date = new Date();
        date.setTime(now);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        tvChooseTime.setText("日期： " + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        // Calendar.MONTH is zero-based, hence the +1; month index 3 with day 9 gives the suffix
        // "-4-9", with no zero padding.
        freeDate = calendar.get(Calendar.YEAR) +  "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

        // 设置一个日期变化的监听器
        cvTime.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                String chooseTime = "日期： " + year + "年" + (month + 1) + "月" + dayOfMonth + "日";
                // CalendarView also reports a zero-based month, so this uses the same +1 and the
                // same unpadded format as the initial value.
                freeDate = year +  "-" + (month + 1) + "-" + dayOfMonth ;
                tvChooseTime.setText(chooseTime);
            }
        });
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {

    }
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.stv_save})
    public void onViewClicked(View view) {
        // Both times are read and converted before the switch on every click, even when only a
        // picker is being opened; an empty field converts to 0.
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        //转化为long型
        long longStart = getLongTime(startTime);
        long longEnd = getLongTime(endTime);
        switch (view.getId()) {
            case R.id.tv_start_time:
                //时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = getTime(date);
                        tvStartTime.setText(time);
                    }

                })
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setTitleText("开始时间")
                        .setCancelColor(0xFFFD6101)
                        .setSubmitColor(0xFFFD6101)
                        .build();
                pvTime.show();
                break;
            case R.id.tv_end_time:
                // The end picker stays closed until a start time exists.
                if(startTime.isEmpty()){
                    ToastUtils.showMessage("请先选择开始时间");
                    break;
                }
                //时间选择器
                TimePickerView pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = getTime(date);
                        tvEndTime.setText(time);
                    }
                })
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setTitleText("结束时间")
                        .setCancelColor(0xFFFD6101)
                        .setSubmitColor(0xFFFD6101)
                        .build();
                pvTime1.show();
                break;
            case R.id.stv_save:
                if (TextUtils.isEmpty(startTime)){
                    ToastUtils.showMessage("请选择开始时间");
                    break;
                }
                if (TextUtils.isEmpty(endTime)){
                    ToastUtils.showMessage("请选择结束时间");
                    break;
                }
                // Both values come from parsing "HH:mm" onto the same base day, so a plain numeric
                // comparison orders them; "17:30" against "08:00" gives a larger value and passes,
                // and equal times also pass.
                if (longEnd < longStart){
                    ToastUtils.showMessage("结束时间不能早于开始时间");
                    break;
                }
                // The progress dialog shown here is dismissed by whichever of the four request
                // callbacks runs.
                showprogressDialog("");
                httpAddDate(startTime,endTime);
                break;
        }
    }

    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm");
        return sdf.format(date);
    }
    /**
     * 将时间转化为long
     */
    private long getLongTime(String time){
        // Stays 0 when parsing fails, for example on an empty field, so callers see 0 rather than
        // an exception.
        long longTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm");
        try {
            // Only hours and minutes are parsed, so the result is that clock time on the epoch day
            // in the default time zone; it is comparable only with other values from this method.
            longTime = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DebugLog.d(longTime+"");
        return longTime;
    }
    /**
     * 发布时间
     */
    private void httpAddDate(String startTime, String endTime) {
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("day",freeDate)
                .add("start",startTime)
                .add("end",endTime)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("添加成功");
                //发送消息更新时间列表
                EventBus.getDefault().post(new EventBusBundle("time_list",""));
                finish();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();

            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };
        // The form carries the token, freeDate and the raw "HH:mm" strings; only onSuccess closes
        // the screen, and the other paths just hide the dialog.
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-app.example/Teacher/mine/date_add",body, callBack);

    }

}
