// Stand-in for TakePhoto's TResult (com.jph.takephoto), under its short name: the same images as model.g.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class i {

    private final ArrayList<g> images = new ArrayList<>();

    public i(TResult result) {
        for (TImage image : result.getImages()) {
            images.add(new g(image));
        }
    }

    /** getImages */
    public ArrayList<g> a() {
        return images;
    }

    /** getImage: the first one */
    public g b() {
        return images.get(0);
    }
}
