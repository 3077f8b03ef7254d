/*
 * Coupon screen. No list data is loaded, so it shows the empty state with its own text and icon.
 * Its menu entry opens the coupon explanation web page.
 */
package com.braranix.ssis.module.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.WebUtilProvider;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.ImageSizeAdapter;

/**
 * 优惠券
 */
public class CouponsActivity extends AbsActivity {

    private ImageSizeAdapter couponAdapter;

    @Override
    protected void onReload() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.include_recycler;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("优惠卷");

        // Menu entry that opens the fixed coupon explanation page through the shared web router.
        setMenuText("优惠说明", v ->
                WebUtilProvider.getWebRouter().openUrl(this,
                        "https://apptd.example/H5/SSIS/ssisH5Page/index.html?id=SSIS_INFO_003"));

        RecyclerView recyclerView = (RecyclerView) findView(R.id.list);
        // The empty view is shown first, then given the coupon-specific text and icon.
        showEmpty();
        setEmptyText("暂无优惠券");
        setEmptyIcon(R.drawable.discount);
    }
}
