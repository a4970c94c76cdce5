/*
 * Attaches the three views of a reply row to a ReplyViewHolder. bind finds each required view in
 * source by id, casts it to the field's type and assigns it, naming the field for the failure
 * message. unbind clears those same fields to null.
 */
package cyvimex.pth.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class FaqrecyclerAdapter$ReplyViewHolder$$ViewBinder<T extends FaqrecyclerAdapter.ReplyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_reply, "field 'tv_reply'");
    target.tv_reply = finder.castView(view, R.id.tv_item_reply, "field 'tv_reply'");
    view = finder.findRequiredView(source, R.id.tv_item_replytime, "field 'tv_replytime'");
    target.tv_replytime = finder.castView(view, R.id.tv_item_replytime, "field 'tv_replytime'");
    view = finder.findRequiredView(source, R.id.img_item_replypic, "field 'img_replypic'");
    target.img_replypic = finder.castView(view, R.id.img_item_replypic, "field 'img_replypic'");
  }

  /**
   * Clears exactly the fields bind filled, so the holder releases its views.
   */
  @Override public void unbind(T target) {
    target.tv_reply = null;
    target.tv_replytime = null;
    target.img_replypic = null;
  }
}
