/*
 * View holder for CommonAdapter rows. get either inflates a new row or recovers the helper stored
 * in a recycled row's tag, then records the row position. Child views are found once by id and
 * cached in a SparseArray. The setters return this, so several bindings can be chained in one
 * expression.
 */
package com.obdevo.library.commonlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * CommonAdapter 的 ViewHolder，缓存子 View
 */
public class BaseAdapterHelper {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        // Passing parent with attachToRoot false gives the root the parent's layout params while
        // leaving attachment to the ListView.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the helper in the tag is what lets get recognise and reuse this row later.
        convertView.setTag(this);
    }

    /**
     * 复用或新建，并记录当前位置
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper helper;
        // A row whose tag is missing or holds something else cannot be reused, so a fresh row is
        // inflated.
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapterHelper)) {
            helper = new BaseAdapterHelper(context, parent, layoutId);
        } else {
            helper = (BaseAdapterHelper) convertView.getTag();
        }
        // Set on every call, because a recycled row can be shown at a different position than
        // before.
        helper.position = position;
        return helper;
    }

    /**
     * 根布局
     */
    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Lookups are cached by id. A null result from findViewById is cached as null too, so an
        // absent id is searched again on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned, e.g. setText on the id of an ImageView.
        return (T) view;
    }

    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 显示或隐藏（GONE）
     */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 显示或隐藏（INVISIBLE，保留位置）
     */
    public BaseAdapterHelper setinVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseAdapterHelper setBackground(int viewId, Drawable drawable) {
        getView(viewId).setBackgroundDrawable(drawable);
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseAdapterHelper setBProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
