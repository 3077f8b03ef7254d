/*
 * Shows remote photos in a grid, followed by one trailing add tile. Each photo's check box sends a
 * delete request to the server. On success, the photo is removed from both caller-owned lists and
 * the grid refreshes. The code treats paths and selectedPaths as parallel: index i of
 * selectedPaths holds the server id of the photo at index i of paths. getView inflates a fresh
 * view on every call and ignores convertView.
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

public class EditablePhotoAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> paths;
    private ArrayList<String> selectedPaths;

    public EditablePhotoAdapter(Activity activity, ArrayList<String> paths, ArrayList<String> selectedPaths) {
        this.activity = activity;
        this.paths = paths;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public int getCount() {

        // One cell more than there are photos, because the last cell is the add tile. With 3
        // paths, positions 0 to 2 are photos and position 3 is the tile.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        PhotoSelectHolder holder = new PhotoSelectHolder();

        convertView = LayoutInflater.from(activity).inflate(R.layout.item_photo, parent, false);
        holder.imageView = (ImageView) convertView.findViewById(R.id.main_gridView_item_photo);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.main_gridView_item_cb);

        // The position equal to paths.size() is the add tile. Its check box is hidden and the add
        // drawable is shown instead of a loaded image.
        if (position != paths.size()) {
            Glide.with(activity)
                    .load(paths.get(position))
                    .into(holder.imageView);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.skill_add);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent while selectedPaths is empty. The id is read at the position
                // captured when this view was bound.
                if (selectedPaths.size() != 0) {
                    final String id = selectedPaths.get(position);
                    PostRequest<String> request = OkGo.<String>post("https://api.example/ssis/common/file/delete")
                            .params("token", (String) SpUtils.get(activity, "token", ""))
                            .params("id", id);
                    request.execute(new ResponseCallback(activity) {
                        @Override
                        public void onSuccess(Response<String> response) {

                            // The index is looked up again when the request succeeds, instead of
                            // reusing position, because the lists may have changed while the
                            // request was in flight. If the id is gone by then, both lists stay
                            // untouched, but the toast and the refresh still run.
                            int index = selectedPaths.indexOf(id);
                            if (index >= 0) {
                                paths.remove(index);
                                selectedPaths.remove(index);
                            }
                            ToastUtils.show("删除成功");
                            notifyDataSetChanged();

                        }

                    });
                }
            }
        });

        return convertView;

    }

    private class PhotoSelectHolder {
        ImageView imageView;
        CheckBox checkBox;
    }

}
