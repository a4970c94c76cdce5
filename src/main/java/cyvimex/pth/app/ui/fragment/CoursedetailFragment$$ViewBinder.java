/*
 * Binds the four text views of CoursedetailFragment by id and releases them again. bind finds each
 * required view in source, failing if any id is absent, then casts it and stores it on the target.
 * unbind sets all four fields back to null, so the fragment no longer holds views once they are
 * gone.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class CoursedetailFragment$$ViewBinder<T extends CoursedetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_teachername, "field 'tv_teachername'");
    target.tv_teachername = finder.castView(view, R.id.tv_teachername, "field 'tv_teachername'");
    view = finder.findRequiredView(source, R.id.tv_coursetype, "field 'tv_coursetype'");
    target.tv_coursetype = finder.castView(view, R.id.tv_coursetype, "field 'tv_coursetype'");
    view = finder.findRequiredView(source, R.id.tv_coursecount, "field 'tv_coursecount'");
    target.tv_coursecount = finder.castView(view, R.id.tv_coursecount, "field 'tv_coursecount'");
    view = finder.findRequiredView(source, R.id.tv_courseintro, "field 'tv_courseintro'");
    target.tv_courseintro = finder.castView(view, R.id.tv_courseintro, "field 'tv_courseintro'");
  }

  @Override
  public void unbind(T target) {
    target.tv_teachername = null;
    target.tv_coursetype = null;
    target.tv_coursecount = null;
    target.tv_courseintro = null;
  }
}
