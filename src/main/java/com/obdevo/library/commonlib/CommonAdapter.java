/*
 * Base ListView adapter that keeps its own copy of the items and leaves row binding to subclasses.
 * getView fetches a BaseAdapterHelper for the row, passes it with the item to convertView and
 * returns the helper's root view. Each list-changing method ends with notifyDataSetChanged so the
 * list redraws.
 */
package com.obdevo.library.commonlib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 ListView 适配器，数据复制到自己的列表中，子类实现 convertView 绑定每一项
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;
    protected int layoutResId;
    /**
     * -1 means no row is selected; subclasses can compare it with helper.getPosition() inside
     * convertView.
     */
    protected int selectItem = -1;

    public CommonAdapter(Context context, List<T> data, int layoutResId) {
        this.context = context;
        // Because of the copy, later changes to the caller's list do not reach the adapter unless
        // made through addAll, clear or remove; a null list starts empty.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable across clear, addAll or
        // remove.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convertView(helper, getItem(position));
        return helper.getView();
    }

    /**
     * 绑定一项数据
     */
    protected abstract void convertView(BaseAdapterHelper helper, T item);

    /**
     * 设置选中项
     */
    public void setSelectItem(int position) {
        selectItem = position;
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // An index outside 0..getCount()-1 throws IndexOutOfBoundsException before
        // notifyDataSetChanged runs.
        data.remove(index);
        notifyDataSetChanged();
    }
}
