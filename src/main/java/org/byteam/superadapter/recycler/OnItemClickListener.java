package org.byteam.superadapter.recycler;

import android.view.View;

/**
 * Click callback for recycler rows that also passes the row's view type.
 */
public interface OnItemClickListener {
    /**
     * Callback when the list item is clicked.
     *
     * @param view     the view that was clicked
     * @param position the position of the item
     * @param viewType the type of the view
     */
    void onItemClick(View view, int position, int viewType);
}
