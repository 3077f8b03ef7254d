// Stand-in for TakePhoto's TakePhotoOptions (com.jph.takephoto, not served by the registry): the picker
// options, with its builder. The system picker serves as the gallery, so the "own gallery" option
// changes nothing.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
