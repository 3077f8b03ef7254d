/*
 * Reserves a band above each row that starts a section, and paints a grey band with the category
 * name into it. getItemOffsets and onDraw both ask startsSection with the row's adapter position.
 * So data must be the list the adapter shows, updated through setData whenever that list changes.
 */
package com.braranix.ssis.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braranix.library_base.util.DeviceUtils;
import com.braranix.ssis.bean.SelectCityBean;

import java.util.List;

/**
 * Draws the section title (the row's categoryName) above the first row of each section of the city
 * list.
 */
public class CityItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Band height and the text's left inset, in pixels.
     */
    private final int height = DeviceUtils.dpToPxRounded(30.0F);
    private final int padding = DeviceUtils.dpToPxRounded(15.0F);
    private List<SelectCityBean> data;

    public CityItemDecoration(Context context, List<SelectCityBean> data) {
        this.data = data;
        background.setColor(Color.parseColor("#FFF4F4F4"));
        text.setColor(Color.parseColor("#FF999999"));
        text.setTextSize(DeviceUtils.dpToPxRounded(13.0F));
    }

    public void setData(List<SelectCityBean> data) {
        this.data = data;
    }

    private boolean startsSection(int position) {
        // Rows outside data, including the -1 of a view without an adapter position, and rows
        // without a category never get a title.
        if (data == null || position < 0 || position >= data.size() || data.get(position).getCategoryName() == null) {
            return false;
        }
        // Example: categories A, A, B put titles above rows 0 and 2 only.
        return position == 0 || !data.get(position).getCategoryName().equals(data.get(position - 1).getCategoryName());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                // child.getTop() excludes the offset, so the band from top minus height to top
                // fills exactly the space that getItemOffsets reserved.
                int bottom = child.getTop();
                canvas.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, background);
                // The text is centred vertically the same way: it sits half of ascent plus descent
                // below the band's middle.
                canvas.drawText(data.get(position).getCategoryName(), parent.getPaddingLeft() + padding,
                        bottom - height / 2f - (text.ascent() + text.descent()) / 2, text);
            }
        }
    }
}
