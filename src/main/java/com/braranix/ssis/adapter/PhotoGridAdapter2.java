/*
 * Shows a grid of photos loaded from paths, followed by one trailing tile with a take-photo image.
 * Tapping a photo's check box deletes that photo on the server. photoPaths and ids are parallel
 * lists held by reference and shared with the caller. A successful delete removes the same index
 * from both lists and refreshes the grid. The trailing tile has no photo and no check box.
 */
package com.braranix.ssis.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

public class PhotoGridAdapter2 extends BaseAdapter {
    private Activity activity;
    //照片地址
    private ArrayList<String> photoPaths;

    /**
     * Server file ids, index-aligned with photoPaths. Once non-empty, the click handler calls
     * ids.get(position), so it needs an entry for each photo position.
     */
    private ArrayList<String> ids;

    /**
     * 是否显示选择框
     */
    private boolean showCheckBox;

    public PhotoGridAdapter2(Activity activity, ArrayList<String> photoPaths, ArrayList<String> ids, boolean showCheckBox) {
        this.activity = activity;
        this.photoPaths = photoPaths;
        this.ids = ids;
        this.showCheckBox = showCheckBox;
    }

    @Override
    public int getCount() {
        // One extra cell for the trailing tile. For example, 3 photos give 4 cells: positions 0 to
        // 2 are photos and 3 is the tile.
        return photoPaths.size() + 1;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so the holder only
        // groups the two lookups.
        PhotoHolder holder = new PhotoHolder();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo,
                parent, false);
        holder.imageView = (ImageView) view
                .findViewById(R.id.main_gridView_item_photo);
        holder.checkBox = (CheckBox) view.findViewById(R.id.main_gridView_item_cb);
        // 判断是否是最后一个
        if (position != photoPaths.size()) {
            Glide.with(activity)
                    .load(photoPaths.get(position))
                    .into(holder.imageView);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.bg_take_photo_limit);
        }

        // Runs after the tile branch, so when showCheckBox is false the box is hidden on every
        // cell.
        if(!showCheckBox){
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty id list no request is sent, so photos without server ids cannot be
                // deleted here.
                if (ids.size() != 0) {
                    final String id = ids.get(position);
                    PostRequest<String> postRequest = OkGo.<String>post("https://api.example/ssis/common/file/delete");
                    // The token is read from shared preferences and defaults to "" when none is
                    // stored.
                    postRequest
                            .params("token", (String) SpUtils.get(activity, "token", ""))
                            .params("id", id)

                            .execute(new ResponseCallback(activity) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // The index is looked up again by id instead of reusing
                                    // position, because other deletions may shift both lists
                                    // before this response arrives. An id that is no longer
                                    // present leaves the lists unchanged.
                                    int index = ids.indexOf(id);
                                    if (index >= 0) {
                                        photoPaths.remove(index);
                                        ids.remove(index);
                                    }
                                    ToastUtils.show(activity, "删除成功");
                                    notifyDataSetChanged();
                                }
                            });
                }
            }
        });

        return view;
    }

    private class PhotoHolder {
        ImageView imageView;
        CheckBox checkBox;
    }
}
