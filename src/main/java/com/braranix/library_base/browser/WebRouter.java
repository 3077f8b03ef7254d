/*
 * Declares three openUrl overloads that open a URL from a Context, optionally with a heading and
 * share values.
 */
package com.braranix.library_base.browser;

import android.content.Context;

/**
 * Description : 浏览器的接口
 */
public interface WebRouter {

  void openUrl(Context context, String url);

  void openUrl(Context context, String url, String title);

  void openUrl(Context context, String url, String title, String shareTitle, String shareContent, String shareImage, String shareUrl);

}
