/*
 * Shows a bottom popup with two source choices plus cancel, and starts the PictureSelector library
 * for whichever choice the user taps. The public methods pass labels and a mode to showChoose.
 * showChoose inflates the layout, dims the host activity's window to 0.3 alpha, and hands the two
 * rows to the image or the video listener method depending on the mode. Each choice launches the
 * selector with request code 188 and then dismisses the popup, and the dismiss listener restores
 * full alpha. The chosen media reaches the activity's onActivityResult under that code.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 弹出框，选择是相机，还是相册
 */

public class CameraPopuUtils {


    /**
     * Host activity used to inflate the layout, as the window whose alpha is dimmed and restored,
     * and as the PictureSelector starter, so results come back to its onActivityResult.
     */
    private AppCompatActivity appCompatActivity;
    public CameraPopuUtils(AppCompatActivity appCompatActivity){
        this.appCompatActivity=appCompatActivity;
    }


    /**
     * Mode 1: the first row captures a photo with the camera and the second picks one gallery
     * image, both cropped square.
     */
    public void showCameraChoose(View view){
        showChoose(view,"相机","从手机相册选择",1);
    }

    /**
     * Mode 2: the rows record a video or pick one from the gallery, both limited to 45 seconds.
     */
    public void showVideoChoose(View view){
        showChoose(view,"摄像","从手机相册选择",2);
    }

    /**
     * tip1 labels the first row and tip2 the second. Type 1 selects the image handlers, and any
     * other value, such as 2 or 0, falls through to the video handlers. view only anchors
     * showAtLocation, so it must belong to an attached window or the popup cannot be shown.
     */
    private void showChoose(View view,String tip1,String tip2,int type) {


        //加载布局
        LayoutInflater inflater = (LayoutInflater) appCompatActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引入窗口视图
        View popuView = inflater.inflate(R.layout.popup_choose, null);
        //找到id
        TextView tv_carme_popuwindow = popuView.findViewById(R.id.tv_carme);
        TextView tv_gallery_popuwindow = popuView.findViewById(R.id.tv_gallery);
        TextView tv_cancel_popuwindow = popuView.findViewById(R.id.tv_cancel);

        tv_carme_popuwindow.setText(tip1);
        tv_gallery_popuwindow.setText(tip2);


        //实例化PopupWindow，并设置窗口的宽和高
        final PopupWindow popupWindow = new PopupWindow(popuView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        //设置获取焦点
        popupWindow.setFocusable(true);
        //设置窗口触碰外面是否可点击
        popupWindow.setOutsideTouchable(true);
        ///设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Only the two choice rows change with the mode; cancel, dimming and placement below are
        // shared by both modes.
        if (type==1){
            cameraClickListener(tv_carme_popuwindow,tv_gallery_popuwindow,popupWindow);
        }else{
            videoClickListener(tv_carme_popuwindow,tv_gallery_popuwindow,popupWindow);
        }


        //当弹出PopupWindow时，背景变半透明，设置属性事PopupWindow消失时恢复为不透明
        //获取窗体属性
        WindowManager.LayoutParams params = appCompatActivity.getWindow().getAttributes();
        //设置背景半透明
        params.alpha = 0.3f;
        //加入设置
        appCompatActivity.getWindow().setAttributes(params);
        //设置PopupWindow消失时，背景恢复为不透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //当popupWindow消失时调用该方法
            @Override
            public void onDismiss() {
                //消失时，恢复为原来的不透明
                WindowManager.LayoutParams params = appCompatActivity.getWindow().getAttributes();
                // Runs however the popup closes: a choice, cancel, the back key or a touch outside
                // (the popup is focusable and outside-touchable). The 0.3 dim is therefore undone
                // in each case.
                params.alpha = 1.0f;
                appCompatActivity.getWindow().setAttributes(params);
            }
        });

        //PopupWindow中Cancel的点击事件
        tv_cancel_popuwindow.setOnClickListener(new View.OnClickListener() {
            // Cancel only closes the popup; no selector starts and no result reaches the activity.
            @Override
            public void onClick(View v) {
                //消失
                popupWindow.dismiss();
            }
        });

        //动画效果
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        //弹出PopupWindow显示的位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 50);

    }

    /**
     * Photo handlers: both rows crop to a 1:1 ratio with rotation disabled, and the gallery route
     * hides its camera tile and allows one picture.
     */
    private void cameraClickListener(TextView tv_carme_popuwindow,TextView tv_gallery_popuwindow,final PopupWindow popupWindow){

        //PopupWindow中Carme的点击事件
        tv_carme_popuwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The host activity must match 188 in onActivityResult. Dismissing after the
                // selector starts fires the dismiss listener and restores the window alpha.
                PictureSelector.create(appCompatActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪 true or false
                        .rotateEnabled(false)// 裁剪是否可旋转图片 true or false
                        .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .forResult(188);//结果回调onActivityResult code


                //消失
                popupWindow.dismiss();
            }
        });

        //PopupWindow中Gallery的点击事件
        tv_gallery_popuwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PictureSelector.create(appCompatActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCamera(false)
                        .enableCrop(true)// 是否裁剪 true or false
                        .rotateEnabled(false)// 裁剪是否可旋转图片 true or false
                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .forResult(188);//结果回调onActivityResult code



                //消失
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Video handlers: both rows cap videos at 45 seconds. The camera route also sets recording
     * quality 0, and the gallery route allows one selection without a camera tile.
     */
    private void videoClickListener(TextView tv_carme_popuwindow,TextView tv_gallery_popuwindow,final PopupWindow popupWindow){

        //PopupWindow中Carme的点击事件
        tv_carme_popuwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PictureSelector.create(appCompatActivity)
                        .openCamera(PictureMimeType.ofVideo())
                        .enableCrop(true)// 是否裁剪 true or false
                        .rotateEnabled(false)// 裁剪是否可旋转图片 true or false
                        .videoMaxSecond(45)// 显示多少秒以内的视频
                        .recordVideoSecond(45)//视频录制多少秒
                        .videoQuality(0)// 视频录制质量
                        .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .forResult(188);//结果回调onActivityResult code
                //消失
                popupWindow.dismiss();
            }
        });

        //PopupWindow中Gallery的点击事件
        tv_gallery_popuwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Uses the same request code 188 as the photo routes, so the activity cannot tell
                // a photo result from a video result by the code alone.
                PictureSelector.create(appCompatActivity)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .rotateEnabled(false)// 裁剪是否可旋转图片 true or false
                        .isCamera(false)
                        .videoMaxSecond(45)// 显示多少秒以内的视频
                        .recordVideoSecond(45)//视频录制多少秒
                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .forResult(188);//结果回调onActivityResult code



                //消失
                popupWindow.dismiss();
            }
        });

    }



    private void activityMethod() {
    }

}
