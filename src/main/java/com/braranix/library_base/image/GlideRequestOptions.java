/*
 * Subclasses Glide RequestOptions so chained calls stay typed as GlideRequestOptions. Each chain
 * method is routed to a final method ending in Narrow, which calls the matching super method and
 * casts the result; the overrides return that same object under the RequestOptions type. Static
 * factories ending in Of start a fresh instance and apply one Narrow call, while a few no-argument
 * factories build a shared instance once and finish it with autoClone. The Narrow method names do
 * not always match the super method they call, so the routing must be read method by method.
 */
package com.braranix.library_base.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Description : RequestOptions whose chained calls return this type
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  /**
   * Goes to the Theme overload of applyNarrow; apply uses the BaseRequestOptions overload of the
   * same name, so the argument's static type picks the super method.
   */
  @Override
  @CheckResult
  public RequestOptions theme(@Nullable Resources.Theme theme) {
    return applyNarrow(theme);
  }

  /**
   * Merges the settings of other into this object through super.apply.
   */
  @Override
  @CheckResult
  public RequestOptions apply(@NonNull BaseRequestOptions<?> other) {
    return applyNarrow(other);
  }

  /**
   * The transform and optionalTransform overloads differ only in parameter types. Changing a
   * parameter type can move a call to a different Narrow method.
   */
  @Override
  @CheckResult
  public RequestOptions transform(@NonNull Class resourceClass, @NonNull Transformation transformation) {
    return transformNarrow(resourceClass, transformation);
  }

  @Override
  @CheckResult
  public RequestOptions transforms(@NonNull Transformation[] transformations) {
    // The array is passed on unchanged to transformsNarrow and from there to super.transforms.
    return transformsNarrow(transformations);
  }

  /**
   * Scales the target size, so 0.5 loads at half the width and height of the view.
   */
  @Override
  @CheckResult
  public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return sizeMultiplierNarrow(sizeMultiplier);
  }

  /**
   * Asks for a fixed pixel size, for example 200 by 100, instead of the view's size.
   */
  @Override
  @CheckResult
  public RequestOptions override(int width, int height) {
    return overrideNarrow(width, height);
  }

  /**
   * The time is in microseconds, so 2000000 picks the video frame at two seconds.
   */
  @Override
  @CheckResult
  public RequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
    return frameNarrow(frameTimeMicros);
  }

  @Override
  @CheckResult
  public RequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return encodeFormatNarrow(format);
  }

  @Override
  @CheckResult
  public RequestOptions priority(@NonNull Priority priority) {
    return priorityNarrow(priority);
  }

  /**
   * Routed through decodeFormatNarrow, whose name differs from the super method it calls.
   */
  @Override
  @CheckResult
  public RequestOptions format(@NonNull DecodeFormat decodeFormat) {
    return decodeFormatNarrow(decodeFormat);
  }

  @Override
  @CheckResult
  public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return downsampleNarrow(strategy);
  }

  @Override
  @CheckResult
  public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return diskCacheStrategyNarrow(strategy);
  }

  /**
   * Goes through optionNarrow, which calls super.signature; the key is mixed into the cache keys,
   * so a new key forces a new cache entry.
   */
  @Override
  @CheckResult
  public RequestOptions signature(@NonNull Key key) {
    return optionNarrow(key);
  }

  /**
   * The raw Option and Object are passed to the generic setOptionNarrow, so the value type is not
   * checked against the option here.
   */
  @Override
  @CheckResult
  public RequestOptions set(@NonNull Option option, @NonNull Object value) {
    return setOptionNarrow(option, value);
  }

  @Override
  @CheckResult
  public RequestOptions transform(@NonNull Transformation transformation) {
    return transformNarrow(transformation);
  }

  /**
   * Routed through resourceClassNarrow, which calls super.decode.
   */
  @Override
  @CheckResult
  public RequestOptions decode(@NonNull Class resourceClass) {
    return resourceClassNarrow(resourceClass);
  }

  @Override
  @CheckResult
  public RequestOptions optionalTransform(@NonNull Class resourceClass, @NonNull Transformation transformation) {
    return transformClassNarrow(resourceClass, transformation);
  }

  @Override
  @CheckResult
  public RequestOptions skipMemoryCache(boolean skip) {
    // skipMemoryCache(boolean) reaches super.skipMemoryCache through skipMemoryCacheNarrow.
    // useUnlimitedSourceGeneratorsPool(boolean) reaches its super method through
    // skipMemoryCacheOfNarrow.
    return skipMemoryCacheNarrow(skip);
  }

  /**
   * The cast holds because super.clone copies this object and keeps its runtime class.
   */
  @Override
  @CheckResult
  public RequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  public RequestOptions fallback(@Nullable Drawable drawable) {
    return fallbackNarrow(drawable);
  }

  /**
   * Goes through drawableOfNarrow; the int overload further down uses placeholderResNarrow.
   */
  @Override
  @CheckResult
  public RequestOptions placeholder(@Nullable Drawable drawable) {
    return drawableOfNarrow(drawable);
  }

  /**
   * Goes through transformOfNarrow, which calls super.optionalTransform, unlike transform with the
   * same argument, which uses transformNarrow.
   */
  @Override
  @CheckResult
  public RequestOptions optionalTransform(@NonNull Transformation transformation) {
    return transformOfNarrow(transformation);
  }

  @Override
  @CheckResult
  public RequestOptions useUnlimitedSourceGeneratorsPool(boolean skip) {
    return skipMemoryCacheOfNarrow(skip);
  }

  /**
   * With true, the load uses only cached data and does not fetch from the source.
   */
  @Override
  @CheckResult
  public RequestOptions onlyRetrieveFromCache(boolean flag) {
    return onlyRetrieveFromCacheNarrow(flag);
  }

  @Override
  @CheckResult
  public RequestOptions error(@Nullable Drawable drawable) {
    return errorNarrow(drawable);
  }

  @Override
  @CheckResult
  public RequestOptions useAnimationPool(boolean flag) {
    return useAnimationPoolNarrow(flag);
  }

  @Override
  @CheckResult
  public RequestOptions placeholder(@DrawableRes int resourceId) {
    return placeholderResNarrow(resourceId);
  }

  /**
   * After autoClone, a later change makes a copy first and leaves this object as it was.
   */
  @Override
  @CheckResult
  public RequestOptions autoClone() {
    return autoCloneNarrow();
  }

  @Override
  @CheckResult
  public RequestOptions error(@DrawableRes int resourceId) {
    return errorResNarrow(resourceId);
  }

  @Override
  @CheckResult
  public RequestOptions fallback(@DrawableRes int resourceId) {
    return fallbackResNarrow(resourceId);
  }

  /**
   * Sets the read and write timeout, in milliseconds, for the HTTP requests that fetch the image.
   */
  @Override
  @CheckResult
  public RequestOptions timeout(int value) {
    return timeoutNarrow(value);
  }

  /**
   * Compression quality from 0 to 100, for example 90, used when the result is encoded.
   */
  @Override
  @CheckResult
  public RequestOptions encodeQuality(@IntRange(from = 0, to = 100) int value) {
    return qualityNarrow(value);
  }

  /**
   * After lock, changing this object throws unless autoClone is also set.
   */
  @Override
  @CheckResult
  public RequestOptions lock() {
    return lockNarrow();
  }

  /**
   * Sets width and height to the same value through priorityValueNarrow, so 300 means 300 by 300.
   */
  @Override
  @CheckResult
  public RequestOptions override(@IntRange(from = 0) int value) {
    return priorityValueNarrow(value);
  }

  @Override
  @CheckResult
  public RequestOptions centerCrop() {
    return centerCropNarrow();
  }

  @Override
  @CheckResult
  public RequestOptions fitCenter() {
    return fitCenterNarrow();
  }

  @Override
  @CheckResult
  public RequestOptions centerInside() {
    return centerInsideNarrow();
  }

  @Override
  @CheckResult
  public RequestOptions circleCrop() {
    return circleCropNarrow();
  }

  /**
   * The optional variants apply only to resource types with a matching transformation and skip the
   * rest instead of failing.
   */
  @Override
  @CheckResult
  public RequestOptions optionalCenterCrop() {
    return optionalCenterCropNarrow();
  }

  @Override
  @CheckResult
  public RequestOptions optionalFitCenter() {
    return optionalFitCenterNarrow();
  }

  @Override
  @CheckResult
  public RequestOptions optionalCenterInside() {
    return optionalCenterInsideNarrow();
  }

  @Override
  @CheckResult
  public RequestOptions optionalCircleCrop() {
    return optionalCircleCropNarrow();
  }

  /**
   * Not an override; calls the same super.dontAnimate as dontAnimate below, through
   * noAnimationNarrow.
   */
  @CheckResult
  public RequestOptions t() {
    return noAnimationNarrow();
  }

  /**
   * Not an override; calls the same super.dontTransform as dontTransform below, through
   * noTransformationNarrow.
   */
  @CheckResult
  public RequestOptions u() {
    return noTransformationNarrow();
  }

  @Override
  public RequestOptions dontAnimate() {
    return dontAnimateNarrow();
  }

  @Override
  public RequestOptions dontTransform() {
    return dontTransformNarrow();
  }

  /**
   * Each Of factory returns a new, unlocked instance, so the caller may keep chaining on it.
   */
  @CheckResult
  public static GlideRequestOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return new GlideRequestOptions().sizeMultiplierNarrow(sizeMultiplier);
  }

  @CheckResult
  public static GlideRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return new GlideRequestOptions().diskCacheStrategyNarrow(diskCacheStrategy);
  }

  @CheckResult
  public static GlideRequestOptions priorityOf(@NonNull Priority priority) {
    return new GlideRequestOptions().priorityNarrow(priority);
  }

  @CheckResult
  public static GlideRequestOptions placeholderOf(@Nullable Drawable drawable) {
    return new GlideRequestOptions().drawableOfNarrow(drawable);
  }

  @CheckResult
  public static GlideRequestOptions placeholderResOf(@DrawableRes int resourceId) {
    return new GlideRequestOptions().placeholderResNarrow(resourceId);
  }

  @CheckResult
  public static GlideRequestOptions errorOf(@Nullable Drawable drawable) {
    return new GlideRequestOptions().errorNarrow(drawable);
  }

  @CheckResult
  public static GlideRequestOptions fallbackResOf(@DrawableRes int resourceId) {
    return new GlideRequestOptions().fallbackResNarrow(resourceId);
  }

  @CheckResult
  public static GlideRequestOptions useAnimationPoolOf(boolean flag) {
    return new GlideRequestOptions().useAnimationPoolNarrow(flag);
  }

  /**
   * overrideOf(200, 100) gives options that load at 200 by 100 pixels.
   */
  @CheckResult
  public static GlideRequestOptions overrideOf(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
    return new GlideRequestOptions().overrideNarrow(width, height);
  }

  @CheckResult
  public static GlideRequestOptions timeoutOf(@IntRange(from = 0) int value) {
    return new GlideRequestOptions().timeoutNarrow(value);
  }

  @CheckResult
  public static GlideRequestOptions optionOf(@NonNull Key option) {
    return new GlideRequestOptions().optionNarrow(option);
  }

  /**
   * The generic T ties the value's type to the option's type at compile time.
   */
  @CheckResult
  public static <T> GlideRequestOptions setOptionOf(@NonNull Option<T> option, @NonNull T value) {
    return new GlideRequestOptions().setOptionNarrow(option, value);
  }

  @CheckResult
  public static GlideRequestOptions resourceClassOf(@NonNull Class<?> resourceClass) {
    return new GlideRequestOptions().resourceClassNarrow(resourceClass);
  }

  @CheckResult
  public static GlideRequestOptions transformBitmapOf(@NonNull Transformation<Bitmap> transformation) {
    return new GlideRequestOptions().transformNarrow(transformation);
  }

  /**
   * Each cache is built on the first call to its method and returned as the same object
   * afterwards. Each is finished with autoCloneNarrow and never rebuilt or cleared.
   */
  private static GlideRequestOptions centerCropCache;
  private static GlideRequestOptions fitCenterCache;
  private static GlideRequestOptions circleCropCache;
  private static GlideRequestOptions noAnimationCache;
  private static GlideRequestOptions noTransformCache;
  private static GlideRequestOptions dontAnimateCache;

  @CheckResult
  public static GlideRequestOptions centerCropOptions() {
    if (centerCropCache == null) {
      // Because of autoClone, chaining on the returned object yields a copy, so callers cannot
      // change the shared cached instance.
      centerCropCache = new GlideRequestOptions().centerCropNarrow().autoCloneNarrow();
    }
    return centerCropCache;
  }

  @CheckResult
  public static GlideRequestOptions fitCenterOptions() {
    if (fitCenterCache == null) {
      // Built with the optional fit-center variant, so types without a fit-center transformation
      // are left as they are.
      fitCenterCache = new GlideRequestOptions().optionalFitCenterNarrow().autoCloneNarrow();
    }
    return fitCenterCache;
  }

  @CheckResult
  public static GlideRequestOptions circleCropOptions() {
    if (circleCropCache == null) {
      circleCropCache = new GlideRequestOptions().circleCropNarrow().autoCloneNarrow();
    }
    return circleCropCache;
  }

  @CheckResult
  public static GlideRequestOptions noAnimationOptions() {
    if (noAnimationCache == null) {
      // noAnimationNarrow calls the same super.dontAnimate as dontAnimateNarrow, so this cache and
      // dontAnimateCache hold equal settings as separate objects.
      noAnimationCache = new GlideRequestOptions().noAnimationNarrow().autoCloneNarrow();
    }
    return noAnimationCache;
  }

  @CheckResult
  public static GlideRequestOptions transformOptionsNoTransform() {
    if (noTransformCache == null) {
      // Turns off both animation and transformations in one shared instance.
      noTransformCache = new GlideRequestOptions().noAnimationNarrow().dontTransformNarrow().autoCloneNarrow();
    }
    return noTransformCache;
  }

  @CheckResult
  public static GlideRequestOptions frameOf(@IntRange(from = 0) long value) {
    return new GlideRequestOptions().frameNarrow(value);
  }

  @CheckResult
  public static GlideRequestOptions decodeFormatOf(@NonNull DecodeFormat format) {
    return new GlideRequestOptions().decodeFormatNarrow(format);
  }

  @CheckResult
  public static GlideRequestOptions downsampleOf(@NonNull DownsampleStrategy downsampleStrategy) {
    return new GlideRequestOptions().downsampleNarrow(downsampleStrategy);
  }

  @CheckResult
  public static GlideRequestOptions dontAnimateOptions() {
    if (dontAnimateCache == null) {
      dontAnimateCache = new GlideRequestOptions().dontAnimateNarrow().autoCloneNarrow();
    }
    return dontAnimateCache;
  }

  /**
   * priorityValueOf(300) reaches super.override(300), the same as overrideOf(300, 300).
   */
  @CheckResult
  public static GlideRequestOptions priorityValueOf(@IntRange(from = 0) int value) {
    return new GlideRequestOptions().priorityValueNarrow(value);
  }

  @CheckResult
  public static GlideRequestOptions qualityOf(@IntRange(from = 0, to = 100) int value) {
    return new GlideRequestOptions().qualityNarrow(value);
  }

  @CheckResult
  public static GlideRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
    return new GlideRequestOptions().encodeFormatNarrow(format);
  }

  /**
   * Each Narrow method calls one super method and casts; the cast holds because the super method
   * returns this object or, after autoClone, a clone of it.
   */
  @CheckResult
  public final GlideRequestOptions sizeMultiplierNarrow(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  public final GlideRequestOptions skipMemoryCacheNarrow(boolean skip) {
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  @CheckResult
  public final GlideRequestOptions skipMemoryCacheOfNarrow(boolean skip) {
    return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(skip);
  }

  @CheckResult
  public final GlideRequestOptions onlyRetrieveFromCacheNarrow(boolean flag) {
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @CheckResult
  public final GlideRequestOptions diskCacheStrategyNarrow(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  public final GlideRequestOptions priorityNarrow(@NonNull Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  /**
   * Placeholder shown while the load is running, given as a Drawable.
   */
  @CheckResult
  public final GlideRequestOptions drawableOfNarrow(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.placeholder(drawable);
  }

  @CheckResult
  public final GlideRequestOptions placeholderResNarrow(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  /**
   * Fallback is shown when the model to load is null.
   */
  @CheckResult
  public final GlideRequestOptions fallbackNarrow(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.fallback(drawable);
  }

  @CheckResult
  public final GlideRequestOptions errorResNarrow(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.error(resourceId);
  }

  /**
   * Error drawable is shown when the load fails.
   */
  @CheckResult
  public final GlideRequestOptions errorNarrow(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.error(drawable);
  }

  @CheckResult
  public final GlideRequestOptions fallbackResNarrow(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.fallback(resourceId);
  }

  @CheckResult
  public final GlideRequestOptions applyNarrow(@Nullable Resources.Theme theme) {
    return (GlideRequestOptions) super.theme(theme);
  }

  @CheckResult
  public final GlideRequestOptions useAnimationPoolNarrow(boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  @CheckResult
  public final GlideRequestOptions overrideNarrow(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @CheckResult
  public final GlideRequestOptions timeoutNarrow(int value) {
    return (GlideRequestOptions) super.timeout(value);
  }

  @CheckResult
  public final GlideRequestOptions optionNarrow(@NonNull Key option) {
    return (GlideRequestOptions) super.signature(option);
  }

  /**
   * Used as the last step of every cached factory so the shared instance is never changed in
   * place.
   */
  @CheckResult
  public final GlideRequestOptions autoCloneNarrow() {
    return (GlideRequestOptions) super.autoClone();
  }

  @CheckResult
  public final <T> GlideRequestOptions setOptionNarrow(@NonNull Option<T> option, @NonNull T value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  @CheckResult
  public final GlideRequestOptions resourceClassNarrow(@NonNull Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @CheckResult
  public final GlideRequestOptions encodeFormatNarrow(@NonNull Bitmap.CompressFormat format) {
    return (GlideRequestOptions) super.encodeFormat(format);
  }

  @CheckResult
  public final GlideRequestOptions qualityNarrow(@IntRange(from = 0, to = 100) int value) {
    return (GlideRequestOptions) super.encodeQuality(value);
  }

  @CheckResult
  public final GlideRequestOptions frameNarrow(@IntRange(from = 0) long frameTimeMicros) {
    return (GlideRequestOptions) super.frame(frameTimeMicros);
  }

  @CheckResult
  public final GlideRequestOptions decodeFormatNarrow(@NonNull DecodeFormat format) {
    return (GlideRequestOptions) super.format(format);
  }

  @CheckResult
  public final GlideRequestOptions lockNarrow() {
    return (GlideRequestOptions) super.lock();
  }

  @CheckResult
  public final GlideRequestOptions downsampleNarrow(@NonNull DownsampleStrategy downsampleStrategy) {
    return (GlideRequestOptions) super.downsample(downsampleStrategy);
  }

  /**
   * Calls super.override with one value, which sets width and height to it.
   */
  @CheckResult
  public final GlideRequestOptions priorityValueNarrow(@IntRange(from = 0) int value) {
    return (GlideRequestOptions) super.override(value);
  }

  @CheckResult
  public final GlideRequestOptions transformNarrow(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  /**
   * SafeVarargs allows a generic varargs parameter on this final method without a heap-pollution
   * warning.
   */
  @SafeVarargs
  @CheckResult
  public final GlideRequestOptions transformsNarrow(@NonNull Transformation<Bitmap>... transformation) {
    return (GlideRequestOptions) super.transforms(transformation);
  }

  /**
   * Optional variant: resource types with no Bitmap path skip this transformation instead of
   * failing.
   */
  @CheckResult
  public final GlideRequestOptions transformOfNarrow(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.optionalTransform(transformation);
  }

  /**
   * Generic over T, so the transformation must match the resource class. This one calls
   * super.transform; transformClassNarrow calls super.optionalTransform with the same arguments.
   */
  @CheckResult
  public final <T> GlideRequestOptions transformNarrow(
      @NonNull Class<T> resourceClass,
      @NonNull Transformation<T> transformation) {
    return (GlideRequestOptions) super.transform(resourceClass, transformation);
  }

  @CheckResult
  public final <T> GlideRequestOptions transformClassNarrow(
      @NonNull Class<T> resourceClass,
      @NonNull Transformation<T> transformation) {
    return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
  }

  /**
   * Same super call as dontAnimateNarrow; the two exist side by side and either gives the same
   * result.
   */
  @CheckResult
  public final GlideRequestOptions noAnimationNarrow() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  @CheckResult
  public final GlideRequestOptions noTransformationNarrow() {
    return (GlideRequestOptions) super.dontTransform();
  }

  /**
   * Overload of the Theme applyNarrow; this one merges another options object through super.apply.
   */
  @CheckResult
  public final GlideRequestOptions applyNarrow(@NonNull BaseRequestOptions<?> o) {
    return (GlideRequestOptions) super.apply(o);
  }

  public final GlideRequestOptions dontAnimateNarrow() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  public final GlideRequestOptions dontTransformNarrow() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @CheckResult
  public final GlideRequestOptions centerCropNarrow() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @CheckResult
  public final GlideRequestOptions fitCenterNarrow() {
    return (GlideRequestOptions) super.fitCenter();
  }

  @CheckResult
  public final GlideRequestOptions centerInsideNarrow() {
    return (GlideRequestOptions) super.centerInside();
  }

  @CheckResult
  public final GlideRequestOptions circleCropNarrow() {
    return (GlideRequestOptions) super.circleCrop();
  }

  @CheckResult
  public final GlideRequestOptions optionalCenterCropNarrow() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @CheckResult
  public final GlideRequestOptions optionalFitCenterNarrow() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @CheckResult
  public final GlideRequestOptions optionalCenterInsideNarrow() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @CheckResult
  public final GlideRequestOptions optionalCircleCropNarrow() {
    return (GlideRequestOptions) super.optionalCircleCrop();
  }
}
