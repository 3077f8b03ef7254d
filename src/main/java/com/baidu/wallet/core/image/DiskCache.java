/*
 * Stores downloaded image bytes as files named from the URL's hash code, in a directory under the
 * external cache when available and the internal cache otherwise. put writes the file, then
 * charges its length against a 10 MiB budget counted lazily from the directory contents; when the
 * budget goes negative it asks its FileLister for expired files and deletes them. getFile
 * refreshes a file's modification time on each lookup, the age ExpiredFileLister measures.
 */
package com.baidu.wallet.core.image;

import android.content.Context;
import android.os.Environment;

import com.baidu.wallet.core.utils.FileUtils;
import com.baidu.wallet.core.utils.StorageUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 磁盘图片文件缓存，有外部存储时存放在外部存储目录下，否则存放在应用缓存目录下
 */
class DiskCache {

    /** 缓存回收接口 */
	interface FileLister {
		
		/**
		 * 列出过期的缓存文件
		 * 
		 * @param cacheDir : 缓存目录
		 */
		List listExpiredFiles(File cacheDir);
	}
	
	/** 缓存文件存放目录 */
	private File cacheDir;
	
	/** 磁盘缓存剩余空间，单位字节，初始为未计算，总容量为 10M */
	private long cacheSize = Long.MIN_VALUE;
	
	/** url hash key 后缀 */
    private final String suffix;
	
	/** 磁盘文件缓存回收接口实现 */
	private final FileLister fileLister;
	
	DiskCache(Context context, String dirName, FileLister lister) {
	    this(context, dirName, "", lister);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param dirName 缓存目录名
	 * @param suffix 缓存文件后缀名
	 * @param lister File缓存回收接口实现
	 */
	private DiskCache(Context context, String dirName, String suffix, FileLister lister) {
	    
	    this.suffix = suffix; // 后缀
	    
		// Uses the app's own external cache dir when available, otherwise the app cache dir. The
		// directory is created if missing.
		if (StorageUtils.isExternalStorageAvailable() && context.getExternalCacheDir() != null) {
			File externalCacheDir = new File(context.getExternalCacheDir(), dirName);
			this.cacheDir = externalCacheDir;

		} else {
			this.cacheDir = new File(context.getCacheDir(), dirName);
		}
		
		if (!this.cacheDir.exists()) {
			this.cacheDir.mkdirs();
		}
		
		this.fileLister = lister;
	}
	
	private void initCacheSize() {

		// Any negative value, including the Long.MIN_VALUE start, triggers a recount: with
		// 4,000,000 bytes on disk the budget becomes 10,485,760 - 4,000,000 = 6,485,760.
		if (cacheSize < 0) {
			cacheSize = 10 * 1024 * 1024 - calculateSize();
		}
	}

	/**
     * 调用次函数，确保在文件在写前，目录是存在的
     * 
     * @param dir
     */
    private static synchronized void ensureDirectory(File dir) {
        if (null != dir && !dir.isDirectory()) {
            if (dir.exists()) {
                // A plain file in the directory's place is deleted first so mkdirs can succeed.
                dir.delete(); // 如果文件存在，则删除
            }
            dir.mkdirs(); // 创建
            try {
                Thread.sleep(300); // 休眠300ms
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

	/**
     * 将二进制信息写入文件
     */
    private static void writeBytes(byte[] data, File file) {
		try {
			FileUtils.writeToFile(data, file);
		} catch (IOException e) {
		    ThrowableExtension.printStackTrace(e);
		}
	}	
	
    /**
     * 计算磁盘缓存大小
     */
	private long calculateSize() {
		
		long size = 0;
		
		File[] files = cacheDir.listFiles();
		
		if (files != null && files.length > 0) {
			for (File file : files) {
				size += file.length();
			}
		}
		
		return size;
		
	}
	
    /**
     * 根据 url 生成hash key
     */
    private String hashKey(String url) {
        // Example: "a".hashCode() is 97, so with the empty suffix the file is named "97"; negative
        // hash codes keep their minus sign.
        return String.valueOf(url.hashCode()) + suffix;
    }
	
	/**
	 * 得到 url 对应的缓存文件
	 */
	File getFile(String url) {
		
	    String hashKey = hashKey(url);
		File file = new File(cacheDir, hashKey);
	    if (file.exists()) {
	    	// Touching the file on each lookup keeps files still in use from counting as expired.
	    	file.setLastModified(System.currentTimeMillis());
	    }
	    
		return file;
	}
	
    /**
     * 将指定的缓存文件写入到磁盘文件缓存
     */
	void put(String url, byte[] data) {
	
		File file = getFile(url);
		
		File dir = file.getParentFile();
		
		ensureDirectory(dir);
		
		writeBytes(data, file);
		
		initCacheSize(); // 初始化缓存大小
		
		/* 更新缓存大小 */
		cacheSize = cacheSize - getFile(url).length();
		
		/*
		 * 如果缓存大小小于0，则尝试删除过期(在缓存中保存10天)的文件
		 */
		if (cacheSize < 0 && null != fileLister) {
			// Only expired files are deleted, so the budget can stay negative; the next
			// initCacheSize call then recounts the directory.
			List list = fileLister.listExpiredFiles(cacheDir);
			if (null != list) {
				for (Object object : list) {
					cacheSize += ((File) object).length();
					((File) object).delete();
				}
			}
		}
	}
}
