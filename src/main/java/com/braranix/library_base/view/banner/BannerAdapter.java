/*
 * Base pager adapter that can present its list as a long virtual strip: in infinite mode the count
 * is the list size times 600, and positions map back to list items by modulo. Subclasses build
 * pages in createView. Pages it creates are tracked in activeViews and may be moved to scrapViews
 * when destroyed; instantiateItem checks scrapViews before calling createView.
 */
package com.braranix.library_base.view.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T> extends PagerAdapter {
    public static final int INFINITE_FACTOR = 600;

    //数据源
    protected List<T> data = new ArrayList<>();

    private SparseArray<View> scrapViews;
    private SparseArray<View> activeViews;

    private boolean infinite;

    protected int realPosition;

    public BannerAdapter(List<T> data) {
        this.data = data;
        this.scrapViews = new SparseArray<>();
        this.activeViews = new SparseArray<>();
    }

    @Override
    public int getCount() {
        // With 5 items, infinite mode reports 3000 pages.
        return infinite ? getRealCount() * INFINITE_FACTOR : getRealCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key object, so an identity
        // comparison is enough.
        return view == o;
    }

    protected abstract View createView(Context context, int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        realPosition = toRealPosition(position);
        View view = scrapViews.get(realPosition);
        if (view != null) {
            scrapViews.remove(realPosition);
        }
        if (view == null) {
            Context context = container.getContext();
            view = createView(context, realPosition);
            activeViews.put(realPosition, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        View trash = activeViews.get(position);
        if (trash != null) {
            activeViews.remove(position);
            scrapViews.put(position, view);
        }
    }


    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public int getRealCount() {
        return data.size();
    }


    public int toVirtualPosition(int position) {
        // Offsets by half the virtual range so there is room to swipe both ways: with 5 items,
        // real position 0 becomes 1500.
        return isInfinite() ? position + getRealCount() * INFINITE_FACTOR / 2 : position;
    }

    public int recenterPosition(int position) {
        // Once a position falls within the outer 2% of the range (with 5 items, above 2940 or
        // below 60), it jumps to the matching page near the centre, e.g. 2945 → 2945 % 5 = 0 →
        // 1500.
        if (isInfinite() && (position > getRealCount() * INFINITE_FACTOR * 0.98 || position < getRealCount() * INFINITE_FACTOR * 0.02)) {
            return toVirtualPosition(toRealPosition(position));
        } else {
            return position;
        }

    }


    public int toRealPosition(int position) {
        int realCount = getRealCount();
        // An empty list maps every position to 0 instead of dividing by zero.
        if (realCount == 0) {
            return 0;
        }
        return position % realCount;
    }
}
