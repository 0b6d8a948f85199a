/*
 * Opens the feed and taps the third photo in row 1's photo grid. It replays the started intent
 * into the full-screen viewer. It then checks that the intent carries all three photo urls of that
 * post in order, and that the viewer starts on the tapped photo.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.home.diary.ChildTimeActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tap on a post's photo opens all its photos full screen, at the photo tapped. */
@RunWith(RobolectricTestRunner.class)
public class FullImageActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void tappingAPhotoShowsThePostsPhotosFromThatOne() throws IOException {
        Activity feed = YouthDiaryFragmentTest.open(backend, ChildTimeActivity.class);
        RecyclerView photos = YouthDiaryFragmentTest.row(feed.getWindow().getDecorView(), 1).findViewById(R.id.rv_pic_diss);
        // Child 2 is the third photo of the post.
        photos.getChildAt(2).performClick();
        Intent next = shadowOf(feed).getNextStartedActivity();
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, next).setup().get();
        String host = "https://www.server.example/uploads/circle/";
        // All of the post's photos are passed as full urls in their order, not just the one
        // tapped.
        assertEquals(Arrays.asList(host + "1.png", host + "2.png", host + "3.png"), next.getStringArrayListExtra("images"));
        // The pager starts at index 2, the photo that was tapped.
        assertEquals(2, ((ViewPager) full.findViewById(R.id.vp_full_image)).getCurrentItem());
        // The counter is 1-based: index 2 of 3 photos shows as 3/3.
        assertEquals("3/3", ((TextView) full.findViewById(R.id.tv_index_full_image)).getText().toString());
    }
}
