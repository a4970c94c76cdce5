/*
 * Looks up the title bar and the SMS switch by id in the source and stores them in the fragment's
 * fields, and unbind sets both back to null. No listener is attached here.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class SetAlertFragment$$ViewBinder<T extends SetAlertFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview_alert, "field 'topview_alert'");
    target.topview_alert = finder.castView(view, R.id.topview_alert, "field 'topview_alert'");
    view = finder.findRequiredView(source, R.id.sv_sms, "field 'svSms'");
    target.svSms = finder.castView(view, R.id.sv_sms, "field 'svSms'");
  }

  @Override public void unbind(T target) {
    target.topview_alert = null;
    target.svSms = null;
  }
}
