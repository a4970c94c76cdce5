/*
 * Connects the four views of a coupon row to CouponrecyclerAdapter.CouponViewHolder fields.
 * ButterKnife.bind in that holder's constructor reaches bind here, and unbind sets the same fields
 * back to null.
 */
package cyvimex.pth.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class CouponrecyclerAdapter$CouponViewHolder$$ViewBinder<T extends CouponrecyclerAdapter.CouponViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout ids carry an item_ prefix that the field names lack, so each id is paired with
    // its field explicitly; a missing id throws with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.tv_item_expirydate, "field 'tv_expirydate'");
    target.tv_expirydate = finder.castView(view, R.id.tv_item_expirydate, "field 'tv_expirydate'");
    view = finder.findRequiredView(source, R.id.tv_item_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_item_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_item_couponprice, "field 'tv_couponpirce'");
    target.tv_couponpirce = finder.castView(view, R.id.tv_item_couponprice, "field 'tv_couponpirce'");
    view = finder.findRequiredView(source, R.id.img_item_choice, "field 'img_choice'");
    target.img_choice = finder.castView(view, R.id.img_item_choice, "field 'img_choice'");
  }

  @Override public void unbind(T target) {
    target.tv_expirydate = null;
    target.tv_desc = null;
    target.tv_couponpirce = null;
    target.img_choice = null;
  }
}
