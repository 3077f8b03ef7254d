/*
 * Home-screen adapter that mixes three row kinds, chosen by getItemType: 0 is a banner carousel, 1
 * is a scrolling message marquee, and 2 is a service-order card. convert casts without checking.
 * Types 0 and 1 must be HomeItem instances and type 2 must be a ServiceOrderSummary, or a
 * ClassCastException is thrown. Any other type code binds nothing.
 */
package com.braranix.ssis.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braranix.enums.ServiceStatus;
import com.braranix.model.HomeItem;
import com.braranix.model.ServiceOrderSummary;
import com.braranix.library_base.image.ImageLoader;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.NumberUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.view.UPMarqueeView;
import com.braranix.library_base.view.adapter.SimpleBindListener;
import com.braranix.library_base.view.adapter.ViewHolder;
import com.braranix.library_base.view.banner.Banner;
import com.braranix.ssis.R;

import java.util.List;

public class HomeMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public HomeMultiAdapter(List<MultiItemEntity> data) {
        super(data);
        // Maps each type code to its layout. These codes must match the values the items return
        // from getItemType.
        addItemType(0, R.layout.include_banner);
        addItemType(1, R.layout.include_marquee);
        addItemType(2, R.layout.item_pick_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                HomeItem banners = (HomeItem) item;
                // A new BannerImageAdapter is built on every bind from the item's banners list.
                BannerImageAdapter adapter = new BannerImageAdapter(banners.banners);
                Banner banner = (Banner) helper.getView(R.id.banner);
                // The banner is resized before its adapter is attached. The width becomes the full
                // screen width and the height is taken from the banner's own parent-layout height.
                ViewGroup.LayoutParams lps = banner.getLayoutParams();
                lps.width = DeviceUtils.getScreenWidth();
                lps.height = banner.getParentLayoutHeight();
                banner.setLayoutParams(lps);
                banner.setScaleMode();
                banner.setAdapter(adapter);
                break;
            case 1:
                HomeItem msg = (HomeItem) item;
                UPMarqueeView marquee = (UPMarqueeView) helper.getView(R.id.marquee);
                final View shadow = helper.getView(R.id.shadow);
                // Each marquee entry inflates item_loop_msg, and the bound string goes into its
                // title view.
                marquee.setAdapter(R.layout.item_loop_msg, msg.messages, new SimpleBindListener<String>() {
                    @Override
                    public void onBindItem(int i, int i1, String s, ViewHolder viewHolder) {
                        TextView title = (TextView) viewHolder.getView(R.id.title);
                        title.setText(s);
                    }

                    @Override
                    public void onViewAttached(int i, ViewHolder viewHolder) {
                        // Every time a marquee item view is attached, the shadow view, captured
                        // from this row, is set to the pixel height of 46dp.
                        ViewGroup.LayoutParams lp = shadow.getLayoutParams();
                        lp.height = DeviceUtils.dpToPxRounded(46.0F);
                        shadow.setLayoutParams(lp);
                    }
                });
                break;
            case 2:
                ServiceOrderSummary ss = (ServiceOrderSummary) item;
                helper.setText(R.id.title, StringUtils.orDefault(ss.serviceName, "民居光伏安装"));
                // capacity is first turned into a double, then formatted with a " kW" suffix.
                helper.setText(R.id.kw, NumberUtils.format(NumberUtils.toDouble(ss.capacity)) + " kW");
                helper.setText(R.id.region, StringUtils.orDefault(ss.customerAddress,  "位置未知"));
                // A missing fee shows as the text "0" after the yen sign.
                helper.setText(R.id.fee, "¥ " + StringUtils.orDefault(ss.serviceFee, "0"));
                helper.setText(R.id.company, StringUtils.orDefault(ss.publishmanName, "未知"));
                // The status text comes from the ServiceStatus constant looked up by the
                // serviceStatus key.
                helper.setText(R.id.status, ServiceStatus.fromKey(ss.serviceStatus).getStatusText());
                // default_user is the placeholder while the portrait URL loads.
                ImageLoader.loadImageWithPlaceholder(mContext, ss.portraitImageUrl, R.drawable.default_user, (ImageView) helper.getView(R.id.portrait));
                break;
            default:
                break;
        }
    }
}
