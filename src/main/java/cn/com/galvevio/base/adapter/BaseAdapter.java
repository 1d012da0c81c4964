/*
 * Generic list adapter that keeps its rows in its own ArrayList and leaves each row's view to the
 * subclass, which gets it through createItemView along with the inflater built from the
 * constructor's context. Callers change the data with addItem, addItems, removeItem or clear. None
 * of these calls notifyDataSetChanged, so the caller must do that after every change.
 */
package cn.com.galvevio.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter适配器基类
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    /**
     * 适配器数据
     */
    private ArrayList<T> items = new ArrayList<T>();
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;

    public BaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it also skip change
     * notification.
     */
    public final ArrayList<T> getItems() {
        return items;
    }

    public final void addItem(T item) {
        items.ensureCapacity(getCount() + 1);
        items.add(item);
    }

    public final void addItems(List<T> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        items.ensureCapacity(getCount() + list.size());
        items.addAll(list);
    }

    public final void removeItem(T item) {
        if (item == null) {
            return;
        }
        items.remove(item);
        items.ensureCapacity(getCount());
    }

    public final void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions such as -1 or getCount() return null instead of throwing.
        return (position >= 0 && position < getCount()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, inflater);
    }

    /**
     * 创建适配器显示View
     *
     * @param inflater    布局填充器
     */
    public abstract View createItemView(int position, View convertView, LayoutInflater inflater);

}
