/*
 * Fills AboutFragment's title bar and four text fields from its inflated layout and clears them on
 * unbind. Each field goes through findRequiredView, which throws with the quoted description when
 * an id is missing, and castView, whose target type is inferred from the field it is assigned to.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview_about, "field 'topview_about'");
    target.topview_about = finder.castView(view, R.id.topview_about, "field 'topview_about'");
    view = finder.findRequiredView(source, R.id.tv_vesionname, "field 'tvVesionname'");
    target.tvVesionname = finder.castView(view, R.id.tv_vesionname, "field 'tvVesionname'");
    view = finder.findRequiredView(source, R.id.tv_hotline, "field 'tvHotline'");
    target.tvHotline = finder.castView(view, R.id.tv_hotline, "field 'tvHotline'");
    view = finder.findRequiredView(source, R.id.tv_web, "field 'tvWeb'");
    target.tvWeb = finder.castView(view, R.id.tv_web, "field 'tvWeb'");
    view = finder.findRequiredView(source, R.id.tv_aboutcontent, "field 'tvAboutcontent'");
    target.tvAboutcontent = finder.castView(view, R.id.tv_aboutcontent, "field 'tvAboutcontent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views of a destroyed layout.
    target.topview_about = null;
    target.tvVesionname = null;
    target.tvHotline = null;
    target.tvWeb = null;
    target.tvAboutcontent = null;
  }
}
