// Stand-in for TakePhoto's CropOptions (small working replacement): the app asks only for a free crop, and
// as there is no crop screen here the image is kept whole, whatever the options say.
package com.jph.takephoto.model;

public class CropOptions {

    private CropOptions() {
    }

    public static class Builder {
        private CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
