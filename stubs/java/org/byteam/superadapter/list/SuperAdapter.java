// Stand-in for SuperAdapter (org.byteam.superadapter.list.SuperAdapter): a ListView adapter over a
// list with one or several row layouts chosen through IMultiItemViewType.
package org.byteam.superadapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own copy of the list given to the constructor. Each row's layout is
 * getLayoutId(viewType) of the IMultiItemViewType; a recycled row of the same view type is
 * reused with its holder (kept in the row view's tag). Subclasses fill rows in onBind.
 */
public abstract class SuperAdapter<T> extends BaseAdapter {

    private final List<T> mData;
    private final IMultiItemViewType<T> mMultiItemViewType;
    private final LayoutInflater mInflater;

    public SuperAdapter(Context context, List<T> data, IMultiItemViewType<T> multiItemViewType) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mMultiItemViewType = multiItemViewType;
        mInflater = LayoutInflater.from(context);
    }

    protected abstract void onBind(int viewType, BaseViewHolder holder, int position, T item);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mMultiItemViewType.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemViewType.getItemViewType(position, getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        BaseViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof Row
                && ((Row) convertView.getTag()).viewType == viewType) {
            holder = ((Row) convertView.getTag()).holder;
        } else {
            convertView = mInflater.inflate(mMultiItemViewType.getLayoutId(viewType), parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(new Row(viewType, holder));
        }
        onBind(viewType, holder, position, getItem(position));
        return convertView;
    }

    private static final class Row {
        final int viewType;
        final BaseViewHolder holder;

        Row(int viewType, BaseViewHolder holder) {
            this.viewType = viewType;
            this.holder = holder;
        }
    }
}
