// Stand-in for the NetEase IM UIKit (chat service, not reachable from here): the recent-contacts list a
// session screen can host (<fragment android:name="com.netease.nim.uikit.business.recent.RecentContactsFragment">).
// It lists the peers chats were started with in this run (NimUIKit.getP2PAccounts(), newest first), or
// "暂无会话" when there are none; tapping a peer starts its chat again.
package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;

import java.util.List;

public class RecentContactsFragment extends Fragment {

    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        fill();
    }

    private void fill() {
        Context context = getContext();
        if (list == null || context == null) {
            return;
        }
        list.removeAllViews();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        // Unlike the UIKit fragment, which lists the recent contacts the IM SDK keeps, this stub
        // lists only the peers held in memory, and it has no unread counts or avatars.
        List<String> accounts = NimUIKit.getP2PAccounts();
        if (accounts.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("暂无会话");
            empty.setTextColor(0xFF999999);
            empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            empty.setPadding(pad, pad, pad, pad);
            list.addView(empty);
            return;
        }
        for (int i = accounts.size() - 1; i >= 0; i--) {
            final String account = accounts.get(i);
            TextView row = new TextView(context);
            row.setText(account);
            row.setTextColor(0xFF333333);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NimUIKit.startP2PSession(v.getContext(), account);
                    fill();
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
