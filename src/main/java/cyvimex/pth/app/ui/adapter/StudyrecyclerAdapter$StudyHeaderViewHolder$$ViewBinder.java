/*
 * Fills a study-row holder's four view fields from the row's inflated layout, and empties them
 * again on unbind. Each lookup goes through findRequiredView, which throws with the quoted field
 * description when the id is absent, so any layout handed to bind must contain all four ids.
 */
package cyvimex.pth.app.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class StudyrecyclerAdapter$StudyHeaderViewHolder$$ViewBinder<T extends StudyrecyclerAdapter.StudyHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_addcourse, "field 'btn_addcourse'");
    target.btn_addcourse = (Button) finder.castView(view, R.id.btn_addcourse, "field 'btn_addcourse'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = (TextView) finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.linear_courseContainer, "field 'linear_courseContainer'");
    target.linear_courseContainer = (LinearLayout) finder.castView(view, R.id.linear_courseContainer, "field 'linear_courseContainer'");
    view = finder.findRequiredView(source, R.id.tv_none_default, "field 'tv_none_default'");
    target.tv_none_default = (TextView) finder.castView(view, R.id.tv_none_default, "field 'tv_none_default'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the holder stop referencing views of a layout it is no longer bound
    // to.
    target.btn_addcourse = null;
    target.tv_subject = null;
    target.linear_courseContainer = null;
    target.tv_none_default = null;
  }
}
