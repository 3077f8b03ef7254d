/*
 * Gives each path its own full-size, zoomable PhotoView page, loaded with Glide. instantiateItem
 * adds the view to the container and returns it as the page object. isViewFromObject depends on
 * that identity, and destroyItem removes the same view.
 */
package com.braranix.ssis.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<String> paths;
    private Context context;

    public PhotoPagerAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The path list is held by reference, so the page count follows the caller's list.
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(paths.get(position)).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as changed after notifyDataSetChanged.
        // All pages are rebuilt, so edits to paths appear, at the cost of reloading each image.
        return POSITION_NONE;
    }


}
