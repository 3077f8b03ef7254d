/*
 * Shows the home feed of the chosen city as one list: page 1 is rebuilt as a banner row, a message
 * row and the first orders, and later pages only append orders. initData sets up the bar and the
 * list, then starts onReload. The list's pull and load-more callbacks, and a city chosen in
 * SelectCityActivity, all end in loadPage. loadPage reads the stored locality on every call, so
 * the query always follows the last saved city. bindPage sets both the paging state and the
 * unread-message dot from each answer.
 */
package com.braranix.ssis.module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braranix.api.request.PageRequest;
import com.braranix.library_base.abs.StateFragment;
import com.braranix.library_base.common.LocationInfo;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.CollectionUtils;
import com.braranix.library_base.util.LayoutManagerUtils;
import com.braranix.library_base.util.ParamUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.view.PullRecyclerView;
import com.braranix.model.HomePageData;
import com.braranix.model.ServiceOrderSummary;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.HomeMultiAdapter;
import com.braranix.ssis.module.SelectCityActivity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页: banners, the message marquee and the open orders of the chosen city, page by page. The city
 * in the bar is picked in SelectCityActivity (it answers with result code 2 and extra "locality") and
 * kept as the stored location; the home feed needs no login.
 */
public class HomeFragment extends StateFragment implements PullRecyclerView.OnRefreshAndLoadMoreListener {

    /**
     * Request code that onActivityResult matches to know the answer comes from the city picker.
     */
    private static final int REQUEST_CITY = 1;

    private final List<MultiItemEntity> rows = new ArrayList<>();
    private HomeMultiAdapter adapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The bar shows the stored locality, or the prompt text when none is stored yet; tapping
        // it opens the city picker for a result.
        setLeftBar(rootView, R.drawable.ic_home_location, StringUtils.orDefault(UserStorage.getLocation().getLocality(), "选择城市"),
                view -> startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), REQUEST_CITY));
        setRightIcon(rootView, R.drawable.ic_home_message, view -> PlatformRouteLoader.getRoute().openMessages(getActivity()));
        PullRecyclerView list = findView(R.id.list);
        list.setLayoutManager(LayoutManagerUtils.create(getActivity()));
        adapter = new HomeMultiAdapter(rows);
        list.setAdapter(adapter);
        list.setOnRefreshAndLoadMoreListener(this);
        // Only order rows open a detail screen; the instanceof check skips the banner and message
        // rows at the top.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Object item = adapter.getItem(position);
            if (item instanceof ServiceOrderSummary) {
                ServiceOrderSummary order = (ServiceOrderSummary) item;
                PlatformRouteLoader.getRoute().openItemDetail(getActivity(), order.orderId, order.itemId, order.serviceKind);
            }
        });
        onReload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: another request, any result code but 2, or a missing intent leaves
        // the city and the list as they are.
        if (requestCode == REQUEST_CITY && resultCode == 2 && data != null) {
            String city = data.getStringExtra("locality");
            LocationInfo location = UserStorage.getLocation();
            location.setLocality(city);
            // The city is saved before onReload so that loadPage, which reads it back from
            // UserStorage, queries the new city.
            UserStorage.saveLocation(location);
            setLeftText(rootView, city, null);
            onReload();
        }
    }

    @Override
    protected void onReload() {
        // A full reload shows the loading state and rewinds the list's page counter, while a pull
        // refresh only asks for page 1.
        showLoading();
        ((PullRecyclerView) findView(R.id.list)).resetPage();
        loadPage(1);
    }

    @Override
    public void onRefreshData() {
        loadPage(1);
    }

    @Override
    public void onLoadPage(int page) {
        loadPage(page);
    }

    private void loadPage(int page) {
        PageRequest request = new PageRequest();
        // The page number is sent as a string: 1 for a refresh, and the page number the list
        // passes for load more.
        request.pageNum = String.valueOf(page);
        Map<String, Object> params = ParamUtils.toBody(request);
        String city = UserStorage.getLocation().getLocality();
        // Without a stored city the request carries no city key at all, rather than an empty one.
        if (StringUtils.isNotEmpty(city)) {
            params.put("city", city);
        }
        addDisposable(ApiServiceProvider.getApiService().queryUnauthorizedOrderItems(params)
                .compose(RxHelper.extractData(getActivity(), new ToastErrorCallback() {
                    @Override
                    public void onError(String errorCode, String message) {
                        // An error code from the server switches the whole fragment to its error
                        // state.
                        super.onError(errorCode, message);
                        showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A thrown error only ends the list's loading and does not switch to the
                        // error state, so rows already shown stay on screen.
                        onLoadEnd();
                    }
                }))
                .subscribe(this::bindPage));
    }

    private void bindPage(HomePageData data) {
        // The paging state is set first, so the list learns from isLastPage whether load more
        // stays possible.
        refreshData(data.isLastPage);
        setRedPointVisibility(rootView, data.newMessage ? View.VISIBLE : View.GONE);
        // Example: page 1 with ten orders gives twelve rows (banner, messages, ten orders) that
        // replace all earlier rows. Page 2 with ten more appends them for twenty-two rows, and an
        // empty later page adds nothing.
        if (data.isFirstPage) {
            List<MultiItemEntity> page = new ArrayList<>();
            page.add(data.getBannerItem());
            page.add(data.getMessageItem());
            if (!CollectionUtils.isEmpty(data.serviceOrdersList)) {
                page.addAll(data.serviceOrdersList);
            }
            adapter.setNewData(page);
        } else if (!CollectionUtils.isEmpty(data.serviceOrdersList)) {
            adapter.addData(data.serviceOrdersList);
        }
    }
}
