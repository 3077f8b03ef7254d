/*
 * Pager adapter that builds each page's view once through an ItemViewFactory and caches it in a
 * SparseArray by position. The cached view is reused whenever the pager instantiates that position
 * again. destroyItem does nothing, so created views stay in the cache for the adapter's lifetime.
 * The page object is the view itself, which is why isViewFromObject compares by identity.
 */
package com.braranix.library_base.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewCachePagerAdapter<T> extends PagerAdapter {

    private Context context;
    private SparseArray<View> viewCache;

    private List<T> items;
    private ItemViewFactory<T> creator;

    public ViewCachePagerAdapter(final Context context, final List<T> items, final ItemViewFactory<T> instantiateItemListener) {
        this.context = context;
        this.items = items;
        // items must be non-null here because its size sets the cache capacity, one larger than
        // the list, e.g. 5 items give 6.
        this.viewCache = new SparseArray<>(items.size() + 1);
        this.creator = instantiateItemListener;
        // The null check comes after the fields are assigned, so a null factory still throws a
        // NullPointerException from the constructor.
        if (this.creator == null) {
            throw new NullPointerException("instantiateItemListener is null");
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        View view = viewCache.get(position);
        if (view == null) {
            view = creator.createView(context, position, items.get(position));
            viewCache.put(position, view);

        }

        // Removes the view from this container first, so re-adding a cached view that is still
        // attached does not fail because it already has a parent.
        if (view != null) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {

    }

    public interface ItemViewFactory<T> {
        View createView(Context context, int position, T item);
    }

}
