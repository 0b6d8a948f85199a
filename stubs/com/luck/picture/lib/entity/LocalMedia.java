// Small working replacement of library PictureSelector (API 2.x), written from its callers:
// one picked or captured file: its path, the path of its cropped copy (null when not cropped), its mime type.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String cutPath;
    private final String pictureType;

    public LocalMedia(String path, String cutPath, String pictureType) {
        this.path = path;
        this.cutPath = cutPath;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    /** The file's mime type, e.g. "image/jpeg" or "video/mp4". */
    public String getPictureType() {
        return pictureType;
    }
}
