// Stand-in for TakePhoto's CropOptions (small working replacement): the app asks only for a free crop, and
// as there is no crop screen here the image is kept whole.
package com.jph.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public static class Builder {
        private CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
