/*
 * Attaches five views to a SysinfoView, a plain object rather than a ViewHolder. bind finds each
 * required view by id in source, casts it to the field type and stores it, and unbind sets the
 * same fields back to null. The adapter passes the row's vs_sysinfo layout as the source, so every
 * lookup is limited to that part of the row.
 */
package cyvimex.pth.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class NewsrecyclerAdapter$SysinfoView$$ViewBinder<T extends NewsrecyclerAdapter.SysinfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_sysinfo, "field 'tv_sysinfo'");
    target.tv_sysinfo = finder.castView(view, R.id.tv_item_sysinfo, "field 'tv_sysinfo'");
    view = finder.findRequiredView(source, R.id.tv_item_infocontent, "field 'tv_infocontent'");
    target.tv_infocontent = finder.castView(view, R.id.tv_item_infocontent, "field 'tv_infocontent'");
    view = finder.findRequiredView(source, R.id.tv_item_infodate, "field 'tv_infodate'");
    target.tv_infodate = finder.castView(view, R.id.tv_item_infodate, "field 'tv_infodate'");
    view = finder.findRequiredView(source, R.id.tv_item_read, "field 'tv_read'");
    target.tv_read = finder.castView(view, R.id.tv_item_read, "field 'tv_read'");
    // This uses the same id as the news holder's img_read, but the view is found within the
    // system-info layout.
    view = finder.findRequiredView(source, R.id.img_item_read, "field 'img_read'");
    target.img_read = finder.castView(view, R.id.img_item_read, "field 'img_read'");
  }

  @Override public void unbind(T target) {
    target.tv_sysinfo = null;
    target.tv_infocontent = null;
    target.tv_infodate = null;
    target.tv_read = null;
    target.img_read = null;
  }
}
