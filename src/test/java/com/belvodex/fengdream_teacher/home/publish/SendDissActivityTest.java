/*
 * Covers writing and publishing posts on the compose screen, using real temporary files. pick
 * grants the camera permission, taps the grid's add tile and chooses the gallery entry in the
 * popup. It then returns a file Uri as the gallery result and waits until the grid holds the file
 * plus the add tile. open starts the screen with given TYPE and INPUT extras, and lastPost reads
 * the last row in the store's circles table. The first test starts from the feed's compose menu
 * and checks both the stored post and the feed's new top row. The second checks that empty posts
 * are refused and then publishes a single-video post.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.home.diary.ChildTimeActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Write a post (text, pictures or one video), upload its files, publish it, see it in the feed. */
@RunWith(RobolectricTestRunner.class)
public class SendDissActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * A fresh folder for each test for the files picked below; JUnit deletes it afterwards.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** Taps the "+" tile, picks "从手机相册选择" and answers the gallery with the file; waits for the upload. */
    private void pick(SendDissActivity send, File file) {
        // Granted before the tile is tapped, so no permission request interrupts the add tile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView grid = send.findViewById(R.id.rv_pic_send);
        // The grid binds its add tile after setup, so the test waits for a child before clicking.
        idleUntil(() -> grid.getChildCount() > 0);
        // Child 0 is the add tile while nothing has been picked.
        grid.getChildAt(0).performClick();
        // The source choice is shown in a popup window, so it is found through the application's
        // latest popup rather than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gallery).performClick();
        Intent gallery = shadowOf(send).getNextStartedActivityForResult().intent;
        // The file Uri comes back as the gallery's result data, as a picker app would return it.
        shadowOf(send).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Two items are the picked file and the add tile; waiting on them also covers the upload.
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
    }

    private SendDissActivity open(int type, int input) {
        // The extras are set under their literal names, "TYPE" and "INPUT".
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SendDissActivity.class).putExtra("TYPE", type).putExtra("INPUT", input);
        return Robolectric.buildActivity(SendDissActivity.class, it).setup().get();
    }

    private JSONObject lastPost() {
        List<JSONObject> posts = backend.store().table("circles");
        // The last element is taken as the newest post; on an empty table, get(-1) throws.
        return posts.get(posts.size() - 1);
    }

    @Test
    public void picturePostIsPublishedAndShownAtTheTopOfTheFeed() throws Exception {
        Activity feed = YouthDiaryFragmentTest.open(backend, ChildTimeActivity.class);
        // Opens the feed's compose menu; idling the looper lets it show before its entry is
        // tapped.
        feed.findViewById(R.id.iv_show).performClick();
        shadowOf(getMainLooper()).idle();
        // The camera entry starts the compose screen, and its intent is replayed to build the real
        // screen.
        feed.findViewById(R.id.tv_camera_diary).performClick();
        SendDissActivity send = Robolectric.buildActivity(SendDissActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.et_content_send)).setText("春天来了");
        File photo = folder.newFile("kite.jpg");
        // ImageIO writes a real 80 by 60 JPEG, so the file decodes as an image.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // pick waits until the photo is in the grid, so the publish below has an uploaded file.
        pick(send, photo);

        send.findViewById(R.id.tv_main_right).performClick();
        idleUntil(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = lastPost();
        // option 1, c_type 2 and uid 1 are the values a picture post from the feed must store,
        // joined so a mismatch shows all four.
        assertEquals("1 2 春天来了 1", post.getString("option") + " " + post.getString("c_type") + " " + post.getString("content")
                + " " + post.getString("uid"));
        // The stored image path must name a file the fake store holds.
        assertNotNull(backend.store().file(post.getJSONArray("img_list").getString(0)));
        View top = YouthDiaryFragmentTest.row(feed.getWindow().getDecorView(), 0);
        // The feed reloads on its own after publishing, and the new post becomes row 0.
        idleUntil(() -> YouthDiaryFragmentTest.text(top, R.id.tv_content_diary).equals("春天来了"));
        // The top row shows exactly the one photo that was picked.
        assertEquals(1, ((RecyclerView) top.findViewById(R.id.rv_pic_diss)).getAdapter().getItemCount());
    }

    @Test
    public void emptyPostsAreRefusedAndOneVideoIsPublished() throws Exception {
        backend.signIn();
        // TYPE 2 with INPUT 1 opens a text-only screen without the picture grid.
        SendDissActivity text = open(2, 1);
        assertEquals(View.GONE, text.findViewById(R.id.rv_pic_send).getVisibility());
        text.findViewById(R.id.tv_main_right).performClick();
        // Publishing with no text is refused with a toast.
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());

        SendDissActivity video = open(2, 3);
        video.findViewById(R.id.tv_main_right).performClick();
        // Two toasts in total show that the empty video post was refused too, and no add request
        // was sent.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(backend.saw("POST", "Teacher/Circle/add"));
        File clip = folder.newFile("clip.mp4");
        // 2048 zero bytes are enough for a video file; the stored upload's length is checked
        // against this size at the end.
        Files.write(clip.toPath(), new byte[2048]);
        pick(video, clip);
        ((RecyclerView) video.findViewById(R.id.rv_pic_send)).getChildAt(0).performClick();
        // Once a video is in the grid, tapping its first item again is refused with a toast.
        assertEquals("只能上传一个视频", ShadowToast.getTextOfLatestToast());

        video.findViewById(R.id.tv_main_right).performClick();
        idleUntil(video::isFinishing);
        JSONObject post = lastPost();
        // option 2 and c_type 3 mark the video post, and its image list is empty.
        assertEquals("2 3 0", post.getString("option") + " " + post.getString("c_type") + " " + post.getJSONArray("img_list").size());
        // The stored file has the clip's full 2048 bytes, so the whole file was uploaded.
        assertEquals(2048, backend.store().file(post.getString("video_url")).bytes.length);
        // The video post is stored with an empty cover path.
        assertEquals("", post.getString("video_cover"));
    }
}
