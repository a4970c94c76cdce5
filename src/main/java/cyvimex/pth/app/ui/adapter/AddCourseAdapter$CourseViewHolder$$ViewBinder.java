/*
 * Connects the six views of a course row to the matching fields of an
 * AddCourseAdapter.CourseViewHolder. bind looks up each id under the given source and stores the
 * view cast to the field's type, and unbind clears the same fields. ButterKnife.bind in the
 * holder's constructor reaches bind here, so every field is filled before the holder is returned.
 */
package cyvimex.pth.app.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class AddCourseAdapter$CourseViewHolder$$ViewBinder<T extends AddCourseAdapter.CourseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the row layout; the quoted field name only
    // feeds the error message.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tv_course'");
    target.tv_course = finder.castView(view, R.id.tv_course, "field 'tv_course'");
    view = finder.findRequiredView(source, R.id.tv_coursetype, "field 'tv_coursetype'");
    target.tv_coursetype = finder.castView(view, R.id.tv_coursetype, "field 'tv_coursetype'");
    view = finder.findRequiredView(source, R.id.tv_period, "field 'tv_period'");
    target.tv_period = finder.castView(view, R.id.tv_period, "field 'tv_period'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    view = finder.findRequiredView(source, R.id.btn_price, "field 'btn_price'");
    target.btn_price = finder.castView(view, R.id.btn_price, "field 'btn_price'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tv_course = null;
    target.tv_coursetype = null;
    target.tv_period = null;
    target.tv_author = null;
    target.btn_price = null;
  }
}
