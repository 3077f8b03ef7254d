/*
 * Lists files in the cache directory not modified within ten days, returning null when the
 * directory is missing or not a directory.
 */
package com.baidu.wallet.core.image;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 列出图片缓存中的过期文件，供删除使用
 * 
 */
class ExpiredFileLister implements DiskCache.FileLister {

	final ImageLoader loader;
	
	ExpiredFileLister(ImageLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public List listExpiredFiles(File dir) {
		
		List<File> list = null;
		
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			// Ten days is 864,000,000 ms, which fits in int arithmetic.
			long datetimeThreshold = System.currentTimeMillis() - 10 * 24 * 60 * 60 * 1000;
			list = new LinkedList<File>();
			for (File file : files) {
				if (file.lastModified() < datetimeThreshold) {
   					list.add(file);
				} 
			}
    			
		}
		
		return list;
	}

}
