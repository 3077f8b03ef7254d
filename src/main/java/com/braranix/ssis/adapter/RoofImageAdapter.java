/*
 * Shows roof images in a list by loading each ImageInfo's ossUrl into the row's image view.
 */
package com.braranix.ssis.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.model.ImageInfo;
import com.braranix.library_base.image.ImageLoader;
import com.braranix.ssis.R;

public class RoofImageAdapter extends BaseQuickAdapter<ImageInfo,BaseViewHolder> {
    public RoofImageAdapter() {
        super(R.layout.item_roof_image);
    }
    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        if(item != null){
            // String.valueOf turns a null ossUrl into the text "null". Null items are skipped
            // without touching the view.
            ImageLoader.loadImage(mContext,String.valueOf(item.ossUrl),(ImageView)helper.getView(R.id.iv_roof));
        }
    }
}
