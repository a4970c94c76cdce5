/*
 * Connects the system-message fragment to its layout: bind looks up the title bar and the list by
 * id in the given source, requires both to exist, and stores them cast to their field types;
 * unbind sets both fields back to null.
 */
package cyvimex.pth.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

import com.obdevo.library.viewlib.TopView;

public class SysinfoFragment$$ViewBinder<T extends SysinfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview_sysinfo, "field 'topview_sysinfo'");
    target.topview_sysinfo = finder.castView(view, R.id.topview_sysinfo, "field 'topview_sysinfo'");
    view = finder.findRequiredView(source, R.id.recycler_sysinfo, "field 'recycler_sysinfo'");
    target.recycler_sysinfo = finder.castView(view, R.id.recycler_sysinfo, "field 'recycler_sysinfo'");
  }

  @Override public void unbind(T target) {
    target.topview_sysinfo = null;
    target.recycler_sysinfo = null;
  }
}
