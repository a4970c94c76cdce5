/*
 * Callback through which an adapter gets the view type count, each item's view type, and a layout
 * chosen by position.
 */
package org.byteam.superadapter.list;

public interface IMultiItemViewType<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T item);

    int getLayoutId(int position);

}
