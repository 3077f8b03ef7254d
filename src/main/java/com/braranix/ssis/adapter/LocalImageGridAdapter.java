/*
 * Shows local image files in a grid, followed by one trailing tile. Photos are loaded with Glide
 * from File objects built from the paths. The trailing tile shows bg_take_photo_limit and is
 * hidden once the number of photos equals maxCount.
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

import java.io.File;
import java.util.ArrayList;

public class LocalImageGridAdapter extends BaseAdapter {

    private ArrayList<String> paths;
    private Context context;
    private int maxCount;


    public LocalImageGridAdapter(Context context, ArrayList<String> paths, int maxCount) {
        this.paths = paths;
        this.context = context;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // The extra cell is always counted. Even at the limit, only its ImageView is hidden; the
        // cell itself stays in the grid.
        return paths.size() + 1;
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

        LocalImageHolder holder = new LocalImageHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);

        // Every position below paths.size() is a file path. The one position equal to it is the
        // trailing tile.
        if (position != paths.size()) {
            Glide.with(context)
                    .load(new File(paths.get(position)))
                    .into(holder.imageView);
        } else {

            // Example with maxCount 9: with 9 paths the tile sits at position 9, which equals
            // maxCount, so it is hidden. With 5 paths it sits at position 5 and is shown. With
            // more than 9 paths the tile position passes maxCount, so it is shown again.
            if (position == maxCount) {
                holder.imageView.setVisibility(View.GONE);
            }
            // The drawable is set even when the view has just been hidden.
            holder.imageView.setImageResource(R.drawable.bg_take_photo_limit);

        }

        return convertView;


    }

    class LocalImageHolder {

        ImageView imageView;

    }

}
