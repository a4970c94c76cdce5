/*
 * Binds PayCourseActivity's view fields and its one click handler to the inflated layout. bind
 * looks up each required view by id, casts it into the matching field, and gives four of the views
 * a debounced listener that forwards to viewOnclick. unbind nulls the same thirteen fields. bind
 * must run once the layout exists, which the activity does by calling ButterKnife.bind right after
 * setContentView.
 */
package cyvimex.pth.app.ui.activity;

import android.view.View;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayCourseActivity$$ViewBinder<T extends PayCourseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is not in the source hierarchy. Its string
   * argument names the field (and method) for that error message. castView assigns through the
   * field's declared type, so a layout view of the wrong class fails here at bind time rather than
   * at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview_pay, "field 'topview_pay'");
    target.topview_pay = finder.castView(view, R.id.topview_pay, "field 'topview_pay'");
    view = finder.findRequiredView(source, R.id.tv_pay_ordernum, "field 'tvPayOrdernum'");
    target.tvPayOrdernum = finder.castView(view, R.id.tv_pay_ordernum, "field 'tvPayOrdernum'");
    view = finder.findRequiredView(source, R.id.tv_pay_courename, "field 'tvPayCourename'");
    target.tvPayCourename = finder.castView(view, R.id.tv_pay_courename, "field 'tvPayCourename'");
    view = finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'");
    target.tvPayPrice = finder.castView(view, R.id.tv_pay_price, "field 'tvPayPrice'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'tvPayment'");
    target.tvPayment = finder.castView(view, R.id.tv_payment, "field 'tvPayment'");
    view = finder.findRequiredView(source, R.id.img_alipay, "field 'imgAlipay' and method 'viewOnclick'");
    target.imgAlipay = finder.castView(view, R.id.img_alipay, "field 'imgAlipay'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // it after the previous one, so a fast double tap reaches viewOnclick only once. All four
    // listeners call the same method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.viewOnclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wechatpay, "field 'imgWechatpay' and method 'viewOnclick'");
    target.imgWechatpay = finder.castView(view, R.id.img_wechatpay, "field 'imgWechatpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.viewOnclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'viewOnclick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.viewOnclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_coupon, "field 'linear_coupon' and method 'viewOnclick'");
    target.linear_coupon = finder.castView(view, R.id.linear_coupon, "field 'linear_coupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.viewOnclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_pay, "field 'linearPay'");
    target.linearPay = finder.castView(view, R.id.linear_pay, "field 'linearPay'");
    view = finder.findRequiredView(source, R.id.linear_coursename, "field 'linearCoursename'");
    target.linearCoursename = finder.castView(view, R.id.linear_coursename, "field 'linearCoursename'");
    view = finder.findRequiredView(source, R.id.tv_pricename, "field 'tv_pricename'");
    target.tv_pricename = finder.castView(view, R.id.tv_pricename, "field 'tv_pricename'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.topview_pay = null;
    target.tvPayOrdernum = null;
    target.tvPayCourename = null;
    target.tvPayPrice = null;
    target.tvCash = null;
    target.tvPayment = null;
    target.imgAlipay = null;
    target.imgWechatpay = null;
    target.btnPay = null;
    target.linear_coupon = null;
    target.linearPay = null;
    target.linearCoursename = null;
    target.tv_pricename = null;
  }
}
