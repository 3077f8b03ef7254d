/*
 * Shows an order's system design read-only. initParams reads a RichManListBean from the intent,
 * and initView uses it to fill a photo grid with the system image URLs and to show the installed
 * capacity in a locked text field. initView relies on initParams having run first. With no bean,
 * the grid shows only the add cell and the capacity stays empty. PhotoAdapter reads the shared
 * photoPaths list to size and fill the grid.
 */
package com.braranix.ssis.module.order.richman;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.filter.CapacityInputFilter;
import com.braranix.library_base.filter.NumberInputFilter;
import com.braranix.library_domain.response.ImageBean;
import com.braranix.library_domain.response.RichManListBean;
import com.braranix.ssis.R;

import java.util.ArrayList;

public class RichManPublishSystemActivity extends AbsActivity {
    private RichManListBean richManBean;
    /**
     * Parsed from the bean's capacity text; it stays 0 when parsing fails.
     */
    private float capacityValue = 0; // 装机容量
    private PhotoAdapter photoAdapter;
    private ArrayList<String> photoPaths;

    EditText capacityEdit;
    GridView photoGrid;

    private String orderId;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_man_publish_system;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        capacityEdit = (EditText) findView(R.id.capacity);
        photoGrid = (GridView) findView(R.id.gv_image);
        setTitleText("电站系统设计");
        orderId = getIntent().getStringExtra("orderId");
        photoPaths = new ArrayList<>();
        photoAdapter = new PhotoAdapter();
        photoGrid.setAdapter(photoAdapter);
        // The default used when there is no bean; it parses to 0, which is below the display
        // threshold.
        String capacity = "0";
        if(richManBean!=null) {
            if (richManBean.systemImages != null) {
                for (ImageBean imageBean : richManBean.systemImages) {
                    photoPaths.add(imageBean.ossUrl);
                }
            }
            // The bean's capacity is parsed as a float. A null value or non-numeric text leaves
            // the field empty.
            capacity = richManBean.capacity;
        }
        // The filters are set before setText below, so the shown capacity also passes through
        // them; LengthFilter(8) caps it at 8 characters.
        capacityEdit.setFilters(new InputFilter[]{new NumberInputFilter(), new CapacityInputFilter(), new InputFilter.LengthFilter(8)});
        try {
            capacityValue = Float.parseFloat(capacity);
        } catch (NullPointerException | NumberFormatException e) {
            capacityValue = 0;
        }
        // Only capacities of at least 3 are shown, and they appear as the original string. "2.5"
        // parses to 2.5 and leaves the field empty, while "5" is shown as "5".
        if(capacityValue >= 3)
            capacityEdit.setText(String.valueOf(capacity));
        // Display only
        capacityEdit.setEnabled(false);
        capacityEdit.setFocusable(false);
        // Disabling the field, removing focus and clearing the key listener together stop it from
        // taking any input.
        capacityEdit.setKeyListener(null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
    @Override
    protected void initParams() {
        super.initParams();
        // initView reads this field, so the lookup must happen before initView runs.
        richManBean = getIntent().getParcelableExtra("richManPublish");
    }

    class PhotoAdapter extends BaseAdapter {
        // At most 3 cells; while fewer photos exist, one extra cell shows the add icon
        @Override
        public int getCount() {
            // For example, 0 photos give 1 cell, 2 photos give 3 cells, and 5 photos give 3 cells
            // that show only the first three.
            if (photoPaths.size() < 3) {
                return photoPaths.size() + 1;
            } else {
                return 3;
            }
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
            // A new cell is inflated on every call and convertView is not reused; the holder only
            // groups the cell's two views.
            ViewHolder holder = new ViewHolder();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo2, parent, false);
            holder.photoView = (ImageView) view.findViewById(R.id.main_gridView_item_photo);
            holder.photoCheckBox = (CheckBox) view.findViewById(R.id.main_gridView_item_cb);
            // The cell just past the last photo is the add cell. With 3 or more photos, getCount
            // stops at 3, so every position maps to a photo.
            if (position == photoPaths.size() && photoPaths.size() != 3) {
                holder.photoView.setImageResource(R.drawable.addimages);
            } else {
                // Each photo URL is loaded with Glide, bound to this activity's context.
                Glide.with((Activity) RichManPublishSystemActivity.this.context)
                        .load(photoPaths.get(position))
                        .into(holder.photoView);
            }

            // The selection box is hidden in every cell, including the add cell.
            holder.photoCheckBox.setVisibility(View.GONE);

            return view;
        }

        private class ViewHolder {
            ImageView photoView;
            CheckBox photoCheckBox;
        }
    }
}
