package com.braranix.library_base.abs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.library_base.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Base fragment that defers loading until it is visible and its view exists, and passes visibility
 * changes down to nested BaseFragment children.
 */
public class BaseFragment extends Fragment {

    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    protected boolean isActivityVisible;
    protected boolean isViewCreated;
    protected boolean isDataLoaded;
    /**
     * True when this fragment's visible hint was forced off because its parent was not visible.
     * The parent uses it to know which children to show again.
     */
    private boolean isHiddenByParent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * inflate view
     *
     * @param layoutId layoutId
     * @param <T>      view type
     * @return view
     */
    public <T extends View> T inflateView(int layoutId) {
        // The null root means the layout's root layout_* attributes are ignored. getActivity()
        // must be non-null, so call this only while attached.
        return (T) getActivity().getLayoutInflater().inflate(layoutId, null);
    }

    /**
     * 查找控件
     *
     * @param view view
     * @param id   id
     * @param <T>  view type
     * @return view
     */
    public <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            isActivityVisible = ((BaseActivity) getActivity()).statusBarTinted;
        }
        // A child can report itself visible while its parent is hidden. It is hidden and marked
        // here so the parent's next setUserVisibleHint(true) restores it. super is called to skip
        // propagation and lazyLoad.
        if (getUserVisibleHint() && (getParentFragment() != null) && !getParentFragment().getUserVisibleHint()) {
            isHiddenByParent = true;
            super.setUserVisibleHint(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The child fragment manager is only used while attached; before that, only the lazy-load
        // check below runs.
        if (getActivity() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        BaseFragment baseFragment = ((BaseFragment) fragment);
                        // When this fragment is visible, a child marked isHiddenByParent is shown
                        // and unmarked. When this fragment is hidden, a visible child is hidden and marked.
                        if (getUserVisibleHint() && baseFragment.isHiddenByParent) {
                            fragment.setUserVisibleHint(true);
                            baseFragment.isHiddenByParent = false;
                        } else if (!getUserVisibleHint() && baseFragment.getUserVisibleHint()) {
                            fragment.setUserVisibleHint(false);
                            baseFragment.isHiddenByParent = true;
                        }
                    }
                }
            }
        }
        // lazyLoad runs at most once per instance. isViewCreated is not set in this class, so a
        // subclass must set it or this never fires.
        if (getUserVisibleHint() && isViewCreated && !isDataLoaded) {
            lazyLoad();
            isDataLoaded = true;
        }
    }

    /**
     * Override to load data on first visibility; the default does nothing.
     */
    protected void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container exists only if addDisposable was called at least once.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * 加入RxJava Disposable
     *
     * @param disposable Disposable
     */
    public void addDisposable(Disposable disposable) {
        // The container is created even for a null disposable; null itself is not added.
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 设置顶部标题
     *
     * @param view  view
     * @param title 标题内容
     */
    protected TextView setTitle(View view, String title) {
        // All bar helpers need the passed view to contain the toolbar ids; otherwise findViewById
        // returns null and these calls throw.
        TextView textView = view.findViewById(R.id.title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
        return textView;
    }

    /**
     * 设置顶部左边图标和按钮
     *
     * @param view          view
     * @param iconId        图标Id
     * @param buttonText    按钮文字
     * @param clickListener 点击事件
     */
    protected View[] setLeftBar(View view, int iconId, String buttonText, View.OnClickListener clickListener) {
        // The text is set first, without a listener, and then the icon. Both share
        // R.id.left_click, so one listener covers both.
        return new View[]{setLeftText(view, buttonText, null), setLeftIcon(view, iconId, clickListener)};
    }

    /**
     * 设置顶部左边按钮
     *
     * @param view          view
     * @param buttonText    按钮文字
     * @param clickListener 点击事件
     */
    protected TextView setLeftText(View view, String buttonText, View.OnClickListener clickListener) {
        TextView textView = view.findViewById(R.id.left_txt);
        textView.setVisibility(View.VISIBLE);
        textView.setText(buttonText);
        if (clickListener != null) view.findViewById(R.id.left_click).setOnClickListener(clickListener);
        return textView;
    }

    /**
     * 设置顶部左边图标
     *
     * @param view          view
     * @param iconId        图标id
     * @param clickListener 点击事件
     */
    protected ImageView setLeftIcon(View view, int iconId, View.OnClickListener clickListener) {
        ImageView imageView = view.findViewById(R.id.left_back);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(iconId);
        if (clickListener != null) view.findViewById(R.id.left_click).setOnClickListener(clickListener);
        return imageView;
    }

    /**
     * 设置顶部右边图标和按钮
     *
     * @param view          view
     * @param iconId        图标Id
     * @param buttonText    按钮文字
     * @param clickListener 点击事件
     */
    protected View[] setRightBar(View view, int iconId, String buttonText, View.OnClickListener clickListener) {
        // Same as setLeftBar: text, then icon, with the listener set once on the shared
        // R.id.right_click.
        return new View[]{setRightText(view, buttonText, null), setRightIcon(view, iconId, clickListener)};
    }

    /**
     * 设置顶部右边图标
     *
     * @param view          view
     * @param iconId        图标id
     * @param clickListener 点击事件
     */
    protected ImageView setRightIcon(View view, int iconId, View.OnClickListener clickListener) {
        ImageView imageView = view.findViewById(R.id.icon_menu);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(iconId);
        if (clickListener != null) view.findViewById(R.id.right_click).setOnClickListener(clickListener);
        return imageView;
    }

    /**
     * 设置顶部右边按钮
     *
     * @param view          view
     * @param buttonText    按钮文字
     * @param clickListener 点击事件
     */
    protected TextView setRightText(View view, String buttonText, View.OnClickListener clickListener) {
        TextView textView = view.findViewById(R.id.text_menu);
        textView.setVisibility(View.VISIBLE);
        textView.setText(buttonText);
        if (clickListener != null) view.findViewById(R.id.right_click).setOnClickListener(clickListener);
        return textView;
    }

    /**
     * 设置小红点的显示/隐藏
     *
     * @param view       view
     * @param visibility 显示/隐藏
     */
    protected View setRedPointVisibility(View view, int visibility) {
        View point = view.findViewById(R.id.toolbar_red_point);
        point.setVisibility(visibility);
        return point;
    }

    /**
     * 设置顶部连接的内容部分
     * @param view
     * @param layoutId
     */
    protected View setBarContent(View view, int layoutId) {
        ViewGroup barContent = view.findViewById(R.id.bar_content);
        // Existing children are cleared so that repeated calls replace the content instead of
        // stacking it.
        barContent.removeAllViews();
        View content = inflateView(layoutId);
        barContent.addView(content);
        return content;
    }

}
