// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library, not served by the
// registry): a RecyclerView.Adapter over a data list that inflates an item layout per row (one layout,
// or one per view type through a MultiTypeDelegate or BaseMultiItemQuickAdapter), hands each row to
// convert(), shows header views above the rows, reports item and child clicks by data position, and
// keeps the load-more state: when the last row is bound with load-more on, it asks the listener for
// the next page, then waits for complete/end/fail. No load-more footer row is shown.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int HEADER_VIEW = 0x00000111;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    private final int layoutResId;
    protected List<T> data;
    protected Context mContext;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private MultiTypeDelegate<T> multiTypeDelegate;
    private LinearLayout headerLayout;
    private RecyclerView recyclerView;

    private Runnable loadMoreRequest;
    private boolean loadMoreEnable;
    private boolean loading;
    private int loadMoreStatus = STATUS_DEFAULT;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** Appends the items to the data list and shows them. */
    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(getHeaderLayoutCount() + start, newData.size());
    }

    /**
     * The list itself becomes the adapter's data (later addData calls append to it), and load-more
     * starts over.
     */
    @SuppressWarnings("unchecked")
    public void setNewData(List<? extends T> newData) {
        data = newData == null ? new ArrayList<T>() : (List<T>) newData;
        if (loadMoreRequest != null) {
            loadMoreEnable = true;
            loading = false;
            loadMoreStatus = STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** The item at the position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        this.multiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    // ---- header views: all of them sit in one vertical layout, shown as the first row ----

    /** Adds the view below the headers already there; returns its index. */
    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return headerLayout.getChildCount() - 1;
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    /** 1 while header views are shown (they take the first row), else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        openLoadMore(listener == null ? null : listener::onLoadMoreRequested);
    }

    private void openLoadMore(Runnable request) {
        loadMoreRequest = request;
        loadMoreEnable = true;
        loading = false;
        loadMoreStatus = STATUS_DEFAULT;
    }

    /** Load-more is in use: a listener, switched on, and rows to load after. */
    private boolean loadMoreOn() {
        return loadMoreRequest != null && loadMoreEnable && !data.isEmpty();
    }

    public void setEnableLoadMore(boolean enable) {
        boolean wasOn = loadMoreOn();
        loadMoreEnable = enable;
        if (!wasOn && loadMoreOn()) {
            loadMoreStatus = STATUS_DEFAULT;
        }
    }

    /** There is no next page; the listener is not asked again until new data is set. */
    public void loadMoreEnd() {
        if (!loadMoreOn()) {
            return;
        }
        loading = false;
        loadMoreStatus = STATUS_END;
    }

    /** The page has arrived; reaching the last row asks for the next one. */
    public void loadMoreComplete() {
        if (!loadMoreOn()) {
            return;
        }
        loading = false;
        loadMoreStatus = STATUS_DEFAULT;
    }

    /** The page failed; the listener is not asked again until the state is reset. */
    public void loadMoreFail() {
        // The library shows a fail row whose tap asks for the page again. This stub has no such
        // row, so nothing asks again until new data is set or load-more is switched back on.
        if (!loadMoreOn()) {
            return;
        }
        loading = false;
        loadMoreStatus = STATUS_FAIL;
    }

    /** Asks the listener for the next page once the last row is bound, on the next frame. */
    private void autoLoadMore(int dataPosition) {
        if (!loadMoreOn() || dataPosition < data.size() - 1 || loadMoreStatus != STATUS_DEFAULT) {
            return;
        }
        loadMoreStatus = STATUS_LOADING;
        if (!loading) {
            loading = true;
            final Runnable request = loadMoreRequest;
            if (recyclerView != null) {
                recyclerView.post(request);
            } else {
                request.run();
            }
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // This count never includes a load-more footer row. The library adds one while load-more
        // is on, and that row shows the loading, fail or end view.
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    /** The view type of the data row at this position. */
    protected int getDefItemViewType(int position) {
        if (multiTypeDelegate != null) {
            return multiTypeDelegate.getDefItemViewType(data, position);
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /** The layout of a data row of this view type. */
    protected int getLayoutId(int viewType) {
        return multiTypeDelegate != null ? multiTypeDelegate.getLayoutId(viewType) : layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            ViewParent oldParent = headerLayout.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(headerLayout);
            }
            K holder = createBaseViewHolder(headerLayout);
            holder.adapter = this;
            return holder;
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = createBaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        autoLoadMore(dataPosition);
        convert(holder, getItem(dataPosition));
    }
}
