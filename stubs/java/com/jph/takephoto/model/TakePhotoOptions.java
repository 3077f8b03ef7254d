// Stand-in for TakePhoto's TakePhotoOptions (com.jph.takephoto, not served by the registry): the picker
// options, with its builder under the names the callers use. The system picker serves as the gallery,
// so the "own gallery" option changes nothing. model.j is its short name.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        /** setWithOwnGallery */
        public Builder a(boolean withOwnGallery) {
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
