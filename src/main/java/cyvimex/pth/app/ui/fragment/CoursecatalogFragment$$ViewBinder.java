/*
 * Binds the two view fields of CoursecatalogFragment by id and clears them again. bind finds each
 * id in source, failing if it is missing, then casts it to the field's type; unbind sets both
 * fields to null so the fragment stops holding the views.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class CoursecatalogFragment$$ViewBinder<T extends CoursecatalogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_coursedown, "field 'linear_coursedown'");
    target.linear_coursedown = finder.castView(view, R.id.linear_coursedown, "field 'linear_coursedown'");
    view = finder.findRequiredView(source, R.id.lv_chaptersection, "field 'lv_chaptersection'");
    target.lv_chaptersection = finder.castView(view, R.id.lv_chaptersection, "field 'lv_chaptersection'");
  }

  @Override
  public void unbind(T target) {
    target.linear_coursedown = null;
    target.lv_chaptersection = null;
  }
}
