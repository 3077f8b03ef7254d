// Stand-in for TakePhoto's TImage (com.jph.takephoto), under its short name.
package com.jph.takephoto.model;

public class g extends TImage {

    g(TImage image) {
        super(image.getOriginalPath(), image.getCompressPath(), image.getFromType());
    }
}
