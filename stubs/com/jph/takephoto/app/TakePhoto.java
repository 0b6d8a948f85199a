// Small working replacement of TakePhoto 4.x (com.jph.takephoto), written from its callers in this app.
// Picking uses the system's pick and capture intents; see TakePhotoImpl.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /**
     * 从相机拍照，照片写到 outPutUri（file:// 地址）
     */
    void onPickFromCapture(Uri outPutUri);

    /**
     * 拍照并裁剪
     */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /**
     * 从相册选择一张
     */
    void onPickFromGallery();

    /**
     * 从相册选择一张并裁剪
     */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /**
     * 启用压缩：结果的 TImage 带有 compressPath
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
