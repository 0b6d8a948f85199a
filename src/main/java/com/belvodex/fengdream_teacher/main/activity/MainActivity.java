/*
 * Runs the app's main screen: a custom pager with three pages, switched by a custom bottom bar,
 * with EventBus messages telling the pages which one became visible. initView sets up the pager
 * and starts a version check, and iniData fetches server config when logged in and wires the
 * bottom-bar clicks. The click listener and the EventBus handler share currentBar and isFirst,
 * which decide when a page switch happens and when the "web" message is posted. The back key exits
 * only when pressed twice within two seconds, and the static mainInstance exposes the running
 * instance until it unregisters.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.BottomBar;
import com.belvodex.fengdream_teacher.common.customview.NoScrollViewPager;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.StatusBarUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.UpdateUtil;
import com.belvodex.fengdream_teacher.main.adapter.MainPagerAdapter;
import com.belvodex.fengdream_teacher.main.bean.ConfigBean;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {


    @BindView(R.id.main_bottombar)
    BottomBar mainBottombar;
    @BindView(R.id.vp_container)
    NoScrollViewPager vpContainer;

    private MainPagerAdapter mainPagerAdapter;
    /**
     * 切换到哪个底部按钮
     */
    private int currentBar = 0;
    /**
     * 点击的退出时间
     */
    private long exitTime = 0;

    //在需要结束整个activity栈的时候
    public static Activity mainInstance = null;
    /**
     * Only secondClick clears this flag, so only the first manual switch to page 1 posts "web";
     * the "my_class" handler posts "web" without clearing it.
     */
    private boolean isFirst=true;
    @Override
    public int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public int setBackButton() {
        return 0;
    }

    @Override
    public void initView() {
        StatusBarUtils.transparencyBar(this);

        mainInstance = this;
        //初始化viewpager
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        vpContainer.setAdapter(mainPagerAdapter);
        // A limit of 2 on each side keeps all three pages this class switches among alive, so no
        // page is destroyed when the user jumps between page 0 and page 2.
        vpContainer.setOffscreenPageLimit(2);

        //更新版本，请求服务器，是否需要更新
        UpdateUtil updateUtil = new UpdateUtil(this);
        // The check runs on every initView of this activity, with no guard here against repeat
        // checks.
        updateUtil.getVersonInfo();
    }

    @Override
    public void registerPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
        // The static is cleared only while it still points to this instance, so tearing down an
        // older instance cannot wipe out a newer one that already replaced it.
        if (mainInstance == this) {
            mainInstance = null;
        }
    }

    @Override
    public void iniIntent(Intent intent) {
    }

    @Subscribe
    public void onEventBusMsg(EventBusBundle eventBundle) {
        // Jumps straight to page 1 and sets currentBar to 2, so a later tap on the second button
        // is ignored; "web" is posted every time, whatever isFirst holds.
        if (eventBundle.getKey().equals("my_class")) {
            mainBottombar.setFirstButton(1);
            // Passing false switches pages without the scroll animation, as the click handlers
            // also do.
            vpContainer.setCurrentItem(1, false);
            currentBar = 2;
            EventBus.getDefault().post(new EventBusBundle("web", ""));
        }
    }

    @Override
    public void iniData() {
        //只有登录了才获取服务器配置信息
        if (PrefersUtils.getBoolean("is_login"))
            httpGetConfig();

        mainBottombar.setFirstButton(0);
        mainBottombar.setOnBottomButtonClickListener(new BottomBar.OnBottomButtonClickListener() {
            @Override
            public void firstClick() {
                if (currentBar != 1) {
                    vpContainer.setCurrentItem(0, false);
                    currentBar = 1;
                    // The first and third pages both receive "teacher_info" each time they become
                    // current; the second page gets "web" instead.
                    EventBus.getDefault().post(new EventBusBundle("teacher_info", ""));
                }
            }

            @Override
            public void secondClick() {
                if (currentBar != 2) {
                    vpContainer.setCurrentItem(1, false);
                    currentBar = 2;

                    if (isFirst){
                        isFirst=false;
                        EventBus.getDefault().post(new EventBusBundle("web", ""));
                    }
                }
            }
            @Override
            public void thirdClick() {
                if (currentBar != 3) {
                    vpContainer.setCurrentItem(2, false);
                    currentBar = 3;
                    EventBus.getDefault().post(new EventBusBundle("teacher_info", ""));
                }
            }
        });

    }

    /**
     * 获取服务器配置信息
     */
    private void httpGetConfig() {
        FormBody requestBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(final String jsonResult) throws IOException, InterruptedException {

                // Only the support phone number is kept from the config, stored under "phone"; the
                // error, failure and no-data callbacks leave the stored value unchanged.
                ConfigBean configBean = JSON.parseObject(jsonResult, ConfigBean.class);
                if (configBean != null) {
                    PrefersUtils.putString("phone", configBean.getKefu_tel());
                }
            }

            @Override
            public void onError() throws IOException {
            }

            @Override
            public void onFail(IOException e) {
            }

            @Override
            public void onNoData() {

            }
        };

        OkhttpUtils.getInstance().AsynPost("https://api.tutor-app.example/Client/Common/config", requestBody, callBack);
    }

    /**
     * 双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backType = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // For example, a press at 10000 ms with exitTime 0 gives a gap of 10000, so the toast
            // shows and exitTime becomes 10000; a second press at 11500 gives 1500, so finish()
            // runs.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showMessage("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back press, so the default handling, which would finish
            // the activity at once, never runs for it.
            backType = true;
        } else {
            backType = super.onKeyDown(keyCode, event);
        }
        return backType;
    }

}
