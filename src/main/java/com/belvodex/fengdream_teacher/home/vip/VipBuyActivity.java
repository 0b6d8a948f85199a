/*
 * Shows the memberships on offer and lets the user buy one through a bottom popup with two payment
 * buttons. After BaseActivity's hooks run, iniData posts to the member-list endpoint. The parsed
 * MemberBean list creates the adapter on the first response and replaces its data on later ones. A
 * row tap opens getBuyPopu, which stores the chosen lid; the popup buttons then pass it to
 * buyMember with pay_type "1" (handled by ZfbUtils) or "2" (handled by WxUtils). The screen
 * listens on EventBus and closes when a NOTIFY_PAY event with value PAY_SUCCESS arrives.
 */
package com.belvodex.fengdream_teacher.home.vip;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.basenew.BaseAdapter;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.wxapi.WxUtils;
import com.belvodex.fengdream_teacher.zfbapi.ZfbUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class VipBuyActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.xrv_member)
    XRecyclerView xrvMember;
    /**
     * Holds the last parsed member-list response, which is handed on to refreshVipList.
     */
    private List<MemberBean> memberBeans;
    private MemberAdapter memberAdapter;
    /**
     * Set each time a popup opens. Both payment buttons read it when clicked, so it always names
     * the membership from the most recently opened popup.
     */
    private String lid;

    @Override
    public int setContentViewId() {
        return R.layout.activity_vip_buy;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {
        // Pairs with the unregister in unRegisterPresenter. Without this registration,
        // onEventFinshActivity never receives the payment result.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        tvMainTitle.setText("购买会员");
        xrvMember.setLayoutManager(new LinearLayoutManager(this));
        // Both callbacks are empty, so pull-to-refresh and load-more have no effect on this
        // screen.
        xrvMember.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });


    }

    @Override
    public void iniIntent(Intent intent) {

    }

    @Override
    public void iniData() {
        requestVipListData();
    }

    /**
     * Posts with no parameters. The response body is parsed as a JSON array of members, while the
     * error and no-data callbacks leave the current list untouched.
     */
    private void requestVipListData() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.server.example/ManagedClient/Vip/MemberList")
                .build();

        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {

            }



            @Override
            public void onSuccess(String data) {
                // fastjson's parseArray maps each array element to one MemberBean.
                memberBeans = JSONObject.parseArray(data, MemberBean.class);

                refreshVipList(memberBeans);

            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onServerError() {

            }
        });

    }

    /**
     * The first call builds the adapter, attaches it and installs the row-click handler that opens
     * the buy popup. Later calls only replace the adapter's data.
     */
    private void refreshVipList(final List<MemberBean> memberBeans) {
        if (xrvMember == null || memberAdapter == null) {
            memberAdapter = new MemberAdapter(this, memberBeans);
            xrvMember.setAdapter(memberAdapter);

            memberAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void click(int position) {
                    getBuyPopu(xrvMember, memberBeans.get(position));
                }
            });

        } else {
            memberAdapter.setData(memberBeans);
        }

    }

    /**
     * Builds a fresh popup_member popup each time it is called. It fills in the membership title,
     * the stored phone number and the raw money value, which has no yen prefix unlike the list
     * row. It then dims the activity and shows the popup at the bottom of showParentView.
     */
    public void getBuyPopu(View showParentView, MemberBean memberBean) {
        lid = memberBean.getLid();


        //设置contentView
        View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popu_member, null);

        TextView tv_type_member = contentView.findViewById(R.id.tv_type_member);
        tv_type_member.setText(memberBean.getTitle());

        TextView tv_phone_member = contentView.findViewById(R.id.tv_phone_member);
        // The phone number comes from the "user_phone" preference, not from the member entry.
        tv_phone_member.setText(PrefersUtils.getString("user_phone"));

        TextView tv_price_member = contentView.findViewById(R.id.tv_price_member);
        tv_price_member.setText(memberBean.getMoney());


        TextView tv_zfb_member = contentView.findViewById(R.id.tv_zfb_member);
        tv_zfb_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buyMember(lid, "1");
            }
        });

        TextView tv_wx_member = contentView.findViewById(R.id.tv_wx_member);
        tv_wx_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyMember(lid, "2");
            }
        });

        // Spans the full width and is as tall as its content.
        PopupWindow popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Outside-touch dismissal also needs the non-null background set below, because older
        // Android versions ignore outside touches on a popup without a background.
        popupWindow.setOutsideTouchable(true);
        //设置允许在外点击消失
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(colorDrawable);
        //设置背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 30% opacity while the popup is shown. The dismiss listener
        // sets it back to 1, so the dimming ends whenever the popup closes, by any route.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //设置动画效果
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Anchored to the bottom of the window with zero x and y offsets.
        popupWindow.showAtLocation(showParentView, Gravity.BOTTOM, 0, 0);


    }

    /**
     * Shows a progress dialog, then posts the membership lid and the payment type. Each of the
     * four result callbacks dismisses that dialog through DialogMaker, so it does not stay on
     * screen after any outcome.
     */
    private void buyMember(String lid, final String payType) {
        showprogressDialog("");
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.server.example/Teacher/vip/pay")
                .setParams("lid", lid)
                .setParams("pay_type", payType)
                .build();


        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                DialogMaker.dismissProgressDialog();

                // The response body is passed unchanged to the helper that matches payType. For
                // "2", WXPay may throw JSONException, which is caught and printed. For "1", a new
                // ZfbUtils bound to this activity is started. Any other value does nothing.
                if (payType.equals("2")) {
                    try {
                        WxUtils.getInstance().WXPay(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (payType.equals("1")) {
                    ZfbUtils zfbUtils = new ZfbUtils(VipBuyActivity.this);
                    zfbUtils.startZfb(data);
                }


            }

            @Override
            public void onNoData() {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    /**
     * Finishes the activity only for key "NOTIFY_PAY" with value "PAY_SUCCESS". Every other key or
     * value falls through and is ignored.
     */
    @Subscribe
    public void onEventFinshActivity(EventBusBundle bundle) {
        String key = bundle.getKey();
        String values = bundle.getValues();
        switch (key) {
            case "NOTIFY_PAY":
                switch (values) {
                    case "PAY_SUCCESS":
                        finish();
                        break;
                }
                break;

        }
    }
}
