/*
 * Declares header and footer operations: add a view, get it, test whether a position is it, remove
 * it with a success flag, and check whether one is present.
 */
package org.byteam.superadapter.recycler;

import android.view.View;

interface IHeaderFooter {

    public void addHeaderView(View headerView);

    public void addFooterView(View footerView);

    public View getHeaderView();

    public View getFooterView();

    public boolean isHeaderView(int position);

    public boolean isFooterView(int position);

    public boolean removeHeaderView();

    public boolean removeFooterView();

    public boolean hasHeaderView();

    public boolean hasFooterView();

}
