// Stand-in for TakePhoto's TakePhotoOptions (com.jph.takephoto, not served by the registry): the picker
// options, with its builder under the names the callers use. model.j is its short name.
package com.jph.takephoto.model;

import java.io.Serializable;

public class TakePhotoOptions implements Serializable {

    protected boolean withOwnGallery;

    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        /** setWithOwnGallery */
        public Builder a(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }

        /** create */
        public TakePhotoOptions a() {
            return options;
        }
    }
}
