package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Stand-in for TakePhoto's TImage (small working replacement): one picked image, its original path and,
 * when compression is on, the path of the compressed copy.
 */
public class TImage implements Serializable {
    private String originalPath;
    private String compressPath;
    private boolean compressed;

    private TImage(String path) {
        this.originalPath = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
