/*
 * Links each of the fragment's five view fields to the view with the matching id in the source,
 * and routes clicks on the send and photo buttons to the fragment's viewOnclick. bind must run
 * before those fields are used. unbind sets all five back to null so the fragment keeps no view
 * references after its views are gone.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ServiceReplyFragment$$ViewBinder<T extends ServiceReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'viewOnclick'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable posted by the
    // previous accepted click has run, which filters out quick double taps on the send button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_talk, "field 'recycler_talk'");
    target.recycler_talk = finder.castView(view, R.id.recycler_talk, "field 'recycler_talk'");
    view = finder.findRequiredView(source, R.id.topview_replay, "field 'topview_replay'");
    target.topview_replay = finder.castView(view, R.id.topview_replay, "field 'topview_replay'");
    view = finder.findRequiredView(source, R.id.et_talk, "field 'et_talk'");
    target.et_talk = finder.castView(view, R.id.et_talk, "field 'et_talk'");
    view = finder.findRequiredView(source, R.id.btn_photo, "field 'btn_photo' and method 'viewOnclick'");
    target.btn_photo = finder.castView(view, R.id.btn_photo, "field 'btn_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btn_send = null;
    target.recycler_talk = null;
    target.topview_replay = null;
    target.et_talk = null;
    target.btn_photo = null;
  }
}
