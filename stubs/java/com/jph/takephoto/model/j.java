// Stand-in for TakePhoto's TakePhotoOptions (com.jph.takephoto), under its short name, with its builder
// (a_2) under the short names the callers use.
package com.jph.takephoto.model;

public class j extends TakePhotoOptions {

    public static class a_2 {
        private final j options = new j();

        /** setWithOwnGallery */
        public a_2 a(boolean withOwnGallery) {
            return this;
        }

        /** create */
        public j a() {
            return options;
        }
    }
}
