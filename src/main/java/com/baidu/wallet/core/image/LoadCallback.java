/*
 * Serves as the error handler of an image download: it flags null responses and HTTP 4xx or 5xx
 * status series as errors and reports them to the listener with the URL and token it was built
 * with.
 */
package com.baidu.wallet.core.image;

import com.baidu.wallet.core.image.ImageLoader.ImageLoadListener;
import com.baidu.wallet.core.restframework.client.ClientHttpResponse;
import com.baidu.wallet.core.restframework.client.ResponseErrorHandler;
import com.baidu.wallet.core.restframework.http.HttpStatus;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

/**
 * 网络图片加载回调
 * 
 */
class LoadCallback implements ResponseErrorHandler {

	final ImageLoader loader;
	
	final ImageLoadListener listener;
	
	final String url;
	
	final Object token;
	
	LoadCallback(ImageLoader loader, ImageLoadListener listener, String url, Object token) {
		this.loader = loader;
		this.listener = listener;
		this.url = url;
		this.token = token;
	}
	
	@Override
	public boolean hasError(ClientHttpResponse response) throws IOException {
	    try {
	        if (null == response) {
                return true;
            }
	        if (response.getStatusCode().series() == HttpStatus.Series.CLIENT_ERROR ||
	                response.getStatusCode().series() == HttpStatus.Series.SERVER_ERROR) {
	            return true;
	        } 
        } catch (IOException e) {
            // A failure reading the status is logged and the response is then treated as
            // successful.
            ThrowableExtension.printStackTrace(e);
        }
	    
		return false;
	}

	@Override
	public void handleError(ClientHttpResponse response) throws IOException {
		// The response body is not read; a null listener makes the error silent.
		if (null != listener) {
			listener.onLoadFailed(url, token);
		}
	}
}
