/*
 * Tests of the video class publish form. tapComplete taps the submit button and returns the latest
 * toast, so the order of the form's checks can be read off step by step: title, video, subject,
 * introduction. The first test fills every field as a user would, feeding the video pick and the
 * introduction screen's result back by hand, then checks the stored class, its uploaded files and
 * the list it returns to. The second checks the first two messages and how the paid option depends
 * on the level kept in preferences.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.home.vip.VipBuyActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.tap;
import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.texts;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish a video class: title, subject, free or paid, the video and its cover, the introduction. */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The screen under test; each test sets it before calling tapComplete or field.
     */
    private VideoPublishActivity pub;

    private String tapComplete() throws Exception {
        tap(pub.findViewById(R.id.stv_complete_videoClass_publish));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void publishesAFreeClassThatTheListThenShows() throws Exception {
        VideoClassActivity list = VideoClassActivityTest.openMath(backend); // on the 数学 tab
        list.findViewById(R.id.tv_main_right).performClick();
        pub = Robolectric.buildActivity(VideoPublishActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) pub.findViewById(R.id.et_title_videoPublish)).setText("分数的认识");

        tap(pub.findViewById(R.id.rl_update_videoPublish));
        // The tap asks for a result; the request's intent is read back here and answered below
        // with receiveResult.
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        File video = new File(pub.getCacheDir(), "fractions.mp4");
        Files.write(video.toPath(), "a short video".getBytes());
        // Registers a frame at time 1 for this file path, so a retriever on that path returns a 64
        // by 36 bitmap, which the screen takes as the cover.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // imgPath is private, so it is read by reflection through field; it stays null until the
        // cover upload has answered.
        Field cover = VideoPublishActivity.class.getDeclaredField("imgPath");
        cover.setAccessible(true);
        idleUntil(() -> field(cover) != null); // the frame taken from the video is uploaded as the cover
        assertEquals(View.VISIBLE, pub.findViewById(R.id.iv_cover_update_videoPublish).getVisibility());
        assertNotNull(((ImageView) pub.findViewById(R.id.iv_cover_update_videoPublish)).getDrawable());
        // Title and video are set now, so the next failing check is the subject.
        assertEquals("请选择科目分类", tapComplete());

        tap(pub.findViewById(R.id.rl_subject_videoPublish));
        // The picker dialog's wheels carry the tags options1 and options2, and its confirm button
        // the tag btnSubmit.
        idleUntil(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("options1") != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("语文,数学,英语,艺术", String.join(",", ((NumberPicker) picker.findViewWithTag("options1")).getDisplayedValues()));
        ((NumberPicker) picker.findViewWithTag("options1")).setValue(1);
        ((NumberPicker) picker.findViewWithTag("options2")).setValue(2);
        // Value 1 on the first wheel selects 数学, index 1 of its four subjects; value 2 on the
        // second wheel gives 几何, as the label below shows.
        picker.findViewWithTag("btnSubmit").performClick();
        assertEquals("数学-几何", texts(pub.findViewById(R.id.tv_subject_videoPublish)));
        assertEquals("请输入视频介绍", tapComplete());

        tap(pub.findViewById(R.id.rl_introduction_videoPublish));
        Intent next = shadowOf(pub).getNextStartedActivityForResult().intent;
        VideoClassIntroduceActivity intro = Robolectric.buildActivity(VideoClassIntroduceActivity.class, next).setup().get();
        ((EditText) intro.findViewById(R.id.et_content_send)).setText("  用分披萨的例子认识分数。 ");
        // The introduction screen sets its result when the right button is tapped; Robolectric
        // does not deliver it to the separately built publish screen, so the test passes it on.
        tap(intro.findViewById(R.id.tv_main_right));
        shadowOf(pub).receiveResult(next, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals(View.VISIBLE, pub.findViewById(R.id.iv_duiGou_videoPublish).getVisibility());

        // Every field is set, so this tap submits; the screen finishes once the reply arrives.
        tapComplete();
        idleUntil(pub::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject c = backend.store().find("video_classes", "title", "分数的认识");
        // The class is stored with teacher 1, the chosen subject pair, price 0.00 for a free
        // class, status 1, and the introduction trimmed of the spaces typed around it.
        assertEquals("1 数学 几何 0.00 1 用分披萨的例子认识分数。", c.get("teacher_id") + " " + c.get("sub1") + " " + c.get("sub2") + " "
                + c.get("price") + " " + c.get("status") + " " + c.get("content"));
        // The uploaded video file holds exactly the bytes written above.
        assertEquals("a short video", new String(backend.store().file(c.getString("video_url")).bytes));
        assertEquals(field(cover), c.getString("img_url"));
        // The new class heads the math list it was published from.
        idleUntil(() -> texts(list.findViewById(R.id.xrv_list_videoClass)).startsWith("分数的认识|免费|下架|删除|计算小技巧"));
    }

    @Test
    public void theCodeChecksTitleAndVideoAndOffersVipForAPaidClass() throws Exception {
        backend.signIn();
        pub = Robolectric.buildActivity(VideoPublishActivity.class).setup().get();
        // With nothing filled in the title is checked first; once a title is set, the video comes
        // next.
        assertEquals("请填写视频标题名", tapComplete());
        ((EditText) pub.findViewById(R.id.et_title_videoPublish)).setText("分数的认识");
        assertEquals("请选择视频", tapComplete());

        // level 1 (not VIP): "paid" offers VIP instead of a price field
        tap(pub.findViewById(R.id.ll_payCheck_videoPublish));
        // At level 1 the paid tap does not switch the form: the price field stays hidden and the
        // upsell dialog opens.
        assertEquals(View.GONE, pub.findViewById(R.id.et_money_video_publish).getVisibility());
        View upsell = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("抱歉 VIP会员可发布付费视频", texts(upsell.findViewById(R.id.tv_tipContent)));
        assertTrue(texts(upsell).contains("价格：￥1580.00元"));
        upsell.findViewById(R.id.stv_buy_classuy).performClick();
        assertEquals(VipBuyActivity.class.getName(), shadowOf(pub).getNextStartedActivity().getComponent().getClassName());

        // a VIP teacher (as Home stores the level) gets the price field
        PrefersUtils.putString("level", "2");
        // With level "2" the same tap shows the price field, and choosing free hides it again.
        tap(pub.findViewById(R.id.ll_payCheck_videoPublish));
        assertEquals(View.VISIBLE, pub.findViewById(R.id.et_money_video_publish).getVisibility());
        tap(pub.findViewById(R.id.ll_freeCheck_videoPublish));
        assertEquals(View.GONE, pub.findViewById(R.id.et_money_video_publish).getVisibility());
    }

    /**
     * Reads field f of pub, wrapping the checked exception so the call fits inside an idleUntil
     * condition.
     */
    private Object field(Field f) {
        try {
            return f.get(pub);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
