/*
 * Fills each item_select_hot_city row with the city's name in tv_select_hot_city.
 */
package com.braranix.ssis.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.SelectCityBean;

public class HotCityAdapter extends BaseQuickAdapter<SelectCityBean, BaseViewHolder> {

    public HotCityAdapter() {
        super(R.layout.item_select_hot_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCityBean item) {
        // A null item leaves the row's earlier text in place, and String.valueOf shows a null name
        // as "null".
        if (item != null) {
            helper.setText(R.id.tv_select_hot_city, String.valueOf(item.getName()));
        }
    }

}
