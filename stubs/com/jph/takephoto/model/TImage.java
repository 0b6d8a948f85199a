// Stand-in for TakePhoto's TImage (small working replacement): one picked image; when compression is on,
// the path of its compressed copy.
package com.jph.takephoto.model;

public class TImage {
    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
