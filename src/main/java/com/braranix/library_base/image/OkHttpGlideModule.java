/*
 * Glide module that swaps the loader for GlideUrl to InputStream fetches for one backed by the
 * shared OkHttp client, so image downloads go through that client.
 */
package com.braranix.library_base.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.braranix.library_base.network.OkHttpClientFactory;

import java.io.InputStream;

/**
 * Description : 用OkHttp作为Glide的框架
 */
public class OkHttpGlideModule extends AppGlideModule {
  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    // replace drops the loaders already registered for this model and data pair, unlike append or
    // prepend.
    registry.replace(GlideUrl.class,
        InputStream.class, new OkHttpUrlLoader.Factory(OkHttpClientFactory.getClient()));
  }
}
