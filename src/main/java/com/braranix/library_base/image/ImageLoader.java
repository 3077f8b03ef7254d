package com.braranix.library_base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.c.a.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.braranix.library_base.ResourceIds;

import java.io.File;

public class ImageLoader {

    public static void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .a(ResourceIds.ColorRes2.white)
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }

    public static void loadResource(@NonNull Context context, int resId, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(resId)
                .a(ResourceIds.ColorRes2.white)
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }

    public static void loadFile(@NonNull Context context, @NonNull File file, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(file)
                .a(ResourceIds.ColorRes2.white)
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }

    public static void loadImageWithPlaceholder(@NonNull Context context, @NonNull String url, int placeholderId, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .a(placeholderId)
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }


    /**
     * 默认圆角2dp
     */
    public static void loadRoundedImage(@NonNull Context context, @NonNull String url, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .a(ResourceIds.ColorRes2.white)
                .a(new RoundedCornersTransformation())
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }

    /**
     * 默认圆角2dp
     */
    public static void loadRoundedResource(@NonNull Context context, @DrawableRes int resourceId, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(resourceId)
                .a(new RoundedCornersTransformation())
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }

    /**
     * 默认圆角2dp
     */
    public static void loadRoundedFile(@NonNull Context context, @NonNull File file, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(file)
                .a(new RoundedCornersTransformation())
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }

    public static void loadImageWithRadius(@NonNull Context context, @NonNull String url, @NonNull ImageView target, int radius) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .a(new RoundedCornersTransformation(radius))
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }

    public static void loadRoundedImageWithPlaceholder(@NonNull Context context,
                                                       @NonNull String url,
                                                       int placeResourceId,
                                                       @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .a(placeResourceId)
                .a(new RoundedCornersTransformation())
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }

    public static void loadFileWithPlaceholder(@NonNull Context context,
                                               @NonNull File file,
                                               int placeResourceId,
                                               @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(file)
                .a(placeResourceId)
                .a(new RoundedCornersTransformation())
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }

    public static void loadCenterCropImage(@NonNull Context context, @NonNull String url,
                                           @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .a(new l())
                .transition(
                        new DrawableTransitionOptions()
                                .e());
        request.into(target);
    }

    public static void loadStaticImage(@NonNull Context context, @NonNull String url, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(url)
                .q()
                .into(target);
    }

    public static void loadStaticFile(@NonNull Context context, @NonNull File file, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(file)
                .q()
                .into(target);
    }


    public static void loadStaticBitmap(@NonNull Context context, @NonNull String url, @NonNull ImageView target) {
        GlideManager.with(context)
                .p()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.d)
                .q()
                .into(target);
    }

    public static void loadCachedImage(@NonNull Context context, @NonNull String url, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.d)
                .into(target);
    }

    public static void loadCachedImageWithPlaceholder(@NonNull Context context, @NonNull String url, int placeholderId, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(url)
                .a(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.d)
                .into(target);
    }

    public static void loadStaticImageWithPlaceholder(@NonNull Context context, @NonNull String url, int placeholderId, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(url)
                .i()
                .a(placeholderId)
                .into(target);
    }

    public static void loadStaticFileWithPlaceholder(@NonNull Context context, @NonNull File file, int placeholderId, @NonNull ImageView target) {
        GlideManager.with(context)
                .load(file)
                .i()
                .a(placeholderId)
                .into(target);
    }

    public static void loadBitmapInto(@NonNull Context context, @NonNull String url, com.bumptech.glide.e.a.l<Bitmap> target) {
        GlideManager.with(context)
                .p()
                .load(url)
                .into(target);
    }

    public static void loadBitmapInto(@NonNull Context context, @NonNull String url, com.bumptech.glide.e.a.c bitmapTarget) {
        GlideManager.with(context)
                .p()
                .load(url)
                .into(bitmapTarget);
    }

    public static void loadBitmapInto(@NonNull Context context, @NonNull String url, int placeholderId, com.bumptech.glide.e.a.c bitmapTarget) {
        GlideManager.with(context)
                .p()
                .load(url)
                .a(placeholderId)
                .into(bitmapTarget);
    }

    public static void loadGifInto(@NonNull Context context, @NonNull String url, int placeholderId, com.bumptech.glide.e.a.e target) {
        GlideManager.with(context)
                .r()
                .load(url)
                .a(placeholderId)
                .into(target);
    }

    public static void loadGifInto(@NonNull Context context, @NonNull File file, int placeholderId, com.bumptech.glide.e.a.e target) {
        GlideManager.with(context)
                .r()
                .load(file)
                .a(placeholderId)
                .into(target);
    }

    public static void loadResizedImage(@NonNull Context context, @NonNull String url, @NonNull ImageView target,
                                        int width, int height) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .override(width, height)
                .transition(
                        new DrawableTransitionOptions()
                                .e());

        request.into(target);
    }

    public static void loadCircleImageWithPlaceholder(@NonNull Context context, @NonNull String url, int placeholderId, @NonNull ImageView target) {
        RequestBuilder<Drawable> request = GlideManager.with(context)
                .load(url)
                .k()
                .a(placeholderId)
                .transition(
                        new DrawableTransitionOptions()
                                .e());
        request.into(target);
    }
}
