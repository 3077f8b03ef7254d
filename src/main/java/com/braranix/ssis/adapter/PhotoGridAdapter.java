/*
 * Grid for picking photos, capped at MAX_PHOTOS. It shows the chosen photos and, while there are
 * fewer than six, a trailing add button. The adapter owns its path list and fills it by copying in
 * setPhotoPaths. Each bind adds a throttled check-box click subscription to a CompositeDisposable,
 * which getDisposables hands out. Clicks are forwarded with the cell position to
 * OnPhotoClickListener.
 */
package com.braranix.ssis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.library_base.image.ImageLoader;
import com.braranix.ssis.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;

public class PhotoGridAdapter extends BaseAdapter {

    private static final int MAX_PHOTOS = 6;

    private CompositeDisposable disposables;
    private List<String> photoPaths;
    private OnPhotoClickListener listener;

    public PhotoGridAdapter() {

        // Both fields are still null when the constructor runs, so these checks always create the
        // collections.
        if (disposables == null) {

            disposables = new CompositeDisposable();
        }

        if (photoPaths == null) {
            photoPaths = new ArrayList<>();
        }

    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    /**
     * Copies the contents into the adapter's own list, so later changes to the passed list have no
     * effect here. Passing null empties the grid. No refresh is triggered, so the caller must call
     * notifyDataSetChanged.
     */
    public void setPhotoPaths(List<String> photoPaths) {

        if (this.photoPaths == null) {
            this.photoPaths = new ArrayList<>();
        }

        this.photoPaths.clear();

        if (photoPaths != null) {
            this.photoPaths.addAll(photoPaths);
        }


    }

    @Override
    public int getCount() {
        // Example: 4 photos give 5 cells, the photos plus the add cell. 6 photos give 6 cells with
        // no add cell. A list longer than 6 still gives 6, so only the first six photos show.
        return photoPaths.size() < MAX_PHOTOS ? photoPaths.size() + 1 : MAX_PHOTOS;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Recycled views carry their holder as a tag. That is why both branches below set all
        // three visibilities: otherwise a reused cell could keep the state of its last position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_evaluate, parent, false);
            convertView.setTag(new PhotoViewHolder(convertView));
        }

        PhotoViewHolder holder = (PhotoViewHolder) convertView.getTag();

        // The add cell is the position just past the last photo. At 6 photos the count stops at 6,
        // so this position is never reached.
        if (position == photoPaths.size() && photoPaths.size() != MAX_PHOTOS) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
        } else {

            // Any position below the photo count loads that path and shows the check box in place
            // of the add button.
            ImageLoader.loadImage(convertView.getContext(), photoPaths.get(position), holder.photoView);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);

        }

        if (disposables != null) {
            // clicks on the check box, throttled to one per two seconds
            disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(holder.checkBox)
                    .throttleFirst(2L, TimeUnit.SECONDS)
                    .subscribe(v -> {
                        // Clicks are dropped while no listener is set.
                        if (listener != null) {
                            listener.onPhotoClick(position);
                        }
                    }));
        }

        return convertView;

    }

    /**
     * Looks up the photo, check-box and add-button views once, so recycled cells can skip
     * findViewById.
     */
    protected class PhotoViewHolder extends BaseViewHolder {

        ImageView photoView;
        CheckBox checkBox;
        LinearLayout addButton;


        public PhotoViewHolder(View view) {
            super(view);
            photoView = (ImageView) view.findViewById(R.id.main_gridView_item_photo);
            checkBox = (CheckBox) view.findViewById(R.id.main_gridView_item_cb);
            addButton = (LinearLayout) view.findViewById(R.id.ll_main_gridView_item_photo_add);
        }
    }

    public interface OnPhotoClickListener {

        void onPhotoClick(int position);

    }

}
