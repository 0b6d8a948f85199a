package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Small working replacement of TakePhoto's TakePhotoImpl, written from its callers in this app.
 * <p>
 * The gallery is the system's picker (ACTION_PICK on images; ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE
 * for several), the camera is ACTION_IMAGE_CAPTURE writing to the caller's output file. onActivityResult
 * takes the image the result names (a file:// Uri as is, a content:// Uri copied into the cache dir) and,
 * when compression is on, writes a scaled JPEG no larger than the configured size into the cache dir as
 * the compress path. The work is done at once on the calling thread, then the listener is told.
 */
public class TakePhotoImpl implements TakePhoto {
    public static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;
    public static final int RC_PICK_PICTURE_FROM_GALLERY = 1005;
    public static final int RC_PICK_MULTIPLE = 1008;

    private Activity activity;
    private TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private int limit = 1;
    private int fileCount = 0;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
            limit = savedInstanceState.getInt("limit", 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("cropOptions", cropOptions);
        outState.putSerializable("compressConfig", compressConfig);
        outState.putInt("limit", limit);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        capture(outPutUri, options);
    }

    @Override
    public void onPickFromGallery() {
        pickOne(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pickOne(outPutUri, options);
    }

    @Override
    public void onPickMultiple(int limit) {
        if (limit <= 1) {
            pickOne(null, null);
            return;
        }
        this.limit = limit;
        this.cropOptions = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(intent, RC_PICK_MULTIPLE);
    }

    private void capture(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.limit = 1;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toSharedUri(outPutUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, RC_PICK_PICTURE_FROM_CAPTURE);
    }

    private void pickOne(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.limit = 1;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, RC_PICK_PICTURE_FROM_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // no app for the intent, or a file Uri refused on Android 7+
            e.printStackTrace();
            listener.takeFail(null, "没有找到可用的应用");
        }
    }

    /**
     * A file Uri goes to the camera app through the app's FileProvider (authority "<package>.fileprovider")
     * on Android 7+, when the manifest declares one; otherwise as it is.
     */
    private Uri toSharedUri(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        new File(uri.getPath()));
            } catch (RuntimeException e) {
                return uri;
            }
        }
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_CAPTURE && requestCode != RC_PICK_PICTURE_FROM_GALLERY
                && requestCode != RC_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            if (requestCode == RC_PICK_PICTURE_FROM_CAPTURE) {
                File file = outPutUri == null ? null : new File(toPath(outPutUri));
                if (file == null || !file.exists() || file.length() == 0) {
                    listener.takeFail(null, "没有获取到照片");
                    return;
                }
                paths.add(file.getAbsolutePath());
            } else {
                ClipData clipData = data == null ? null : data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount() && paths.size() < limit; i++) {
                        paths.add(toPath(clipData.getItemAt(i).getUri()));
                    }
                } else if (data != null && data.getData() != null) {
                    paths.add(toPath(data.getData()));
                }
                if (paths.isEmpty()) {
                    listener.takeFail(null, "没有获取到照片");
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.takeFail(null, "读取照片失败");
            return;
        }

        ArrayList<TImage> images = new ArrayList<>();
        for (String path : paths) {
            images.add(TImage.of(path));
        }
        TResult result = TResult.of(images);
        if (cropOptions != null) {
            for (TImage image : images) {
                String cropped = crop(image.getOriginalPath(), cropOptions);
                if (cropped == null) {
                    listener.takeFail(result, "裁剪照片失败");
                    return;
                }
                image.setOriginalPath(cropped);
            }
        }
        if (compressConfig != null) {
            for (TImage image : images) {
                String compressed = compress(image.getOriginalPath(), compressConfig);
                if (compressed == null) {
                    listener.takeFail(result, "压缩照片失败");
                    return;
                }
                image.setCompressPath(compressed);
                image.setCompressed(true);
            }
        }
        listener.takeSuccess(result);
    }

    /**
     * The local path of what a result Uri names; content is copied into the cache dir.
     */
    private String toPath(Uri uri) throws IOException {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        File file = newCacheFile("pick");
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Without an aspect ratio (free crop) the image is kept whole; with one it is cut to it around its centre.
     */
    private String crop(String path, CropOptions options) {
        if (options.getAspectX() <= 0 || options.getAspectY() <= 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = width * options.getAspectY() / options.getAspectX();
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * options.getAspectX() / options.getAspectY();
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
        File file = outPutUri != null && "file".equals(outPutUri.getScheme())
                ? new File(outPutUri.getPath()) : newCacheFile("crop");
        return writeJpeg(cropped, 95, file) ? file.getAbsolutePath() : null;
    }

    /**
     * Scales the image so that its longest side is at most maxPixel, then lowers the JPEG quality until
     * the file is at most maxSize bytes (or the quality reaches 10).
     */
    private String compress(String path, CompressConfig config) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= config.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = config.getMaxPixel() / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = newCacheFile("compress");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bytes.writeTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    private boolean writeJpeg(Bitmap bitmap, int quality, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private File newCacheFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        fileCount++;
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + fileCount + ".jpg");
    }
}
