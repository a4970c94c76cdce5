/*
 * Connects the five views of an evaluation row (avatar, user name, content, time and rating bar)
 * to EvalsRecyclerAdapter.EvalsViewHolder fields. bind resolves each id under the source view and
 * casts it to the field's type, and unbind nulls the fields again. ButterKnife.bind in the
 * holder's constructor reaches bind here.
 */
package cyvimex.pth.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class EvalsRecyclerAdapter$EvalsViewHolder$$ViewBinder<T extends EvalsRecyclerAdapter.EvalsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its id is absent from the row, naming the field from the
    // quoted string, so a layout missing any of these views fails as soon as the holder is made.
    view = finder.findRequiredView(source, R.id.iv_item_evalsavator, "field 'iv_evalsavator'");
    target.iv_evalsavator = finder.castView(view, R.id.iv_item_evalsavator, "field 'iv_evalsavator'");
    view = finder.findRequiredView(source, R.id.tv_item_evalsusename, "field 'tv_evalsusename'");
    target.tv_evalsusename = finder.castView(view, R.id.tv_item_evalsusename, "field 'tv_evalsusename'");
    view = finder.findRequiredView(source, R.id.tv_item_evalscontent, "field 'tv_evalscontent'");
    target.tv_evalscontent = finder.castView(view, R.id.tv_item_evalscontent, "field 'tv_evalscontent'");
    view = finder.findRequiredView(source, R.id.tv_item_evalstime, "field 'tv_evalstime'");
    target.tv_evalstime = finder.castView(view, R.id.tv_item_evalstime, "field 'tv_evalstime'");
    view = finder.findRequiredView(source, R.id.rb_item_evals, "field 'rb_evals'");
    target.rb_evals = finder.castView(view, R.id.rb_item_evals, "field 'rb_evals'");
  }

  @Override public void unbind(T target) {
    target.iv_evalsavator = null;
    target.tv_evalsusename = null;
    target.tv_evalscontent = null;
    target.tv_evalstime = null;
    target.rb_evals = null;
  }
}
