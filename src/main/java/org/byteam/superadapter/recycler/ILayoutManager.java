/*
 * Reports whether a RecyclerView layout manager is present and returns it.
 */
package org.byteam.superadapter.recycler;

import android.support.v7.widget.RecyclerView;

interface ILayoutManager {

    public boolean hasLayoutManager();

    public RecyclerView.LayoutManager getLayoutManager();
}
