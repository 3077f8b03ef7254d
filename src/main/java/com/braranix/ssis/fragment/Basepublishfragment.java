/*
 * Shows a paged list of service orders fetched by POST, with pull-to-refresh, load-more at the
 * bottom of the list and a tap-to-retry message. Subclasses choose the serverCriteria value sent
 * with every request. Page 1 is requested from onCreateView, onResume, refresh and the retry tap,
 * and later pages from the adapter's load-more callback, all through loadPage. loadPage and its
 * callbacks share pageNum, loading, lastPage and requestSeq, and only callbacks holding the latest
 * sequence number change state or views.
 */
package com.braranix.ssis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.PublishAdapter;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.utils.JsonUtils;
import com.braranix.ssis.utils.SpUtils;
import com.braranix.ssis.bean.Publish;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class Basepublishfragment extends Fragment {
    @BindView(R.id.rv_find)
    RecyclerView mRvFind;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.rl1)
    RelativeLayout mRl1;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    Unbinder unbinder;

    private List<Publish.DataBean.ServiceOrdersListBean> serviceOrders;
    private PublishAdapter adapter;
    /**
     * The last page loaded. It starts at 1 and is reset to 1 by refresh, resume and the retry
     * tap.
     */
    private int pageNum = 1;
    /**
     * Keeps a second load-more request from starting while one is in flight. Both callbacks clear it.
     */
    private boolean loading; // 判断是否在加载
    /**
     * Incremented by every loadPage call that passes the guards. Each callback captures its own
     * value and acts only while it still equals this field, so the response to a superseded
     * request changes nothing.
     */
    private int requestSeq;
    /**
     * Set when the server reports the final page or a zero count. While it is true, loadPage only
     * turns load-more off; refresh and resume clear it.
     */
    private boolean lastPage; // 判断是不是最后一页

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fl_servertype, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        setupViews();
        // onResume also loads page 1, so a first show can ask for page 1 twice. The second
        // call goes out, and the first call's response is ignored.
        loadPage(1);
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry tap gives the adapter a new list before reloading page 1.
                setupViews();
                loadPage(1);
                // Reset after the request has gone out; a successful response sets it to 1 again.
                pageNum = 1;
            }
        });

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // Asks for the page after the last one loaded, for example 2 after 1; pageNum
                // advances only when that page arrives.
                loadPage(pageNum + 1);
            }
        }, mRvFind);


        //下拉刷新
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears lastPage before loadPage so the last-page guard does not block the
                // reload, and empties the shown rows so page 1 replaces them rather than following
                // them.
                lastPage = false;
                serviceOrders.clear();
                adapter.setNewData(serviceOrders);
                adapter.setEnableLoadMore(true);
                pageNum = 1;
                loadPage(1);
            }
        });

        return rootView;
    }

    /**
     * Repeats the refresh reset on every resume, so returning from another screen always reloads
     * from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        lastPage = false;
        serviceOrders.clear();
        adapter.setNewData(serviceOrders);
        adapter.setEnableLoadMore(true);
        pageNum = 1;
        loadPage(1);
    }

    /**
     * Gives serviceOrders a new empty list on each call. The first call builds the adapter with
     * null data; later calls keep the same adapter and its listeners and hand it the empty list,
     * which clears the shown rows.
     */
    private void setupViews() {
        mRvFind.setLayoutManager(new LinearLayoutManager(getActivity()));//创建并设置Adapter
        serviceOrders = new ArrayList<>();
        if (adapter == null) {
            adapter = new PublishAdapter(null);
        } else {
            adapter.setNewData(serviceOrders);
        }
        mRvFind.setAdapter(adapter);

    }

    /**
     * Sends one page request unless the last page is already known. Page 1 ignores the loading
     * flag, so refresh, resume or retry can start while a load-more is in flight; the sequence
     * number taken here then makes the older response be ignored.
     */
    private void loadPage(final int page) {
        if (lastPage) {
            adapter.setEnableLoadMore(false);
        } else {
            if (!loading || page == 1) {
                loading = true;
                final int seq = ++requestSeq;
                // A missing token reads as the default value. requestSeq has already advanced by
                // this point, so any earlier in-flight response is dropped as well.
                String token = (String) SpUtils.get(getActivity(), "token", "error");
                if (token.equals("error")){
                    ToastUtils.show(getActivity(),"请先去登录！");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    loading = false;
                    return;
                }
                PostRequest<String> request = OkGo.<String>post("https://apiapp.example/ssis/thirdpartyShow/order/getThirdpartyItemList")
                        .params("token", token)
                        .params("pageNum", "" + page)
                        .params("pageSize", "10")
                        .params("serverCriteria", getServerCriteria());

                request.execute(new ResponseCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // A stale response returns before touching loading, and the newer
                        // request's own callback clears it.
                        if (seq != requestSeq) return;
                        loading = false;
                        // mSrl is null once onDestroyView has unbound the views, so the callback
                        // stops before touching any view.
                        if (mSrl != null) {
                            mSrl.setRefreshing(false);
                        } else {
                            return;
                        }

                        String resultString = response.body();
                        // Only a body containing the text resultCode is parsed; any other body
                        // counts as a server error.
                        if (resultString.contains("resultCode")) {
                            Publish publish = JsonUtils.fromJson(resultString, Publish.class);
                            if (publish.getResultCode().equals("1")) {
                                // pageNum advances on any success code, even when data or its list
                                // is null, so after page 2 returns with no data the next load-more
                                // asks for page 3.
                                pageNum = page;
                                if (publish.getData() != null && publish.getData().getServiceOrdersList() != null) {
                                    // If isLastPage is neither "false" nor "true", nothing is
                                    // appended and lastPage keeps its value.
                                    if (publish.getData().getIsLastPage().equals("false")) {
                                        lastPage = false;
                                        // A new list for each page, so it holds only the newest
                                        // page.
                                        serviceOrders = new ArrayList<>();
                                        serviceOrders.addAll(publish.getData().getServiceOrdersList());
                                        adapter.addData(serviceOrders);
                                        mText.setVisibility(View.GONE);
                                        mRvFind.setVisibility(View.VISIBLE);

                                    } else if (publish.getData().getIsLastPage().equals("true")) {
                                        lastPage = true;
                                        serviceOrders = new ArrayList<>();
                                        serviceOrders.addAll(publish.getData().getServiceOrdersList());
                                        adapter.addData(serviceOrders);
                                        mText.setVisibility(View.GONE);
                                        mRl1.setVisibility(View.GONE);
                                        mRvFind.setVisibility(View.VISIBLE);
                                    }

                                    // Runs after either branch, so a zero count overrides it: the
                                    // layout mRl1 is shown, the list is hidden and further loads
                                    // stop.
                                    if (publish.getData().getServerListCount().equals("0")) {
                                        mRl1.setVisibility(View.VISIBLE);
                                        mRvFind.setVisibility(View.GONE);
                                        lastPage = true;
                                    }
                                }
                            } else {
                                    // A non-success code leaves pageNum unchanged, so the next
                                    // load-more asks for the same page again.
                                    mText.setVisibility(View.GONE);
                                    ToastUtils.show(getActivity(),publish.getResultMsg());
                                    adapter.loadMoreFail();// 显示发生错误
                            }
                        } else {
                            ToastUtils.show(getActivity(), "服务器异常，请稍后再试");
                            adapter.loadMoreFail();// 显示发生错误
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs before the staleness check, so it also sees errors
                        // from superseded requests.
                        super.onError(response);
                        if (seq != requestSeq) return;
                        ToastUtils.show(getActivity(), "请检查你的网络");
                        if (mSrl == null) {
                            loading = false;
                            return;
                        }
                        mSrl.setRefreshing(false);
                        adapter.loadMoreFail();// 显示发生错误
                        // Shows the retry text and hides the list; tapping the text reloads from
                        // page 1.
                        mText.setVisibility(View.VISIBLE);
                        mRvFind.setVisibility(View.GONE);
                        loading = false;
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; pending callbacks then see mSrl as null and stop.
        unbinder.unbind();
    }

    /**
     * Supplied by each subclass and sent unchanged as serverCriteria on every request.
     */
    protected abstract String getServerCriteria();
}
