/*
 * Shows the logged-in teacher's own profile screen and the account actions offered from it.
 * iniData measures the cache size and requests the profile, and the response is saved to
 * preferences and copied into the bound views. The same reload happens when an EventBus event with
 * key teacher_info or value PAY_SUCCESS arrives, so initView registers the fragment on the default
 * bus and onDestroy unregisters it. Taps on the bound rows start other screens, post an event,
 * clear the cache or log out. Logout ends the NIM session, then calls the server and, only on
 * success, wipes stored login state and returns to the login screen.
 */
package com.belvodex.fengdream_teacher.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseFragment;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.dialog.ConfirmDialog;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.DataCleanManager;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.XStringUtils;
import com.belvodex.fengdream_teacher.home.activity.RealNameActivity;
import com.belvodex.fengdream_teacher.main.activity.LoginActivity;
import com.belvodex.fengdream_teacher.main.activity.MySessionActivity;
import com.belvodex.fengdream_teacher.main.bean.LoginBean;
import com.belvodex.fengdream_teacher.main.webview.WebViewActivity;
import com.belvodex.fengdream_teacher.mine.activity.BankListActivity;
import com.belvodex.fengdream_teacher.mine.activity.KefuCenterActivity;
import com.belvodex.fengdream_teacher.mine.activity.ResetPhoneActivity;
import com.belvodex.fengdream_teacher.mine.activity.ResetPwdActivity;
import com.belvodex.fengdream_teacher.mine.activity.WithdrawDepositActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_memberIcon_mine)
    ImageView ivMemberIconMine;
    @BindView(R.id.tv_member_mine)
    TextView tvMemberMine;
    @BindView(R.id.al_my_withdrawDeposit)
    ArrowLayout al_my_withdrawDeposit;
    @BindView(R.id.tv_my_class)
    TextView tvMyClass;
    @BindView(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @BindView(R.id.al_my_bankcard)
    ArrowLayout alMyBankcard;
    @BindView(R.id.al_reset_pwd)
    ArrowLayout alResetPwd;
    @BindView(R.id.al_kefu)
    ArrowLayout alKefu;
    @BindView(R.id.al_cleanCache)
    ArrowLayout al_cleanCache;
    @BindView(R.id.stv_logout)
    SuperTextView stvLogout;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.al_reset_phone)
    ArrowLayout alResetPhone;
    @BindView(R.id.iv_teacher_head)
    ImageView ivTeacherHead;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.iv_teacher_sex)
    ImageView ivTeacherSex;
    @BindView(R.id.tv_teacher_age)
    TextView tvTeacherAge;
    @BindView(R.id.rat_teacher)
    RatingBar ratTeacher;
    @BindView(R.id.tv_teacher_rating)
    TextView tvTeacherRating;
    @BindView(R.id.tv_teacher_teage)
    TextView tvTeacherTeage;
    @BindView(R.id.tv_teacher_student_num)
    TextView tvTeacherStudentNum;
    @BindView(R.id.tv_teacher_time)
    TextView tvTeacherTime;
    @BindView(R.id.tv_teacher_good)
    TextView tvTeacherGood;
    @BindView(R.id.tv_my_session)
    TextView tvMySession;
    @BindView(R.id.tv_msg_icon)
    TextView tvMsgIcon;
    /**
     * Filled by setData from the last successful profile response and passed to
     * ResetPhoneActivity; it stays null until the first load succeeds.
     */
    private String phone;
    private FragmentActivity activity;

    @Override
    public int setContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        // EventBus refuses to register the same subscriber twice. The guard keeps a second
        // initView on the same instance from throwing.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void iniData() {
        // initCache and httpGetInfo both need the fragment's Context and views, so they run here
        // after the view is bound.
        activity = getActivity();
        initCache();
        httpGetInfo();
    }

    //初始化缓存
    private void initCache() {
        // If measuring fails, the default "0.0kB" is shown, so the row always gets a label.
        File cacheDir = getContext().getCacheDir();
        String size = "0.0kB";
        try {
            size = DataCleanManager.getCacheSize(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        al_cleanCache.setArrowDesc(size);
    }

    /**
     * A single handler serves all eleven listed ids, and each id has its own case below.
     */
    @OnClick({R.id.al_cleanCache, R.id.al_kefu, R.id.al_reset_pwd, R.id.al_reset_phone, R.id.al_my_bankcard, R.id.al_my_withdrawDeposit, R.id.stv_logout, R.id.tv_my_wallet, R.id.tv_my_class, R.id.tv_real_name, R.id.tv_my_session})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //实名认证
            case R.id.tv_real_name:
                ActivityUtils.startActivity(getContext(), RealNameActivity.class);
                break;
            //修改手机号
            case R.id.al_reset_phone:
                // Passes the phone from the last profile load, which is null before any load has
                // succeeded.
                ActivityUtils.startActivityWithArg(getContext(), ResetPhoneActivity.class, phone);
                break;
            //清除缓存
            case R.id.al_cleanCache:
                popCleanCacheDialog();
                break;
            //客服中心
            case R.id.al_kefu:
                ActivityUtils.startActivity(getContext(), KefuCenterActivity.class);
                break;
            //修改密码
            case R.id.al_reset_pwd:
                ActivityUtils.startActivity(getContext(), ResetPwdActivity.class);
                break;
            //退出
            case R.id.stv_logout:
                // onSure logs out of NIM before the server request starts, whatever that request
                // later returns.
                new ConfirmDialog(getContext(), "确定退出？", "确认", "取消") {
                    @Override
                    public void onSure() {
                        //退出云信
                        NimUIKit.logout();
                        httpLogout();
                    }
                };

                break;
            //我的课程列表
            case R.id.tv_my_class:
                // The fragment receives this event too, but ignores it: the key is not
                // teacher_info and the empty value matches neither switch case in onEventBusMsg.
                EventBus.getDefault().post(new EventBusBundle("my_class", ""));
                break;
            //我的钱包
            case R.id.tv_my_wallet:
                // The stored login token is appended as a query parameter, so the web page
                // identifies the teacher by it.
                WebViewActivity.start(getContext(), "https://www.teacher-app.example/fzh_teacherweb/member/myQianbao.html" + "?token=" +
                        PrefersUtils.getString("token"));
                break;
            //添加银行卡
            case R.id.al_my_bankcard:
                ActivityUtils.startActivity(getContext(), BankListActivity.class);
                break;
            //我的会话
            case R.id.tv_my_session:
                ActivityUtils.startActivity(getContext(), MySessionActivity.class);
                // The unread badge is hidden at once; the next httpGetInfo shows it again if NIM
                // still reports unread messages.
                tvMsgIcon.setVisibility(View.GONE);
                break;
            //提现
            case R.id.al_my_withdrawDeposit:
                ActivityUtils.startActivity(getContext(), WithdrawDepositActivity.class);

                break;
        }
    }

    //清除缓存
    private void popCleanCacheDialog() {
        // The positive button clears the cache and dismisses the dialog; the negative button only
        // dismisses.
        AlertDialog cleanCacheDialog = new AlertDialog.Builder(getContext()).setMessage("是否清空缓存")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        cleanCache();
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        cleanCacheDialog.show();
    }

    private void cleanCache() {
        // Clears through the application context, then initCache measures the directory again so
        // the label shows the size after cleaning.
        DataCleanManager.cleanInternalCache(getContext().getApplicationContext());
        initCache();
    }

    //接受广播
    @Subscribe
    public void onEventBusMsg(EventBusBundle eventBusBundle) {
        String key = eventBusBundle.getKey();
        if (key.equals("teacher_info")) {
            httpGetInfo();
            initCache();
        }
        if (key.equals(key)) {
            String values = eventBusBundle.getValues();
            // A switch on a String throws NullPointerException when values is null. Any value
            // other than PAY_SUCCESS does nothing here.
            switch (values) {
                case "PAY_SUCCESS":
                    // With key teacher_info and value PAY_SUCCESS, the profile is requested twice.
                    refreshHead();
                    break;
                case "PAY_FAIL":
                    break;
            }
        }
    }

    //刷新头像
    private void refreshHead() {
        httpGetInfo();
    }

    private void httpGetInfo() {
        // The badge reads the NIM unread total before any network work: 150 shows "99+" at text
        // size 10, 5 shows "5", and 0 hides the badge.
        int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (count>99) {
            tvMsgIcon.setText("99+");
            tvMsgIcon.setTextSize(10);
            tvMsgIcon.setVisibility(View.VISIBLE);
        }else if (count > 0 && count <= 99) {
            tvMsgIcon.setText(count+"");
            tvMsgIcon.setVisibility(View.VISIBLE);
        } else {
            tvMsgIcon.setVisibility(View.GONE);
        }
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {


            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // The raw JSON is stored under login_userinfo, the key that logout clears, before
                // it is parsed. A null parse result leaves the views unchanged.
                PrefersUtils.putString("login_userinfo", data);
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                if (loginBean != null) {
                    setData(loginBean);
                }
            }

            // Error, empty-data and failure outcomes do nothing, so the views keep their earlier
            // contents.
            @Override
            public void onError() throws IOException {
            }

            @Override
            public void onNoData() {
            }

            @Override
            public void onFail(IOException exception) {
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-app.example/Teacher/Mine/info", formBody, callBack);
    }

    //给组件赋值
    private void setData(LoginBean loginBean) {
        // headImg and level_icon are relative paths and get the server base prefixed. Gender "1"
        // or "2" picks an icon; any other value leaves the previous image.
        ImageUtils.loadCirclePic("https://www.teacher-app.example/"+loginBean.getHeadImg(),ivTeacherHead);
        tvTeacherName.setText(loginBean.getName());
        tvTeacherAge.setText(loginBean.getAge()+"岁");
        String sex = loginBean.getGender();
        if ("1".equals(sex)) {
            ivTeacherSex.setImageResource(R.drawable.mesex1);
        } else if ("2".equals(sex)) {
            ivTeacherSex.setImageResource(R.drawable.mesex2);
        }
        // The score string is parsed for the rating bar and also shown as text. A non-numeric
        // score throws NumberFormatException before the fields below are filled.
        ratTeacher.setRating(Float.parseFloat(loginBean.getScore()));
        tvTeacherRating.setText(loginBean.getScore());
        tvTeacherTeage.setText(loginBean.getTeach_age()+"年");
        tvTeacherStudentNum.setText(loginBean.getStudent_num()+"人");
        tvTeacherTime.setText(loginBean.getClass_num()+"分钟");
        tvTeacherGood.setText(loginBean.getPingjia());
        phone = loginBean.getPhone();
        // The level is saved under the "level" preference key.
        PrefersUtils.putString("level",loginBean.getLevel());
        String levelName = loginBean.getLevel_name();
        String levelIcon = loginBean.getLevel_icon();
        tvMemberMine.setText(levelName);
        // An empty icon path skips loading, so the previously shown icon stays in place.
        if (!XStringUtils.isEmpty(levelIcon)){
            ImageUtils.loadImage("https://www.teacher-app.example/"+levelIcon,ivMemberIconMine);
        }
    }

    /**
     * Sends the stored token to the sign-out endpoint. Every outcome dismisses the progress
     * dialog, but only onFail tells the user.
     */
    private void httpLogout() {
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("退出成功");
                // Local login state is wiped only after the server confirms. The token is emptied
                // before LoginActivity starts, and JPush is stopped for this device.
                PrefersUtils.putBoolean("is_login", false);
                PrefersUtils.putString("token", "");
                PrefersUtils.putString("login_userinfo", "");
                PrefersUtils.putString("login_user_type", "");
                ActivityUtils.startActivity(getContext(), LoginActivity.class);
                JPushInterface.stopPush(getContext());
                // Finishing the host activity removes it from the back stack, so Back does not
                // return to this screen from the login screen.
                getActivity().finish();
            }

            @Override
            public void onError() throws IOException {
                // On error or no data the stored login state is kept and no message is shown.
                dismissProgressdialog();

            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onFail(IOException exception) {
                dismissProgressdialog();
                ToastUtils.showMessage("退出失败，请检查网络后重试");
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-app.example/client/common/signOut", formBody, callBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
