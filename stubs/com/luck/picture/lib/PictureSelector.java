// Small working replacement of library PictureSelector (API 2.x), written from its callers:
// opens the system's gallery or camera for images or videos (see PictureSelectionModel) and turns the
// result intent into LocalMedia: each uri the intent names (getData() and ClipData items; file:// as is,
// content:// resolved to a file path, or copied to the cache when it names none), or the camera's output
// file when the intent names nothing. Images picked with enableCrop get a centre crop to the asked aspect
// ratio written as JPEG to the cache (getCutPath()); the mime type comes from the provider or the file name.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PictureSelector {

    /** The last request started, read when its result comes back. */
    static PictureSelectionModel pending;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * Unlike the library, which reads back the selected list its own picker stored in the result
     * intent, this stub builds the list from the last request started and the uris or camera file
     * the result names, and gives an empty list when no request was started.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = pending;
        if (request == null) {
            return result;
        }
        Context context = request.activity.getApplicationContext();
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null && !uris.contains(uri)) {
                        uris.add(uri);
                    }
                }
            }
            if (data.getData() != null && !uris.contains(data.getData())) {
                uris.add(data.getData());
            }
        }
        if (request.camera && request.cameraFile != null) {
            // The camera wrote to our own file; uris naming that file are taken as the file itself.
            for (int i = uris.size() - 1; i >= 0; i--) {
                if (request.cameraFile.getAbsolutePath().equals(uris.get(i).getPath())
                        || isOwnProviderUri(context, uris.get(i))) {
                    uris.remove(i);
                }
            }
            if (uris.isEmpty() && request.cameraFile.length() > 0) {
                uris.add(Uri.fromFile(request.cameraFile));
            }
        }
        // The library's album stops the user at maxSelectNum, but here the system picker may
        // return more, so any items past the limit are dropped in the order they came.
        int limit = request.camera ? 1 : Math.max(1, request.maxSelectNum);
        for (Uri uri : uris) {
            if (result.size() >= limit) {
                break;
            }
            LocalMedia media = toMedia(context, request, uri, result.size());
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static boolean isOwnProviderUri(Context context, Uri uri) {
        return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && (context.getPackageName() + ".fileprovider").equals(uri.getAuthority());
    }

    private static LocalMedia toMedia(Context context, PictureSelectionModel request, Uri uri, int index) {
        String type = null;
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            ContentResolver resolver = context.getContentResolver();
            try {
                type = resolver.getType(uri);
            } catch (RuntimeException ignored) {
                // unknown provider: the type is guessed below
            }
            path = queryDataPath(resolver, uri);
            if (path == null) {
                path = copyToCache(context, uri, type, index);
            }
        }
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        if (type == null || !(type.startsWith("image/") || type.startsWith("video/"))) {
            type = mimeFromName(path);
        }
        if (type == null) {
            type = request.isVideo() ? "video/mp4" : "image/jpeg";
        }
        String cutPath = null;
        if (request.enableCrop && type.startsWith("image/")) {
            // Unlike the library, which opens a crop screen for the user here, this stub crops
            // without asking, and a failed crop leaves cutPath equal to the original path.
            cutPath = crop(context, path, request.aspectRatioX, request.aspectRatioY, index);
            if (cutPath == null) {
                cutPath = path;
            }
        }
        return new LocalMedia(path, cutPath, type);
    }

    private static String queryDataPath(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = column >= 0 ? cursor.getString(column) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // no such column or provider: the content is copied instead
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri, String type, int index) {
        String name = displayName(context.getContentResolver(), uri);
        if (name == null || name.indexOf('.') < 0) {
            String ext = type == null ? "jpg" : extensionFor(type);
            name = "picked_" + System.currentTimeMillis() + "_" + index + "." + ext;
        }
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name.replace('/', '_'));
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                return column >= 0 ? cursor.getString(column) : null;
            }
        } catch (RuntimeException ignored) {
            // no name: one is made up
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String mimeFromName(String path) {
        int dot = path.lastIndexOf('.');
        String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            case "heic":
                return "image/heic";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "webm":
                return "video/webm";
            case "mkv":
                return "video/x-matroska";
            case "mov":
                return "video/quicktime";
            case "avi":
                return "video/avi";
            default:
                return null;
        }
    }

    private static String extensionFor(String type) {
        switch (type) {
            case "image/png":
                return "png";
            case "image/gif":
                return "gif";
            case "image/webp":
                return "webp";
            case "video/3gpp":
                return "3gp";
            case "video/webm":
                return "webm";
            default:
                return type.startsWith("video/") ? "mp4" : "jpg";
        }
    }

    /** Writes a centre crop of the image at the aspect ratio x:y (whole image when none) as JPEG. */
    private static String crop(Context context, String path, int x, int y, int index) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            Bitmap source = BitmapFactory.decodeFile(path, options);
            if (source == null) {
                return null;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            int cropWidth = width;
            int cropHeight = height;
            if (x > 0 && y > 0) {
                if ((long) width * y > (long) height * x) {
                    cropWidth = (int) ((long) height * x / y);
                } else {
                    cropHeight = (int) ((long) width * y / x);
                }
            }
            cropWidth = Math.max(1, cropWidth);
            cropHeight = Math.max(1, cropHeight);
            Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                    cropWidth, cropHeight);
            File dir = new File(context.getCacheDir(), "picture_selector");
            dir.mkdirs();
            File out = new File(dir, "crop_" + System.currentTimeMillis() + "_" + index + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                    return null;
                }
            } finally {
                os.close();
            }
            return out.length() > 0 ? out.getAbsolutePath() : null;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
