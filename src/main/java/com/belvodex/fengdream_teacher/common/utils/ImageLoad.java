/*
 * Loads an image from a URL into an ImageView with Glide, tied to the application context so the
 * request follows the app's lifecycle rather than a screen's.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.widget.ImageView;

import com.belvodex.fengdream_teacher.common.application.MyApplication;
import com.bumptech.glide.Glide;

/**
 * 网络图片加载
 */
public class ImageLoad {

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(MyApplication.getContext()).load(url).into(imageView);
    }
}
