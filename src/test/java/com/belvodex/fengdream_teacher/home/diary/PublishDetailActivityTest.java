/*
 * Opens the compose screen directly with the CHILD type for each input kind and checks which views
 * its setup shows. open builds the launch intent the same way for both cases and changes only
 * INPUT. The test then taps back on the text variant, expects the activity to finish, and checks
 * that the fake backend recorded no request at all.
 */
package com.belvodex.fengdream_teacher.home.diary;

import android.content.Intent;
import android.view.View;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The declared compose screen opens as its code sets it up (it has no publish action) and closes on back. */
@RunWith(RobolectricTestRunner.class)
public class PublishDetailActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private PublishDetailActivity open(int input) {
        // TYPE and INPUT are the extras the screen reads when it is set up.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PublishDetailActivity.class)
                .putExtra(PublishDetailActivity.TYPE, PublishDetailActivity.CHILD).putExtra(PublishDetailActivity.INPUT, input);
        return Robolectric.buildActivity(PublishDetailActivity.class, it).setup().get();
    }

    @Test
    public void opensForTheInputKindAndClosesOnBack() {
        // The picture input shows the picture grid.
        assertEquals(View.VISIBLE, open(PublishDetailActivity.PICTURE).findViewById(R.id.rv_pic_send).getVisibility());
        PublishDetailActivity text = open(PublishDetailActivity.TEXT);
        assertEquals(View.GONE, text.findViewById(R.id.rv_pic_send).getVisibility());
        // With text input, both the picture grid and the right-hand title action are hidden.
        assertEquals(View.GONE, text.findViewById(R.id.tv_main_right).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.et_content_send).getVisibility());
        text.findViewById(R.id.iv_top_back).performClick();
        assertTrue(text.isFinishing());
        // No request reaches the backend between opening the screen and going back.
        assertTrue(backend.backend().requests().isEmpty());
    }
}
