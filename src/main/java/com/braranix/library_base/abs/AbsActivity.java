/*
 * Base activity for screens that switch among loading, empty, error and content states inside one
 * shared activity_abs layout. onCreate adds the subclass's content layout, wires the reload button
 * to onReload, may show loading, and only then calls initData. Each show method first hides every
 * state view through hideAllStates and then reveals one. onLoadFailed, refreshData and onLoadEnd
 * combine these states with paging calls on a PullRecyclerView. That list is either the content
 * view itself or one of its direct children.
 */
package com.braranix.library_base.abs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.library_base.R;
import com.braranix.library_base.view.PullRecyclerView;

public abstract class AbsActivity extends BaseActivity {

    protected ViewGroup loadingView;
    protected ViewGroup emptyView;
    protected ViewGroup errorView;
    protected ViewGroup contentView;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs);
        // A layout id of zero or less skips the content view entirely, so contentView stays null.
        if (getContentLayoutId() > 0) {
            contentView = inflateLayout(getContentLayoutId());
            ((ViewGroup) findView(R.id.content_view)).addView(contentView, 2);
        }

        loadingView = findView(R.id.loading);
        errorView = findView(R.id.error);
        emptyView = findView(R.id.empty);

        findView(R.id.reload).setOnClickListener(view -> {
            onReload();
        });

        // Loading is shown before initData runs, so a subclass that starts a request in initData
        // opens on the loading state.
        if (shouldShowLoading()) {
            showLoading();
        }
        initData(savedInstanceState);
    }

    protected abstract int getContentLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void onReload();

    protected boolean shouldShowLoading() {
        return false;
    }


    public void showLoading() {
        hideAllStates();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showLoading, this leaves the other state views as they are, so loading appears on top
     * of whatever is already visible.
     */
    public void showLoadingOverlay() {
        loadingView.setVisibility(View.VISIBLE);
    }


    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showEmpty() {
        hideAllStates();
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        hideAllStates();
        errorView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        hideAllStates();
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public TextView setEmptyText(String text) {
        TextView txt = findView(R.id.empty_txt);
        txt.setText(text);
        return txt;
    }

    public ImageView setEmptyIcon(int resId) {
        ImageView icon = findView(R.id.empty_icon);
        icon.setImageResource(resId);
        return icon;
    }

    /**
     * finishLoadMore(true) runs first in both branches. Example: a failure while the list is on
     * page 1 shows the empty view. On page 3 it only cancels the pending load-more, and the
     * existing items stay visible.
     */
    public void onLoadFailed() {
        PullRecyclerView recyclerView = findPullRecyclerView();
        if (recyclerView != null) {
            recyclerView.finishLoadMore(true);
            if (recyclerView.getCurrentPage() == 1) {
                showEmpty();
            } else {
                recyclerView.cancelLoadMore();
            }
        }
    }

    /**
     * Switches to the content state before telling the list that loading finished, passing
     * isFirstPage straight through to finishLoadMore.
     */
    public void refreshData(boolean isFirstPage) {
        showContent();
        PullRecyclerView recyclerView = findPullRecyclerView();
        if (recyclerView != null) {
            recyclerView.finishLoadMore(isFirstPage);
        }
    }

    /**
     * The error view appears only when cancelLoadMore returns false. If no PullRecyclerView is
     * found, nothing changes.
     */
    public void onLoadEnd() {
        PullRecyclerView recyclerView = findPullRecyclerView();
        if (recyclerView != null && !recyclerView.cancelLoadMore()) {
            showError();
        }
    }

    /**
     * Checks the content view and then only its direct children. A list nested deeper is not
     * found, and null is returned.
     */
    private PullRecyclerView findPullRecyclerView() {
        if (contentView instanceof PullRecyclerView) {
            return (PullRecyclerView) contentView;
        } else {
            for (int i = 0; i < contentView.getChildCount(); i++) {
                View view = contentView.getChildAt(i);
                if (view instanceof PullRecyclerView) {
                    return (PullRecyclerView) view;
                }
            }
        }
        return null;
    }

    /**
     * The null checks let this run before onCreate has looked the views up, and when the subclass
     * supplied no content layout.
     */
    private void hideAllStates() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }
}
