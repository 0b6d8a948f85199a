package com.belvodex.fengdream_teacher.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen (typing, reading a text), and the steps of the sign-in and registration screens, shared by their tests. */
public final class Steps {
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps "获取验证码" (the phone already typed) and waits for the countdown; returns the SMS code the backend sent. */
    static String getCode(BackendRule backend, Activity a, String phone) {
        click(a, R.id.stv_get_code);
        TextView button = a.findViewById(R.id.stv_get_code);
        idleUntil(() -> button.getText().toString().endsWith("秒后重新获取"));
        return backend.store().smsCode(phone);
    }

    /** Taps the photo slot, chooses 从相册选择, answers the gallery with a fresh JPEG; waits until the upload shows in the image. */
    static void pickPhoto(Activity a, int slot, int image) throws IOException {
        ImageView view = a.findViewById(image);
        Drawable placeholder = view.getDrawable();
        click(a, slot);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File jpeg = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lets a frame pass: Glide starts when the view is drawn
            return view.getDrawable() instanceof BitmapDrawable && view.getDrawable() != placeholder;
        }, 30000);
    }
}

