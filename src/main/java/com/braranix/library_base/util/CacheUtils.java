/*
 * Frees the images Glide keeps, through the Glide instance bound to the application context.
 */
package com.braranix.library_base.util;

import com.braranix.library_base.BaseApplication;
import com.bumptech.glide.Glide;

/**
 * Clears the app's image caches (Glide's disk and memory caches).
 */
public class CacheUtils {

    private CacheUtils() {
    }

    /**
     * Glide clears its disk cache only off the main thread, so this runs on a thread of its own.
     */
    public static void clearDiskCache() {
        // Returns at once; nothing tells the caller when the clearing is done.
        new Thread(() -> Glide.get(BaseApplication.getInstance()).clearDiskCache()).start();
    }

    /**
     * Must be called on the main thread.
     */
    public static void clearMemoryCache() {
        Glide.get(BaseApplication.getInstance()).clearMemory();
    }
}
