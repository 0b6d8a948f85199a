/*
 * Glide helpers for plain and circle-cropped images, a camera-or-gallery chooser that drives
 * TakePhoto, and a writer that saves a Bitmap as a JPEG cache file. The chooser sets compression
 * first, then a dialog tap selects one of four TakePhoto calls depending on the tapped item and
 * the cut flag.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.belvodex.fengdream_teacher.common.application.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载和选择照片
 */
public class ImageUtils {

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(MyApplication.getContext()).load(url).into(imageView);
    }

    /**
     * glide加载圆形图片
     */
    public static void loadCirclePic(String url, ImageView imageView) {
        // circleCropTransform crops the loaded image to a circle before it is set, so the
        // ImageView itself needs no rounded shape.
        Glide.with(MyApplication.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void showChoosePicture(Activity activity, TakePhoto takePhoto, int limit) {
        // Shorthand that never crops.
        showChoosePicture(activity, takePhoto, limit, false);
    }

    /**
     * 拍照或从相册选择，选好的照片压缩后回到界面的 takeSuccess，压缩后的路径是 getCompressPath()
     *
     * @param limit 调用处都传 1：相册只选一张
     * @param cut   选好后是否裁剪
     */
    public static void showChoosePicture(final Activity activity, final TakePhoto takePhoto, final int limit, final boolean cut) {
        // Compression is configured on every call and before the dialog opens, so whichever path
        // runs gets images limited to a maximum pixel size of 1200 and about 200 KB (200 * 1024
        // bytes).
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxPixel(1200).setMaxSize(200 * 1024).create(), false);
        // setWithOwnCrop(true) makes TakePhoto use its own crop screen instead of another app's.
        final CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A target file path is built for each tap, before the branch; the camera
                        // paths and gallery-with-crop pass it on, while plain gallery picking
                        // ignores it.
                        Uri imageUri = Uri.fromFile(newImageFile(activity));
                        // which is the index in the items array: 0 is 拍照 (camera), 1 is 从相册选择
                        // (gallery).
                        if (which == 0) {
                            if (cut) {
                                takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                            } else {
                                takePhoto.onPickFromCapture(imageUri);
                            }
                        } else {
                            if (cut) {
                                takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                            } else {
                                takePhoto.onPickFromGallery();
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 把图片存成缓存目录里的 jpg 文件；bitmap 为 null 时得到一个空文件
     */
    public static File convertBitmapToFile(Context context, Bitmap bitmap) {
        // The name is bitmap_ followed by the current milliseconds, placed in the internal cache
        // directory.
        File file = new File(context.getCacheDir(), "bitmap_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (bitmap != null) {
                    // JPEG at quality 90 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                out.flush();
            } finally {
                // Closing in finally releases the file handle even when compress or flush throws.
                out.close();
            }
        } catch (IOException e) {
            // On a write error the failure is only printed, and the same File is still returned,
            // so the result looks the same whether or not writing succeeded.
            e.printStackTrace();
        }
        return file;
    }

    private static File newImageFile(Context context) {
        // Prefers the external cache directory and falls back to the internal one when
        // getExternalCacheDir returns null, as it does when external storage isn't available.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, "takephoto");
        if (!dir.exists()) {
            // The directory is created on the first call and reused afterwards.
            dir.mkdirs();
        }
        // This returns a path only; nothing is written to it here.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
