/*
 * Generated ButterKnife binder for ChooseCityActivity: bind looks up the title bar and the list
 * container by id in the source, casts them and assigns them to the activity's fields, failing if
 * either view is absent.
 */
package cyvimex.pth.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

import com.obdevo.library.viewlib.TopView;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview_select, "field 'topview_select'");
    target.topview_select = finder.castView(view, R.id.topview_select, "field 'topview_select'");
    view = finder.findRequiredView(source, R.id.linear_city, "field 'linear_city'");
    target.linear_city = finder.castView(view, R.id.linear_city, "field 'linear_city'");
  }

  /**
   * Clears both view references so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.topview_select = null;
    target.linear_city = null;
  }
}
