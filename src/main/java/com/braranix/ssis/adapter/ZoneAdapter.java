/*
 * A RecyclerView adapter for picking a province, city or area from a list. setData copies the
 * items in, onBindViewHolder shows each name and highlights the selected row, and a tap in
 * ZoneHolder stores the selection, redraws all rows and passes the chosen item to the listener.
 * selectedPosition is the state shared between binding and clicks.
 */
package com.braranix.ssis.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.BaseApplication;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Area;
import com.braranix.ssis.bean.City;
import com.braranix.ssis.bean.Province;

import java.util.ArrayList;

public class ZoneAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemSelectListener listener;

    /**
     * The adapter owns this list. setData copies into it, so changes to the caller's list do not
     * show until the next setData.
     */
    ArrayList<T> items = new ArrayList<>();

    /**
     * -1 means no row is selected, so no row matches it and every row draws unselected.
     */
    private int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.adapter_zone, null);
        ZoneHolder holder = new ZoneHolder(v);
        return holder;
    }

    /**
     * Resets the highlight, for example when new data replaces the list, and redraws all rows.
     */
    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZoneHolder zoneHolder = (ZoneHolder) holder;

        T t = items.get(position);

        // Only Province, City and Area supply a name. Any other type leaves the reused row's
        // previous text.
        if (t instanceof Province) {
            zoneHolder.tvName.setText(((Province) t).name);
        } else if (t instanceof City) {
            zoneHolder.tvName.setText(((City) t).name);
        } else if (t instanceof Area) {
            zoneHolder.tvName.setText(((Area) t).name);
        }
        int blu = BaseApplication.getInstance().getResources().getColor(R.color.reg);
        // The selected row uses the reg color and other rows use black, and this is set on every
        // bind because rows are reused.
        zoneHolder.tvName.setTextColor(position == selectedPosition ? blu : Color.BLACK);

        // Only provinces get a background highlight, gray_f4 when selected and white otherwise.
        if (t instanceof Province) {
            zoneHolder.tvName.setBackgroundResource(position == selectedPosition ? R.color.gray_f4 : R.color.white);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list empties the adapter instead of failing. The selection index is kept, so callers
     * may call clearSelection as well.
     */
    public void setData(ArrayList<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void  setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    class ZoneHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public ZoneHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.tv_name)
        public void onClick() {
            // The position comes from getAdapterPosition at the moment of the click.
            // notifyDataSetChanged then redraws every row so the old highlight is removed and the
            // new one drawn.
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(items.get(selectedPosition));
            }
        }
    }

    /**
     * The listener receives the chosen item as an Object, and the receiver casts it back to
     * Province, City or Area.
     */
    public interface OnItemSelectListener {
        void onItemSelected(Object zone);
    }
}
