/*
 * Binds four views from the fragment's layout into its fields and sends clicks on three of them to
 * the fragment's viewOnclick method; unbind later clears those fields.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.library.viewlib.TopView;

public class InviteFragment$$ViewBinder<T extends cyvimex.pth.app.ui.fragment.InviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife throws if the id is absent, and this description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.linear_session, "field 'linearSession' and method 'viewOnclick'");
    target.linearSession = finder.castView(view, R.id.linear_session, "field 'linearSession'");
    // The debouncing listener ignores taps that come right after another click, so a quick double
    // tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnclick(p0);
      }
    });
    // The top view gets no click listener here; its buttons are wired in the fragment's initView.
    view = finder.findRequiredView(source, R.id.topview_invite, "field 'topview_invite'");
    target.topview_invite = finder.castView(view, R.id.topview_invite, "field 'topview_invite'");
    view = finder.findRequiredView(source, R.id.linear_timeline, "field 'linearTimeline' and method 'viewOnclick'");
    target.linearTimeline = finder.castView(view, R.id.linear_timeline, "field 'linearTimeline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_qq, "field 'linearQQ' and method 'viewOnclick'");
    target.linearQQ = finder.castView(view, R.id.linear_qq, "field 'linearQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping the references keeps the fragment from holding views after unbinding.
    target.linearSession = null;
    target.topview_invite = null;
    target.linearTimeline = null;
    target.linearQQ = null;
  }
}
