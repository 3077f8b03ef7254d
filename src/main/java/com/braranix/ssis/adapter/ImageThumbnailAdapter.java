/*
 * Shows a list of Image records. For each record it inflates item_image and loads the image's
 * remote URL into it with Glide. The cell count equals the list size, with no extra tile.
 */
package com.braranix.ssis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Image;

import java.util.List;

public class ImageThumbnailAdapter extends BaseAdapter {

    private List<Image> images;
    private Context context;

    public ImageThumbnailAdapter(Context context, List<Image> images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the caller's changes appear after
        // notifyDataSetChanged. A null list makes this throw.
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view and holder are made on every call and convertView is not reused. Each bind
        // costs an inflation, but no state from a recycled view carries over.
        ImageHolder holder = new ImageHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);

        // Loads the picture from its address.
        Glide.with(context)
                .load(images.get(position).getOssUrl())
                .into(holder.imageView);

        return convertView;


    }

    class ImageHolder {
        ImageView imageView;
    }

}
