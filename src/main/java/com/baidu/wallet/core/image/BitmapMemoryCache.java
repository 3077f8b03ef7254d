/*
 * Keeps decoded bitmaps in two static levels shared by all instances: an access-ordered map of at
 * most 15 strong references, guarded by its own lock, and a concurrent map of soft references the
 * collector may clear. get2 promotes a surviving soft entry back to the first level. Cleanup runs
 * on one background thread, ten seconds after the most recent scheduleCleanup call.
 */
package com.baidu.wallet.core.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片内存缓存，实现为两级，一级使用 (LinkedHashMap+HardReference)、二级使用 (ConcurrentHashMap+SoftReference)
 * 
 */
class BitmapMemoryCache {

	
	/* 根据被访问（读或写）项的顺序重新排序，7 => 0.75f => true */
	private static HashMap lruCache = new LruSoftMap(7, 0.75f, true);
	
	/**
	 * Concurrent, since eviction and moveAndPurge write it under the lruCache lock while get2
	 * reads and removes without any lock.
	 */
	static ConcurrentHashMap softCache = new ConcurrentHashMap(7);
	
	private static HandlerThread sHandlerThread;
	
	private static Handler sHandler;
	
	private static Runnable cleanupTask = new CleanupTask();
	
	public BitmapMemoryCache() {
	}
	
	/**
	 * Called by CleanupTask; moves every strong entry to the soft map and empties the first level,
	 * so afterwards only softly held bitmaps remain.
	 */
	static void moveAndPurge() {
		synchronized (lruCache) {
			for (Object item : lruCache.entrySet()) {
				Map.Entry entry = (Map.Entry)item;
				softCache.put(entry.getKey(), new SoftReference(entry.getValue()));
			}
			lruCache.clear(); // 移除所有元素
		}
		
        // Keys whose referents were cleared are collected first and removed in a second pass.
        LinkedList list = new LinkedList();
        for (Object item : softCache.entrySet()) {
            
            Map.Entry entry = (Map.Entry) item;
            
            Object object = entry.getValue();

            if (((SoftReference) object).get() == null) {
                list.add(entry.getKey());
            }
        }

        for (Object item : list) {
            softCache.remove(item);
        }
		
	}	
	
	/**
	 * 先从一级缓存找，如果没有则找二级
	 */
	Bitmap get2(String url) {
		Bitmap bitmap = null;
		Object object = null;
		synchronized (lruCache) {
			object = lruCache.get(url);
			if (null == object) {
			} else {
				return (Bitmap) object;
			}
		}
		
		object = softCache.get(url);
		
		if (null == object) {
			return null;
		}
		
		bitmap = (Bitmap)((SoftReference)object).get();
		if (null == bitmap) { // 只有在GC后的回收后可能会出现
			softCache.remove(url); // 并且移除
		} else {
            put(url, bitmap); // 存到一级，避免多次在二级缓存查找
            return bitmap;
		}
		
		return null;
	}
	
	/**
	 * 在指定的时间后 清除二级缓存
	 */
    void scheduleCleanup() {

        if (null == sHandler) {
            // Constructing LooperHolder runs its static initializer once, creating the handler
            // thread; later constructions do nothing.
            new LooperHolder();
        }
        
        if (null != sHandler) {
            sHandler.removeCallbacks(cleanupTask); // clean up
            sHandler.postDelayed(cleanupTask, 10000); // 10秒后执行
        }
	}

    /**
     * 将图片存放到一级缓存
     */
	void put(String imageUrl, Bitmap bitmap) {
		if (null != bitmap) {
			synchronized (lruCache) {
				lruCache.put(imageUrl, bitmap);
			}
		}
	}

	private static class LooperHolder {
        static {
            sHandlerThread = new HandlerThread("sb_imagecache_loop", Process.THREAD_PRIORITY_BACKGROUND); // 后台优先，优先级10
            sHandlerThread.start();
            sHandler = new Handler(sHandlerThread.getLooper());
        }
    }
}
