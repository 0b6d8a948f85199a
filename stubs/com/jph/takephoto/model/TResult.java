// Stand-in for TakePhoto's TResult (small working replacement): the images of one pick; getImage() is the first.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private TImage image;

    private TResult(ArrayList<TImage> images) {
        if (images != null && !images.isEmpty()) {
            this.image = images.get(0);
        }
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public TImage getImage() {
        return image;
    }
}
