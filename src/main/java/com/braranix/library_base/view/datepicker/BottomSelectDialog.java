/*
 * Shows a bottom-anchored dialog listing option labels. Tapping a label reports its key and label
 * to the listener and closes the dialog; the cancel view closes it without a callback. The
 * constructor flattens the ordered map into a label list and a key list, both indexed by position.
 * onCreate builds the list with BaseQuickAdapter and then applies DialogHelper's bottom window
 * style.
 */
package com.braranix.library_base.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.library_base.ResourceIds;
import com.braranix.library_base.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 底部选择框
 *
 */
public class BottomSelectDialog<K> extends Dialog {

    private RecyclerView recyclerView;
    private SelectAdapter adapter;
    private TextView titleView;

    private String title;
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Holds the key for each list position, filled in the map's iteration order so that
     * keys.get(i) matches items.get(i). With a LinkedHashMap, that order is insertion order.
     */
    private SparseArray<K> keys = new SparseArray<>();
    private OnItemSelectListener<K> listener = null;

    public BottomSelectDialog(Context context, String title, LinkedHashMap<K, String> options, OnItemSelectListener<K> listener) {
        super(context, ResourceIds.style.Dialog_Tip);
        this.title = title;
        this.listener = listener;

        // Example: options {1→A, 2→B} yields items [A, B] and keys {0→1, 1→2}.
        int i = 0;
        for (Map.Entry<K, String> entry: options.entrySet()) {
            items.add(entry.getValue());
            keys.put(i, entry.getKey());
            i++;
        }
    }

    private void bindViews() {
        titleView = findViewById(ResourceIds.id.tv_title_select);
        recyclerView = findViewById(ResourceIds.id.rv_bottom_select);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.dialog_bottom_select);
        bindViews();

        bindCancel();

        // When StringUtils.isEmpty reports the title as empty, the title row is hidden instead of
        // showing blank.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SelectAdapter(ResourceIds.layout.item_bottom_select);
        // The adapter gets the labels in the same order as keys, so a click at position i maps to
        // keys.get(i).
        adapter.addData((Collection) items);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view, i) -> {
            // Reports the key at the clicked position together with the label read back from the
            // adapter, then closes the dialog.
            listener.onSelect(keys.get(i), String.valueOf((Object) adapter.getItem(i)));
            dismissSelf();
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        DialogHelper.applyBottomStyle(this);
    }

    private void bindCancel() {
        findViewById(ResourceIds.id.tv_bottom_select_cancel).setOnClickListener(v -> dismissSelf());
    }

    private void dismissSelf() {
        // Closing goes through cancel(), so an OnCancelListener set on this dialog also runs after
        // a selection, not only after the cancel view is tapped.
        cancel();
    }

    private class SelectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {

        public SelectAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(ResourceIds.id.tv_bottom_select_content, item);
        }
    }

    public interface OnItemSelectListener<K> {
        void onSelect(K key, String value);
    }
}
