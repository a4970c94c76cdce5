/*
 * Connects the views of a CoursedownFragment layout to the fragment's fields, and sends clicks on
 * the three menu rows to its viewOnclick method. bind looks up each view by id in source through
 * the Butter Knife Finder, casts it to the field's type and stores it on the target. unbind clears
 * the same nine fields. The fragment may use these fields only after bind has run and until unbind
 * runs.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.library.viewlib.CustomListView;

// Generated code from Butter Knife. Do not modify!
public class CoursedownFragment$$ViewBinder<T extends cyvimex.pth.app.ui.fragment.CoursedownFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source has no view with the given id, and the quoted text names
   * the field in that error, so each of these ids must exist in the inflated layout. One local
   * view is reused for every lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_downloading, "field 'lvDownloading'");
    target.lvDownloading = finder.castView(view, R.id.lv_downloading, "field 'lvDownloading'");
    view = finder.findRequiredView(source, R.id.lv_downloaded, "field 'lvDownloaded'");
    target.lvDownloaded = finder.castView(view, R.id.lv_downloaded, "field 'lvDownloaded'");
    view = finder.findRequiredView(source, R.id.linear_menu, "field 'linear_menu'");
    target.linear_menu = finder.castView(view, R.id.linear_menu, "field 'linear_menu'");
    view = finder.findRequiredView(source, R.id.tv_menu1, "field 'tvMenu1'");
    target.tvMenu1 = finder.castView(view, R.id.tv_menu1, "field 'tvMenu1'");
    view = finder.findRequiredView(source, R.id.linear_menu1, "field 'linearMenu1' and method 'viewOnclick'");
    target.linearMenu1 = finder.castView(view, R.id.linear_menu1, "field 'linearMenu1'");
    // The debouncing listener ignores repeated taps until it re-enables itself on the main thread,
    // so a fast double tap on a menu row reaches viewOnclick once. p0 is the tapped row, and
    // viewOnclick switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewOnclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_menu2, "field 'tvMenu2'");
    target.tvMenu2 = finder.castView(view, R.id.tv_menu2, "field 'tvMenu2'");
    // This row uses the same listener as linearMenu1, so viewOnclick tells the three rows apart
    // only by view id.
    view = finder.findRequiredView(source, R.id.linear_menu2, "field 'linearMenu2' and method 'viewOnclick'");
    target.linearMenu2 = finder.castView(view, R.id.linear_menu2, "field 'linearMenu2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewOnclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_menu3, "field 'tvMenu3'");
    target.tvMenu3 = finder.castView(view, R.id.tv_menu3, "field 'tvMenu3'");
    view = finder.findRequiredView(source, R.id.linear_menu3, "field 'linearMenu3' and method 'viewOnclick'");
    target.linearMenu3 = finder.castView(view, R.id.linear_menu3, "field 'linearMenu3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewOnclick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields bind set, so the fragment keeps no reference to views of a destroyed
   * layout. The click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.lvDownloading = null;
    target.lvDownloaded = null;
    target.linear_menu = null;
    target.tvMenu1 = null;
    target.linearMenu1 = null;
    target.tvMenu2 = null;
    target.linearMenu2 = null;
    target.tvMenu3 = null;
    target.linearMenu3 = null;
  }
}
