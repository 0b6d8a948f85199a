/*
 * Opens the child-time feed through the shared feed helper, taps the video cover in row 2, and
 * replays the started intent into the video activity. It then checks the player's url and that the
 * video is playing. Next it taps report twice and counts the report rows stored for post 10. The
 * first tap must add one row, and the second must only show a different toast.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.app.Activity;
import android.view.View;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.home.diary.ChildTimeActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video post's cover opens the player; the post can be reported once. */
@RunWith(RobolectricTestRunner.class)
public class DiaryVedioActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void videoPostPlaysAndIsReportedOnce() throws IOException {
        Activity feed = YouthDiaryFragmentTest.open(backend, ChildTimeActivity.class);
        // Row 2 of the seeded feed is the video post, so its cover is visible.
        View cover = YouthDiaryFragmentTest.row(feed.getWindow().getDecorView(), 2).findViewById(R.id.iv_video_img);
        assertEquals(View.VISIBLE, cover.getVisibility());
        cover.performClick();
        DiaryVedioActivity video = Robolectric.buildActivity(DiaryVedioActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        StandardGSYVideoPlayer player = video.findViewById(R.id.gsyplayer_diary);
        // The player is given the full url built from the post's stored path.
        assertEquals("https://www.server.example/uploads/video/piano.mp4", player.getUrl());
        assertTrue(player.isPlaying());

        View report = video.findViewById(R.id.tv_report_diary);
        report.performClick();
        // The report is answered asynchronously, so the test waits for the success toast.
        idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store().findAll("circle_reports", "cid", 10).size());
        report.performClick();
        // A second report by the same teacher is refused with its own toast.
        idleUntil(() -> "您已举报过该动态".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal adds no second row.
        assertEquals(1, backend.store().findAll("circle_reports", "cid", 10).size());
    }
}
