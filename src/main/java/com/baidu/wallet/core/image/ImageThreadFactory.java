/*
 * Names pool threads "ImageLoader #1", "#2" and so on, the atomic counter keeping numbers unique
 * when threads start concurrently.
 */
package com.baidu.wallet.core.image;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ImageThreadFactory implements ThreadFactory {
    
    final ImageLoader loader;
    
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    
    ImageThreadFactory(ImageLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public Thread newThread(Runnable r) {
        
        return new Thread(r, "ImageLoader #" + threadNumber.getAndIncrement());
    }
}
