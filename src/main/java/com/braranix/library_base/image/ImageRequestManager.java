/*
 * Subclasses Glide's RequestManager without adding behaviour, so the app has a named
 * RequestManager type; loading, lifecycle handling and request tracking all come from the
 * superclass.
 */
package com.braranix.library_base.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's Glide RequestManager, in the place of the one Glide's annotation processor generates
 * (GlideRequests). GlideManager.with(...) returns it; load(...) gives a RequestBuilder to chain
 * placeholder(...), transition(...) and into(...) on.
 */
public class ImageRequestManager extends RequestManager {

    /**
     * All four arguments go unchanged to RequestManager, which ties its requests to the given
     * lifecycle.
     */
    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
