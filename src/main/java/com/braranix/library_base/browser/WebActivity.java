/*
 * Hosts a WebView page for a URL passed in the starting intent, with a back-title heading, a
 * progress bar and a tappable error view. onCreate reads the extras, lets the subclass build its
 * views through initViews, configures the WebView and its two clients, then calls onWebReady
 * before the first load. Links stay inside the same WebView, the back key walks its history before
 * leaving, and onDestroy tears the WebView down before the activity goes. The share fields are
 * only read from the intent here and left to subclasses.
 */
package com.braranix.library_base.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braranix.library_base.R;
import com.braranix.library_base.abs.BaseActivity;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.StringUtils;

/**
 * Description : 浏览器
 */
public abstract class WebActivity extends BaseActivity {
  /**
   * Intent extra keys read once in onCreate; callers put the URL, heading and share values under
   * these names.
   */
  public static final String URL_EXTRA = "url";
  public static final String TITLE_EXTRA = "title";
  public static final String SHARE_TITLE_EXTRA = "shareTitle";
  public static final String SHARE_CONTENT_EXTRA = "shareContent";
  public static final String SHARE_IMAGE_EXTRA = "shareImage";
  public static final String SHARE_URL_EXTRA = "shareUrl";
  protected WebView webView;
  protected String url;
  protected String title;
  protected String shareTitle;
  protected String shareContent;
  protected String shareUrl;
  protected String shareImage;

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    TextView error = (TextView) findView(R.id.error);
    // Tapping the error view reloads the URL from the intent, not the page that failed.
    error.setOnClickListener(v -> loadInitialUrl());
    Intent intent = getIntent();
    url = intent.getStringExtra(URL_EXTRA);
    title = intent.getStringExtra(TITLE_EXTRA);
    shareTitle = intent.getStringExtra(SHARE_TITLE_EXTRA);
    shareContent = intent.getStringExtra(SHARE_CONTENT_EXTRA);
    shareImage = intent.getStringExtra(SHARE_IMAGE_EXTRA);
    shareUrl = intent.getStringExtra(SHARE_URL_EXTRA);
    // A missing title extra becomes an empty heading, which the page title may fill later in
    // onReceivedTitle.
    TextView titleText = setBackTitle(StringUtils.orDefault(title, ""));
    // initViews runs before webView is looked up, so a subclass cannot use webView there;
    // onWebReady is the later hook.
    initViews();
    webView = (WebView) findView(R.id.web);
    ProgressBar progressBar = (ProgressBar) findView(R.id.progress);
    webView.getSettings().setJavaScriptEnabled(true); //开启JavaScript支持
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setLoadsImagesAutomatically(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setDefaultTextEncodingName("UTF-8");
    webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.getSettings().setSupportZoom(true); //支持缩放
    webView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件
    webView.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
    webView.getSettings().setAppCacheEnabled(true);
    webView.getSettings().setAppCachePath(getExternalCacheDir() + "");
    // Online, every load skips the cache; offline, cached copies are used even when expired and
    // the network is tried only when none exist.
    webView.getSettings().setCacheMode(DeviceUtils.isNetworkConnected(this) ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    // Download links are handed to any app that can view the URL rather than saved by the WebView;
    // the lambda's url hides the field.
    webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressBar.setProgress(newProgress);
        // The bar hides only at exactly 100 and shows again when a later load reports less.
        progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
      }

      @Override
      public void onReceivedTitle(WebView view, String webTitle) {
        super.onReceivedTitle(view, webTitle);
        // A page whose title equals this fixed error-page title shows the error view; otherwise
        // the page title becomes the heading only when no title extra was given.
        if (webTitle.equals("网页无法打开")) {
          error.setVisibility(View.VISIBLE);
        } else if (StringUtils.isEmpty(title)) {
          titleText.setText(webTitle);
        }
      }
    });
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The error view is hidden only after a page finishes with a real title, so an untitled or
        // error page leaves it as it was.
        if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().equals("网页无法打开")) {
          error.setVisibility(View.GONE);
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link loads in this same WebView; returning true keeps the system from opening it
        // elsewhere.
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError resourceError) {
        super.onReceivedError(view, request, resourceError);
        // This callback also covers subresources, so a single failed image is enough to show the
        // error view.
        error.setVisibility(View.VISIBLE);
      }
    });
    // Runs before the first load so subclass setup on webView applies to the first page.
    onWebReady();
    loadInitialUrl();
  }

  protected abstract void initViews();

  /**
   * WebView准备就绪，将会在 loadUrl() 方法前运行
   */
  protected void onWebReady() {
  }

  private void loadInitialUrl() {
    // A null or empty url loads about:blank instead.
    loadUrl(TextUtils.isEmpty(url) ? "about:blank" : url);
  }

  @Override
  public void onBackPressed() {
    // Back steps through the page history first and leaves the activity only when there is none.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  public void loadUrl(String url) {
    // webView is null until onCreate assigns it, so calls before then are dropped.
    if (webView != null) {
      webView.loadUrl(url);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (webView != null) {
      webView.onResume();
    }
  }

  @Override
  protected void onDestroy() {
    if (webView != null) {
      // An empty page and cleared history stop the current content; the view is detached from its
      // parent before destroy, which comes last because the WebView cannot be used afterwards.
      webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      webView.clearHistory();
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.destroy();
    }
    super.onDestroy();
  }

}
