/*
 * Loads images by URL through a process-wide singleton that owns a decoder, a two-level memory
 * cache and a disk cache. load queues a LoadTask on a lazily built thread pool; the task tries the
 * disk file first, else downloads, writes the bytes to disk and decodes that file. A decoded
 * bitmap goes into the memory cache, schedules its cleanup and is handed to the listener on the
 * worker thread. getCachedBitmap reads only the memory cache, synchronously.
 */
package com.baidu.wallet.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.wallet.core.restframework.RestRuntimeException;
import com.baidu.wallet.core.restframework.RestTemplate;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载器，使用 URL作为key，先从内存缓存获取，再从磁盘获取，最后从网络自动获取
 *
 */
public final class ImageLoader {
    
    /**
     * 图片下载完成后的通知回调接口
     */
    public interface ImageLoadListener {
        
        /**
         * 图片加载失败
         */
        void onLoadFailed(String url, Object token);
        
        /**
         * 图片加载成功
         */
        void onLoadSuccess(String url, Object token, Bitmap bitmap);
        
        /**
         * task run之前会调用此方法，如果已经不需要此回调，应返回true
         */
        boolean isCancelled(String url, Object token);
    }
    
    private static final String TAG = ImageLoader.class.getSimpleName();
	
	private BitmapDecoder decoder;
	
    private DiskCache diskCache;
    
    private BitmapMemoryCache memoryCache;
	
    private ThreadPoolExecutor executor = null;
    
    private Context context;
    
    /**
     * 前提是使用的单例模式
     */
    private static ImageLoader sInstance = null;
    
    /**
     * 取得实例
     * 
     * @param context 上下文
     */
    public static ImageLoader getInstance(Context context) {
        if (null == sInstance) {
            synchronized (ImageLoader.class) { // 使用双重检查
                if (null == sInstance) {
                    // The application context is kept, so the singleton holds no Activity; the
                    // context passed on later calls is ignored.
                    sInstance = new ImageLoader(context.getApplicationContext());
                }
            }
        }
        
        return sInstance;
    }
    
	/**
	 * 私有构造函数（单例）
	 */
	private ImageLoader(Context context) {
		this.context = context.getApplicationContext();
		decoder = new BitmapDecoder(context); 
		memoryCache = new BitmapMemoryCache();
		diskCache = new DiskCache(context,
		        "baidu/wallet/image_cache", 
		        new ExpiredFileLister(this));
	}
	
    /**
     * 图片加载务必使用此方法执行任务
     * 
     * @param task
     */
    private void execute(Runnable task) {

        if (null == executor) {
        	
            ImageThreadFactory threadFactory = new ImageThreadFactory(this);
            
            // Because the queue is unbounded, tasks wait behind the three core threads instead of
            // starting extra ones; DiscardOldestPolicy only acts if the pool rejects a task.
            executor = new ThreadPoolExecutor(3, 6, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory,
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        
        executor.execute(task);
    }
    
	/**
	 * 判断是否为空白字符串，null，""，" "
	 * 
	 * @param str 字符串
	 */
	private boolean isBlank(String str) {
		// Null, "", and strings of whitespace only such as " \t" count as blank.
		if (TextUtils.isEmpty(str)) {
			return true;
		}

		int length = str.length();

		for (int i = 0; i < length; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		
		return true;
	}

	final boolean loadFromDisk(String url, ImageLoadListener listener, Object token) {
		
		/* 如果已经不需要执行回调，就返回 */
		if (null != listener && listener.isCancelled(url, token)) {
			// Returning true on cancellation also stops LoadTask from going to the network.
			return true;
		}

		File file = diskCache.getFile(url);

		if (null != file && file.exists()) { // 如果文件存在

			/* 从文件系统解码图片 */
			Bitmap bitmap = null;
            try {
                // A missing file or a decode that yields null falls through to false, so the
                // caller downloads the image.
                bitmap = decoder.decode(file);
            } catch (FileNotFoundException e) {
            }

            if (null != bitmap) {
	
			    /* 将图片存入一级缓存 */
			    memoryCache.put(url, bitmap);
			
			    /* 再次调度清理工作 */
			    memoryCache.scheduleCleanup();
				
			    /* 返回成功加载图片 Bitmap */
			    if (null != listener) {
			        listener.onLoadSuccess(url, token, bitmap);
			    }
			    
			    return true;
            }
		}
		
		return false;
	}
	
	final void loadFromNetwork(String url, ImageLoadListener listener, Object token) {
		
		/* 如果已经不需要执行回调，就返回 */
		if (listener != null && listener.isCancelled(url, token)) {
			return;
		}
		
		// LoadCallback becomes the error handler, so HTTP 4xx and 5xx responses reach the
		// listener's onLoadFailed.
		RestTemplate restClient = new RestTemplate(context, "Apache-HttpClient/Android");
		
		restClient.setErrorHandler(new LoadCallback(this, listener, url, token));
		
		/* 网络加载后的二进制数据 */
		byte[] data = null;

		try {
			// A thrown RestRuntimeException is logged and leaves data null, so nothing further
			// happens here.
			data = (byte[])restClient.getForObject(url, null, "utf-8", byte[].class);
		} catch (RestRuntimeException e) {
		    ThrowableExtension.printStackTrace(e);
		}

		/* 如果加载到了数据，就尝试解码 */ 
		if (null != data) {
			
			/* 写到 DiskCache */
			diskCache.put(url, data);
			
			// The bitmap is decoded from the file just written rather than from the bytes, so a
			// failed write ends here with no callback.
			File file = diskCache.getFile(url);

			if (null != file && file.exists()) {
				Bitmap bitmap = null;
				try {
                    bitmap = decoder.decode(file);
                } catch (FileNotFoundException e) {
                }
				if (null != bitmap) {
					
				    /* 将图片存入一级缓存 */
				    memoryCache.put(url, bitmap);
				
				    /* 再次调度清理工作 */
				    memoryCache.scheduleCleanup();
					
					if (null != listener) {
						listener.onLoadSuccess(url, token, bitmap);
					}
				}
			}
		}
	}
	
	/**
	 * 取得缓存的图片 Bitmap
	 * 
	 * @param url 图片 url
	 * @return 返回获得的图片，否则返回 null
	 */
	public Bitmap getCachedBitmap(String url) {
		// Blank URLs return null without touching the cache.
		if (isBlank(url)) {
			return null;
		}
		return memoryCache.get2(url);
	}
	
    /**
     * 加载图片，可以使用 url 作为 key 从内存获取，如果找不到则从磁盘获取，再不行的话从网络获取
     * 
     * @param imageUrl 图片 URL
     * @param listener 回调接口
     */
	public void load(String imageUrl, ImageLoadListener listener, Object token) {
		// The memory cache is not consulted here; every call runs a task on the pool.
		LoadTask task = new LoadTask(this, imageUrl, listener, token);
		execute(task);
	}
}
