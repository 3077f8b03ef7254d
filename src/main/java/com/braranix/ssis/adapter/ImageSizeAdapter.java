/*
 * Gives every row the same fixed size. The width is computed once from the screen width and 26dp,
 * and the height is that width scaled by 0.3459. convert only applies this size and binds nothing
 * from the string item.
 */
package com.braranix.ssis.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.SizeCalculator;

public class ImageSizeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final int itemWidth;
    private final int itemHeight;

    public ImageSizeAdapter(int layoutResId) {
        super(layoutResId);
        // Both sizes are computed once, at construction. A later change in screen width does not
        // update rows built by this adapter.
        itemWidth = (int) SizeCalculator.calculate(DeviceUtils.getScreenWidth(), DeviceUtils.dpToPxRounded(26.0F));
        itemHeight = (int) SizeCalculator.scale(itemWidth, 0.3459);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        lp.height = itemHeight;
        lp.width = itemWidth;
        helper.itemView.setLayoutParams(lp);
    }

}
