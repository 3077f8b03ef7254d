/*
 * Callbacks that ViewGroupAdapter uses to fill each row and to report newly attached rows.
 */
package com.braranix.library_base.view.adapter;

public interface BindListener<T> {
    void onBindItem(int index, int total, T item, ViewHolder holder);
    void onViewAttached(int index, ViewHolder holder);
}
