// Stand-in for TakePhoto's TResult (small working replacement): the image of one pick.
package com.jph.takephoto.model;

public class TResult {
    private TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
