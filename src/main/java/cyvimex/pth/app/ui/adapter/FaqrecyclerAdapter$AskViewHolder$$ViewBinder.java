/*
 * Attaches the five views of an ask row to the matching fields of an AskViewHolder. bind looks up
 * each view in source by its resource id with findRequiredView, casts it to the field's declared
 * type with castView and stores it on target. The quoted field name goes with each call to
 * identify the field if a lookup fails. unbind sets the same five fields back to null, so the
 * holder no longer refers to those views.
 */
package cyvimex.pth.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class FaqrecyclerAdapter$AskViewHolder$$ViewBinder<T extends FaqrecyclerAdapter.AskViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_ask, "field 'tv_ask'");
    target.tv_ask = finder.castView(view, R.id.tv_item_ask, "field 'tv_ask'");
    view = finder.findRequiredView(source, R.id.img_item_askpic, "field 'img_ask'");
    target.img_ask = finder.castView(view, R.id.img_item_askpic, "field 'img_ask'");
    view = finder.findRequiredView(source, R.id.tv_item_askname, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_item_askname, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.img_item_ask, "field 'img_avator'");
    target.img_avator = finder.castView(view, R.id.img_item_ask, "field 'img_avator'");
    view = finder.findRequiredView(source, R.id.tv_item_asktime, "field 'tv_asktime'");
    target.tv_asktime = finder.castView(view, R.id.tv_item_asktime, "field 'tv_asktime'");
  }

  @Override public void unbind(T target) {
    target.tv_ask = null;
    target.img_ask = null;
    target.tv_name = null;
    target.img_avator = null;
    target.tv_asktime = null;
  }
}
