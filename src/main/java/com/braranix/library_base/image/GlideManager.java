package com.braranix.library_base.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Description : the factory class of Glide
 */
public final class GlideManager {
  /**
   * Static wrappers over Glide only; this class is never instantiated.
   */
  private GlideManager() {
  }

  /**
   * Returns a directory with a default name in the private cache directory of the application to use to store
   * retrieved media and thumbnails.
   *
   * @param context A context.
   * @see #getPhotoCacheDir(Context, String)
   */
  @Nullable
  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * Returns a directory with the given name in the private cache directory of the application to use to store
   * retrieved media and thumbnails.
   *
   * @param context    A context.
   * @param cacheName  The name of the subdirectory in which to store the cache.
   * @see #getPhotoCacheDir(Context)
   */
  @Nullable
  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }
  /**
   * Returns the process-wide Glide instance, which is created on first use.
   */
  public static Glide get(Context context) {
    return Glide.get(context);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(Glide glide) {
    // Replaces the global Glide instance. As the annotations mark, this is for tests only.
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(Context context, GlideBuilder glideBuilder) {
    Glide.init(context, glideBuilder);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    // Clears the global Glide instance, so the next get builds a new one.
    Glide.tearDown();
  }

  /**
   * Every with overload casts Glide.with's result. The cast succeeds only when Glide is set up to
   * return ImageRequestManager; otherwise it throws ClassCastException.
   */
  public static ImageRequestManager with(Context context) {
    return (ImageRequestManager) Glide.with(context);
  }

  public static ImageRequestManager with(Activity activity) {
    return (ImageRequestManager) Glide.with(activity);
  }

  public static ImageRequestManager with(FragmentActivity activity) {
    return (ImageRequestManager) Glide.with(activity);
  }

  public static ImageRequestManager with(Fragment fragment) {
    return (ImageRequestManager) Glide.with(fragment);
  }

  public static ImageRequestManager with(android.support.v4.app.Fragment fragment) {
    return (ImageRequestManager) Glide.with(fragment);
  }

  public static ImageRequestManager with(View view) {
    return (ImageRequestManager) Glide.with(view);
  }

}
