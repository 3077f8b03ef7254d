/*
 * Fragment version of AbsActivity's state handling. Its view is fragment_abs with loading, empty
 * and error views, and the subclass's content layout is appended after them. onCreate passes the
 * arguments to initArguments. onActivityCreated calls initData and then lazyLoad at most once
 * while visible, using the isViewCreated and isDataLoaded flags from BaseFragment. Each show
 * method hides all states and then reveals one, and the paging callbacks drive a PullRecyclerView
 * inside the content. Pagers call onPositionChanged when this page is selected.
 */
package com.braranix.library_base.abs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.library_base.R;
import com.braranix.library_base.view.PullRecyclerView;

public abstract class StateFragment extends BaseFragment {

    protected ViewGroup rootView;

    /**
     * Valid only after onCreateView has set rootView; calling it earlier throws a
     * NullPointerException.
     */
    public <T extends View> T findView(int resId) {
        return rootView.findViewById(resId);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so arguments are read before any view exists. getArguments may
        // be null.
        initArguments(getArguments());
    }

    private ViewGroup loadingView;
    private ViewGroup emptyView;
    private ViewGroup errorView;
    private ViewGroup contentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Marks the view as created for BaseFragment's lazy-load bookkeeping before any inflation
        // happens.
        isViewCreated = true;
        rootView = (ViewGroup) inflateView(R.layout.fragment_abs);
        loadingView = (ViewGroup) findView(rootView, R.id.loading);
        emptyView = (ViewGroup) findView(rootView, R.id.empty);
        errorView = (ViewGroup) findView(rootView, R.id.error);
        findView(rootView, R.id.reload).setOnClickListener(view -> {
            onReload();
        });
        // The content layout is added last, after the state views, and becomes the target of
        // showContent and findPullRecyclerView.
        contentView = (ViewGroup) inflateView(getLayoutId());
        rootView.addView(contentView);
        return rootView;
    }

    protected abstract int getLayoutId();


    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void onReload();

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
        // A fragment that is not visible at this point skips lazyLoad here. Setting isDataLoaded
        // afterwards keeps any later visibility check from loading a second time.
        if (getUserVisibleHint() && !isDataLoaded) {
            lazyLoad();
            isDataLoaded = true;
        }
    }

    /**
     * Hook for subclasses to read their arguments. Replacing a null bundle here changes only the
     * local parameter.
     */
    protected void initArguments(Bundle arguments) {
        if (arguments == null) {
            arguments = new Bundle();
        }
    }


    /**
     * Called by AbsPagersActivity and TabFragment when this fragment's page becomes selected. The
     * default does nothing.
     */
    public void onPositionChanged(final int position) {

    }

    public void showLoading() {
        hideAllStates();
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        hideAllStates();
        emptyView.setVisibility(View.VISIBLE);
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
     * finishLoadMore(true) always runs first. Then a failure on page 1 shows the empty view, while
     * a failure on a later page only cancels the load-more and keeps the list visible.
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

    public void showError() {
        hideAllStates();
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error view only when cancelLoadMore returns false. It does nothing if the content
     * has no PullRecyclerView.
     */
    public void onLoadEnd() {
        PullRecyclerView recyclerView = findPullRecyclerView();
        if (recyclerView != null && !recyclerView.cancelLoadMore()) {
            showError();
        }
    }

    /**
     * Requires onCreateView to have run, because contentView is used without a null check.
     */
    public void showContent() {
        hideAllStates();
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to content first, then passes isFirstPage to the list's finishLoadMore.
     */
    public void refreshData(boolean isFirstPage) {
        showContent();
        PullRecyclerView recyclerView = findPullRecyclerView();
        if (recyclerView != null) {
            recyclerView.finishLoadMore(isFirstPage);
        }
    }

    /**
     * The null checks allow calls before onCreateView has assigned the state views.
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

    /**
     * Looks only at contentView and its direct children; a more deeply nested list yields null.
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

}
