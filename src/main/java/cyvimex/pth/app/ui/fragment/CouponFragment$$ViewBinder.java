/*
 * Fills CouponFragment's title bar and coupon list from its inflated layout and nulls them on
 * unbind; a missing id makes findRequiredView throw with the quoted field description.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class CouponFragment$$ViewBinder<T extends CouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview_coupon, "field 'topview_coupon'");
    target.topview_coupon = finder.castView(view, R.id.topview_coupon, "field 'topview_coupon'");
    view = finder.findRequiredView(source, R.id.recycler_coupon, "field 'recycler_coupon'");
    target.recycler_coupon = finder.castView(view, R.id.recycler_coupon, "field 'recycler_coupon'");
  }

  @Override
  public void unbind(T target) {
    // Unbind leaves the fragment with no references to the old layout's views.
    target.topview_coupon = null;
    target.recycler_coupon = null;
  }
}
