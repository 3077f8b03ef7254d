/*
 * Runnable queued by ImageLoader.load that tries the disk cache and falls back to the network.
 */
package com.baidu.wallet.core.image;

import com.baidu.wallet.core.image.ImageLoader.ImageLoadListener;

/**
 * 图片加载任务
 * 
 */
class LoadTask implements Runnable {
	
	final ImageLoader loader;
	
	final String url;
	
	final ImageLoadListener listener;

	final Object token;
	
	LoadTask(ImageLoader loader, String imageUrl, ImageLoadListener listener, Object token) {
		this.loader = loader;
		this.url = imageUrl;
		this.listener = listener;
		this.token = token;
	}
	
	@Override
	public void run() {
		
		/* 先从磁盘读取 */
		if (loader.loadFromDisk(url, listener, token)) {
			// loadFromDisk also returns true when the listener reports cancellation, which ends
			// the task.
			return;
		}
		
		/* 如果磁盘没有则从网络加载 */ 
		loader.loadFromNetwork(url, listener, token);
	}
}
