package com.jph.takephoto.model;

import java.util.ArrayList;

/**
 * Stand-in for TakePhoto's TResult (small working replacement): the images of one pick; getImage() is the first.
 */
public class TResult {
    private ArrayList<TImage> images;
    private TImage image;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
        if (images != null && !images.isEmpty()) {
            this.image = images.get(0);
        }
    }

    public static TResult of(TImage image) {
        ArrayList<TImage> images = new ArrayList<>();
        images.add(image);
        return new TResult(images);
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return image;
    }
}
