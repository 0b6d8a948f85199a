/*
 * Opens a video class's detail screen the way a user does, from its row on the math tab of the
 * class list, and checks the header and the order list. The intent started by the row is reused to
 * build the detail screen, so the class id it carries is checked too. An order then inserted
 * straight into the backend store must show after a pull to refresh, together with the higher
 * sales count.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.texts;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video class's header and its orders. */
@RunWith(RobolectricTestRunner.class)
public class VideoCLassDetailActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aRowOpensTheClassWithItsOrdersNewestFirst() throws Exception {
        VideoClassActivity list = VideoClassActivityTest.openMath(backend);
        VideoClassActivityTest.row(list.findViewById(R.id.xrv_list_videoClass), "几何图形入门").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("arg"));
        VideoCLassDetailActivity detail = Robolectric.buildActivity(VideoCLassDetailActivity.class, next).setup().get();
        View root = detail.getWindow().getDecorView();
        XRecyclerView orders = detail.findViewById(R.id.xrv_list_order_videoClass);
        // Waits until the first order row is bound before reading the whole screen's texts.
        idleUntil(() -> texts(orders).startsWith("小雨"));
        // texts walks the decor view in child order, so this string fixes the layout order: title
        // bar, class header, then the order rows.
        assertTrue(texts(root).startsWith("我的视频课|几何图形入门|19.90|销量:3|购买记录|小雨|2024-03-10 20:45|订单号: |VC202403102045003|"
                + "乐乐|2024-03-06 19:30|订单号: |VC202403061930002"));
        assertEquals(3, orders.getAdapter().getItemCount()); // 豆豆's order is below, seen when scrolled
        idleUntil(() -> ((ImageView) detail.findViewById(R.id.iv_pic_videoClass)).getDrawable() != null);

        // a new order shows after a pull to refresh
        JSONObject order = new JSONObject();
        order.fluentPut("class_id", 2).fluentPut("sn", "VC202404011200005").fluentPut("child_name", "天天")
                .fluentPut("p_img", "uploads/head/v1.png").fluentPut("o_time", "2024-04-01 12:00");
        // class_id 2 ties the order to the class opened above.
        backend.store().insert("video_orders", order);
        orders.refresh();
        idleUntil(() -> texts(orders).startsWith("天天|2024-04-01 12:00"));
        // The sales count goes from 3 to 4, so the refresh reloads the header as well as the
        // orders.
        assertEquals("销量:4", texts(detail.findViewById(R.id.tv_SalesVolume_videoClass)));
    }
}
