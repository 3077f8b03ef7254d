/*
 * Lists orders waiting to be published, with a keyword search and a paged pull-to-refresh list.
 * The activity passes itself to RichManPublishListPresenter as the view. The presenter calls back
 * showPublishList with each page, then onComplete or onError. The first load, refresh, load-more
 * and search all share the keyword field, so every page uses the last submitted search text.
 * Tapping an item's publish button opens the order screen with that item's bean.
 */
package com.braranix.ssis.module.order.richman;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.router.Navigator;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.RecyclerViewUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.widget.PullRecyclerView;
import com.braranix.library_domain.response.RichManListBean;
import com.braranix.library_domain.response.RichManPublishListResponse;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.order.RichManPublishAdapter;
import com.braranix.ssis.contract.RichManPublishContract;
import com.braranix.ssis.presenter.RichManPublishListPresenter;
import com.braranix.ssis.widget.decoration.SpaceItemDecoration;

import java.util.List;

/**
 * @Description: 用于显示光伏人选择的待发布的订单列表
 */
public class RichManPublishListActivity extends AbsActivity implements PullRecyclerView.OnRefreshAndLoadMoreListener, RichManPublishContract.PublishListView {

    /**
     * Empty at first, so the first load asks for page 1 with no filter. Only an IME search action
     * changes it.
     */
    private String keyword = "";
    /**
     * Set by each showPublishList call: true when that page had no items. onComplete passes it on
     * to finishLoading.
     */
    private boolean isEmpty = false;
    private RichManPublishContract.PublishListPresenter presenter;
    private RichManPublishAdapter adapter;
    private EditText searchEdit;
    private PullRecyclerView recyclerView;
    /**
     * Holds the first non-empty note from a response. Once set, later responses neither replace it
     * nor add the right button again.
     */
    private String publishNote = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_man_publish_list;
    }

    @Override
    protected void requestData() {
        // Clears the adapter before asking for page 1, because showPublishList appends with
        // addData. Without the clear, a new search would stack its results on top of the old ones.
        showLoading();
        adapter.setNewData(null);
        presenter.loadList(keyword, 1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("发布订单");
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_rich_man_search, null);
        setTitleView(view);
        presenter = new RichManPublishListPresenter(this, this, getLifecycleProvider());
        TextView search = setRightButton("", null);
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);
        searchEdit = findView(R.id.edt_search);
        recyclerView = findView(R.id.rv_rich_man_publish);
        recyclerView.setLayoutManager(RecyclerViewUtils.createLinearLayoutManager(context));
        recyclerView.addDecoration(new SpaceItemDecoration());
        adapter = new RichManPublishAdapter();
        recyclerView.setAdapter(adapter);
        // Runs last, because requestData needs both the presenter and the adapter.
        requestData();
    }

    @Override
    protected void initListener() {
        recyclerView.setOnRefreshAndLoadMoreListener(this);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action reloads. Returning false leaves the editor's default handling
            // of the action in place.
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                keyword = searchEdit.getText().toString().trim();
                requestData();
            }
            return false;
        });
    }

    @Override
    public void onRefresh() {
        // Same reset as requestData, but without showLoading.
        adapter.setNewData(null);
        presenter.loadList(keyword, 1);
    }

    @Override
    public void onLoadMore(int pageNo) {
        // pageNo comes from PullRecyclerView. showPublishList appends the items of that page to
        // what is already listed.
        presenter.loadList(keyword, pageNo);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof RichManPublishAdapter) {
            if (view.getId() == R.id.btn_publish) {
                // The cast relies on RichManPublishAdapter holding RichManListBean items.
                RichManListBean richManBean = (RichManListBean) ((RichManPublishAdapter) adapter).getItem(position);
                Navigator.getInstance().toRichManPublishOrder(context, richManBean);
            }
        }
    }

    @Override
    public void setPresenter(@NonNull RichManPublishContract.PublishListPresenter presenter) {
        basePresenter = presenter;
    }

    @Override
    public void showPublishList(RichManPublishListResponse data) {
        // Example: the first response has note "a", so publishNote becomes "a" and the button
        // opens it as a web page. A later response with note "b" leaves "a" in place.
        if (StringUtils.isEmpty((CharSequence)publishNote) && StringUtils.isNotEmpty(data.note)) {
            publishNote = data.note;
            setRightButton("发单说明",v -> {
                Navigator.getInstance().toWebPage(context, publishNote);
            });
        }
        List<RichManListBean> list = data.list;
        if (list != null && list.size() > 0) {
            adapter.addData(list);
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable throwable) {
        showError();
    }

    @Override
    public void onComplete() {
        // An empty adapter after a load shows the empty state, for example a search with no match
        // on page 1. Otherwise loading stops, and isEmpty tells finishLoading whether the last
        // page brought nothing.
        if (adapter.getItemCount() == 0) {
            showEmpty();
        } else {
            finishLoading(isEmpty);
        }
    }

}
