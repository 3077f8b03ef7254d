/*
 * Builds one banner page per BannerItem. Each page gets a stretched rounded image loaded from the
 * item's path, and a tap hands the item's fields to BrowserLauncher.
 */
package com.braranix.ssis.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.braranix.model.BannerItem;
import com.braranix.library_base.browser.BrowserLauncher;
import com.braranix.library_base.image.ImageLoader;
import com.braranix.library_base.view.SelectableRoundedImageView;
import com.braranix.library_base.view.banner.BannerAdapter;
import com.braranix.ssis.R;

import java.util.List;

/**
 * 轮播图
 */
public class BannerImageAdapter extends BannerAdapter<BannerItem> {

   
    public BannerImageAdapter(List<BannerItem> data) {
        super(data);
    }

    /**
     * The row is inflated with no parent, so any layout params on the root of item_banner_image
     * are not applied; the lint warning for that is suppressed.
     */
    @SuppressLint("InflateParams")
    @Override
    protected View createView(Context context, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
        SelectableRoundedImageView imageView = (SelectableRoundedImageView) view.findViewById(R.id.img);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The item is captured when the view is created, so the click listener opens the entry for
        // this position. String.valueOf turns each field into text, and a null reference becomes
        // "null".
        final BannerItem bannerItem = data.get(position);
        //加载图片
        ImageLoader.loadImage(context,bannerItem.path,imageView);

        //设置点击事件
        imageView.setOnClickListener(v -> BrowserLauncher.launch(context,String.valueOf(bannerItem.skipType),String.valueOf(bannerItem.skipUrl)
                ,String.valueOf(bannerItem.title),String.valueOf(bannerItem.skipShareUrl),String.valueOf(bannerItem.skipImagePath)
                ,String.valueOf(bannerItem.skipTitle),String.valueOf(bannerItem.skipContent)));

        return view;
    }
}
