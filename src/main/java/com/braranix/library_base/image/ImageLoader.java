/*
 * Wraps Glide loads in static helpers that each take a Context, a source (a URL string, a resource
 * id or a File) and a destination, and start the request at once. Every helper starts from
 * GlideManager.with(context) and chains options such as a placeholder, a bitmap transformation, a
 * cross-fade or no animation, a disk cache strategy or an explicit size. Each chain ends in
 * into(), which hands the request to Glide. Nothing is returned and the class holds no state. The
 * rounded-corner helpers share RoundedCornersTransformation, which takes its radius in dp and
 * turns it into pixels when the transformation is built.
 */
package com.braranix.library_base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.braranix.library_base.ResourceIds;

import java.io.File;

/**
 * Holds only static methods, and each call builds a new request. When into() gets an ImageView,
 * Glide drops any earlier request still bound to that view, so a recycled list row shows only the
 * latest image.
 */
public class ImageLoader {

    /**
     * Plain URL load: the white color resource fills the view until the image arrives, then
     * crossFade blends from that placeholder to the result.
     */
    public static void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .placeholder(ResourceIds.color.white)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }

    /**
     * Same chain as loadImage, with resId as the source; the int overload of load treats it as an
     * Android resource id.
     */
    public static void loadResource(@NonNull Context context, int resId, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(resId)
                .placeholder(ResourceIds.color.white)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }

    /**
     * File version of loadImage: a white placeholder, then a cross-fade to the decoded file.
     */
    public static void loadFile(@NonNull Context context, @NonNull File file, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(file)
                .placeholder(ResourceIds.color.white)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }

    /**
     * Like loadImage, but the caller picks the placeholder; placeholderId must be a drawable or
     * color resource id that Glide can resolve.
     */
    public static void loadImageWithPlaceholder(@NonNull Context context, @NonNull String url, int placeholderId, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .placeholder(placeholderId)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }


    /**
     * 默认圆角2dp
     */
    public static void loadRoundedImage(@NonNull Context context, @NonNull String url, @NonNull ImageView target) {
        // Uses the white placeholder and the no-argument RoundedCornersTransformation. Glide
        // applies transformations only to the loaded image, so the placeholder itself keeps square
        // corners.
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .placeholder(ResourceIds.color.white)
                .transform(new RoundedCornersTransformation())
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }

    /**
     * 默认圆角2dp
     */
    public static void loadRoundedResource(@NonNull Context context, @DrawableRes int resourceId, @NonNull ImageView target) {
        // Sets no placeholder; the corner radius comes from the same default transformation as
        // loadRoundedImage.
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(resourceId)
                .transform(new RoundedCornersTransformation())
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }

    /**
     * 默认圆角2dp
     */
    public static void loadRoundedFile(@NonNull Context context, @NonNull File file, @NonNull ImageView target) {
        // File source with the default rounded corners and no placeholder, the same chain as
        // loadRoundedResource.
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(file)
                .transform(new RoundedCornersTransformation())
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }

    /**
     * radius is in dp, and RoundedCornersTransformation multiplies it by the screen density and
     * rounds. For radius 4 on density 2.0: 4 * 2.0 + 0.5 = 8.5, cut to 8 px. No placeholder is
     * set.
     */
    public static void loadImageWithRadius(@NonNull Context context, @NonNull String url, @NonNull ImageView target, int radius) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .transform(new RoundedCornersTransformation(radius))
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }

    /**
     * Combines a caller-chosen placeholder with the default rounded corners and a cross-fade.
     */
    public static void loadRoundedImageWithPlaceholder(@NonNull Context context,
                                                       @NonNull String url,
                                                       int placeResourceId,
                                                       @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .placeholder(placeResourceId)
                .transform(new RoundedCornersTransformation())
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }

    /**
     * Loads a File with the caller's placeholder and also applies the default
     * RoundedCornersTransformation, like the rounded helpers.
     */
    public static void loadFileWithPlaceholder(@NonNull Context context,
                                               @NonNull File file,
                                               int placeResourceId,
                                               @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(file)
                .placeholder(placeResourceId)
                .transform(new RoundedCornersTransformation())
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }

    /**
     * CenterCrop scales the decoded image until it covers the requested size, then crops the
     * overflow at decode time; no placeholder is set.
     */
    public static void loadCenterCropImage(@NonNull Context context, @NonNull String url,
                                           @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .transform(new CenterCrop())
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());
        request.into(target);
    }

    /**
     * dontAnimate turns off any transition, so the decoded image replaces the view's content at
     * once; no placeholder is set.
     */
    public static void loadStaticImage(@NonNull Context context, @NonNull String url, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(url)
                .dontAnimate()
                .into(target);
    }

    /**
     * File version of loadStaticImage: no transition and no placeholder.
     */
    public static void loadStaticFile(@NonNull Context context, @NonNull File file, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(file)
                .dontAnimate()
                .into(target);
    }


    /**
     * asBitmap decodes a single Bitmap, so an animated source shows one still frame.
     * DiskCacheStrategy.RESOURCE keeps only the decoded result on disk, not the downloaded source
     * data.
     */
    public static void loadStaticBitmap(@NonNull Context context, @NonNull String url, @NonNull ImageView target) {
        GlideManager.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .into(target);
    }

    /**
     * Uses the default transition and no placeholder. RESOURCE caching stores only the decoded
     * image, so a later load of the same URL at another size or with other options fetches the
     * source again.
     */
    public static void loadCachedImage(@NonNull Context context, @NonNull String url, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(target);
    }

    /**
     * loadCachedImage with a placeholder chosen by the caller.
     */
    public static void loadCachedImageWithPlaceholder(@NonNull Context context, @NonNull String url, int placeholderId, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(url)
                .placeholder(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(target);
    }

    /**
     * No transition, with the caller's placeholder. The order of dontAnimate and placeholder in
     * the chain does not matter, since both only set options on the request.
     */
    public static void loadStaticImageWithPlaceholder(@NonNull Context context, @NonNull String url, int placeholderId, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(placeholderId)
                .into(target);
    }

    /**
     * File version of loadStaticImageWithPlaceholder.
     */
    public static void loadStaticFileWithPlaceholder(@NonNull Context context, @NonNull File file, int placeholderId, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(file)
                .dontAnimate()
                .placeholder(placeholderId)
                .into(target);
    }

    /**
     * Delivers the decoded Bitmap to any Target<Bitmap>, so the caller handles the result itself
     * instead of an ImageView; no placeholder or transition is set.
     */
    public static void loadBitmapInto(@NonNull Context context, @NonNull String url, com.bumptech.glide.request.target.Target<Bitmap> target) {
        GlideManager.with(context)
                .asBitmap()
                .load(url)
                .into(target);
    }

    /**
     * A BitmapImageViewTarget is also a Target<Bitmap>, so Java picks this more specific overload
     * for it; the request chain is the same as in the overload above.
     */
    public static void loadBitmapInto(@NonNull Context context, @NonNull String url, com.bumptech.glide.request.target.BitmapImageViewTarget bitmapTarget) {
        GlideManager.with(context)
                .asBitmap()
                .load(url)
                .into(bitmapTarget);
    }

    /**
     * Adds a caller-chosen placeholder, which the target receives while the bitmap is still
     * loading.
     */
    public static void loadBitmapInto(@NonNull Context context, @NonNull String url, int placeholderId, com.bumptech.glide.request.target.BitmapImageViewTarget bitmapTarget) {
        GlideManager.with(context)
                .asBitmap()
                .load(url)
                .placeholder(placeholderId)
                .into(bitmapTarget);
    }

    /**
     * asGif decodes the URL as an animated GIF and hands it to a raw CustomTarget. That target
     * gets the placeholder while loading and must handle both the result and its clearing.
     */
    public static void loadGifInto(@NonNull Context context, @NonNull String url, int placeholderId, com.bumptech.glide.request.target.CustomTarget target) {
        GlideManager.with(context)
                .asGif()
                .load(url)
                .placeholder(placeholderId)
                .into(target);
    }

    /**
     * File-source version of the GIF load above, with the same placeholder and target handling.
     */
    public static void loadGifInto(@NonNull Context context, @NonNull File file, int placeholderId, com.bumptech.glide.request.target.CustomTarget target) {
        GlideManager.with(context)
                .asGif()
                .load(file)
                .placeholder(placeholderId)
                .into(target);
    }

    /**
     * override makes Glide decode at width by height pixels instead of the view's measured size;
     * for example, 200 and 100 request a 200x100 px result, which is then cross-faded in.
     */
    public static void loadResizedImage(@NonNull Context context, @NonNull String url, @NonNull ImageView target,
                                        int width, int height) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .override(width, height)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());

        request.into(target);
    }

    /**
     * circleCrop center-crops the image into a circle. The placeholder is shown as it is, then
     * cross-faded to the circular result.
     */
    public static void loadCircleImageWithPlaceholder(@NonNull Context context, @NonNull String url, int placeholderId, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .circleCrop()
                .placeholder(placeholderId)
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade());
        request.into(target);
    }
}
