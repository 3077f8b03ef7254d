/*
 * Access-ordered map capping the strong bitmap level at 15 entries.
 */
package com.baidu.wallet.core.image;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruSoftMap extends LinkedHashMap {
    
    private static final long serialVersionUID = 1L;
    
    LruSoftMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // LinkedHashMap calls this after each insert; the 16th entry makes size 16, so the eldest
        // moves to softCache and is dropped here.
        if (size() > 15) { // 如果一级缓存的图片数量超过15，则移动到二级缓存
            BitmapMemoryCache.softCache.put(eldest.getKey(), new SoftReference(eldest.getValue()));
            return true;
        } 
        return false;
    }
}
