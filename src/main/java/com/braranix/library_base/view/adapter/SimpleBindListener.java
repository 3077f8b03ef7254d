/*
 * Base listener with an empty onViewAttached, so subclasses only need to implement onBindItem.
 */
package com.braranix.library_base.view.adapter;

/**
 * 简单绑定监听器
 */
public abstract class SimpleBindListener<T> implements BindListener<T> {

    @Override
    public void onViewAttached(int index, ViewHolder holder) {
    }
}
