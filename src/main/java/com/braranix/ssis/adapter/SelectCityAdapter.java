/*
 * Builds a city picker from one flat list of SelectCityBean, where each bean's type picks a row
 * layout. Type 3 is the located city, type 2 a nested grid of hot cities, and type 1 an entry of
 * the full city list. Every row reports the chosen name to one OnCityClickListener. The listener
 * is read at click time, so it can be set after binding.
 */
package com.braranix.ssis.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.LayoutManagerUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.SelectCityBean;
import com.braranix.ssis.widget.decoration.GridSpacingItemDecoration;

public class SelectCityAdapter extends BaseQuickAdapter<SelectCityBean, BaseViewHolder> {
    /**
     * Null until set. Clicks are ignored while it is null.
     */
    private OnCityClickListener listener;

    public SelectCityAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<SelectCityBean>() {
            @Override
            protected int getItemType(SelectCityBean selectCityBean) {
                // Null beans map to type 0, which has no layout registered here.
                return selectCityBean != null ? selectCityBean.getType() : 0;
            }
        });
        // These numbers must equal the values SelectCityBean.getType returns and the case labels
        // in convert.
        getMultiTypeDelegate().registerItemType(3, R.layout.item_select_location_city)
                .registerItemType(2, R.layout.item_select_hot_city_list)
                .registerItemType(1, R.layout.item_select_all_city);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SelectCityBean item) {
        if (item != null) {
            switch (helper.getItemViewType()) {
                case 3:
                    // When the name is empty, the placeholder is shown and a click reports an
                    // empty city (the screen then locates again).
                    final String locationCity = StringUtils.isNotEmpty(item.getName()) ? String.valueOf(item.getName()) : "定位失败";
                    helper.setText(R.id.tv_select_location_city, locationCity);
                    helper.getView(R.id.tv_select_location_city).setOnClickListener(view -> {
                        if (listener != null) {
                            // A non-empty name reports that city. An empty name reports "", not
                            // the placeholder text.
                            listener.onCityClick(StringUtils.isNotEmpty(item.getName()) ? locationCity : "");
                        }
                    });
                    break;
                case 2:
                    RecyclerView hotCityRecyclerView = helper.getView(R.id.rv_select_hot_city);
                    // The nested grid is set up only on the first bind of this holder, with the
                    // layout manager marking it as done. A rebind therefore keeps the first
                    // hot-city data and adds no second decoration.
                    if (hotCityRecyclerView.getLayoutManager() == null) {
                        hotCityRecyclerView.setLayoutManager(LayoutManagerUtils.grid(mContext, 3));
                        HotCityAdapter hotCityAdapter = new HotCityAdapter();
                        // Three columns with 15 dp spacing converted to pixels. The span count
                        // matches the grid's 3 columns.
                        hotCityRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
                                DeviceUtils.dpToPxRounded(15.0F), true));
                        hotCityRecyclerView.setAdapter(hotCityAdapter);
                        hotCityAdapter.addData(item.getSelectCityBeans());
                        hotCityAdapter.setOnItemClickListener((adapter, view, position) -> {
                            if (adapter instanceof HotCityAdapter) {
                                // Reads the bean from the nested adapter at the clicked position.
                                // String.valueOf reports a null name as "null".
                                String hotCity = ((SelectCityBean) ((HotCityAdapter) adapter).getItem(position)).getName();
                                if (listener != null) {
                                    listener.onCityClick(String.valueOf(hotCity));
                                }
                            }
                        });
                    }
                    break;
                case 1:
                    helper.setText(R.id.tv_select_all_city, String.valueOf(item.getName()));
                    helper.getView(R.id.ll_select_all_city).setOnClickListener(view -> {
                        if (listener != null) {
                            // The position is read when the click happens rather than captured at
                            // bind, so the bean still matches the row after items shift.
                            int position = helper.getLayoutPosition();
                            SelectCityBean bean = getItem(position);
                            listener.onCityClick(String.valueOf(bean.getName()));
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Receives the chosen city name. The location row reports an empty string when no city was
     * located.
     */
    public interface OnCityClickListener {
        void onCityClick(String city);
    }
}
