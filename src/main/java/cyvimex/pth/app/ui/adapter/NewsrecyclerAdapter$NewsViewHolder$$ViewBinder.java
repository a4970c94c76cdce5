/*
 * Attaches the six views of a news row to a NewsViewHolder. bind finds each required view in
 * source by id, casts it to the field type and stores it, naming the field for failure messages,
 * and unbind nulls the same six fields. The row holds both the news part, linear_newsbase, and the
 * system-info part, vs_sysinfo, and the adapter shows one and hides the other.
 */
package cyvimex.pth.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class NewsrecyclerAdapter$NewsViewHolder$$ViewBinder<T extends NewsrecyclerAdapter.NewsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_newstitle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_item_newstitle, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_item_newscontent, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_item_newscontent, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_item_publish, "field 'tv_item_publish'");
    target.tv_item_publish = finder.castView(view, R.id.tv_item_publish, "field 'tv_item_publish'");
    view = finder.findRequiredView(source, R.id.linear_newsbase, "field 'linear_newsbase'");
    target.linear_newsbase = finder.castView(view, R.id.linear_newsbase, "field 'linear_newsbase'");
    // R.id.img_item_read is also looked up by the SysinfoView binder, which searches only inside
    // vs_sysinfo.
    view = finder.findRequiredView(source, R.id.img_item_read, "field 'img_read'");
    target.img_read = finder.castView(view, R.id.img_item_read, "field 'img_read'");
    view = finder.findRequiredView(source, R.id.vs_sysinfo, "field 'vs_sysinfo'");
    target.vs_sysinfo = finder.castView(view, R.id.vs_sysinfo, "field 'vs_sysinfo'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_content = null;
    target.tv_item_publish = null;
    target.linear_newsbase = null;
    target.img_read = null;
    target.vs_sysinfo = null;
  }
}
