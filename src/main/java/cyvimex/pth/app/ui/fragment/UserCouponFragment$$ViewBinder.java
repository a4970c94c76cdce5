/*
 * Looks up the coupon screen's title bar and list view by id in the given source, requires both to
 * exist, and stores them cast to their field types in the fragment; unbind sets both fields back
 * to null.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.ListView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

import com.obdevo.library.viewlib.TopView;

public class UserCouponFragment$$ViewBinder<T extends UserCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview_usercoupon, "field 'topview_usercoupon'");
    target.topview_usercoupon = finder.castView(view, R.id.topview_usercoupon, "field 'topview_usercoupon'");
    view = finder.findRequiredView(source, R.id.lv_usercoupon, "field 'lvUsercoupon'");
    target.lvUsercoupon = finder.castView(view, R.id.lv_usercoupon, "field 'lvUsercoupon'");
  }

  @Override public void unbind(T target) {
    target.topview_usercoupon = null;
    target.lvUsercoupon = null;
  }
}
