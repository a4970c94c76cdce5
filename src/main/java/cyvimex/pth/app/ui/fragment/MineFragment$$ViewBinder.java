/*
 * Wires the views of the fragment's inflated layout into the fragment's fields and routes their
 * clicks to the fragment. bind looks up each view by its layout id and stores it in the matching
 * field. For the tappable rows and images, it also attaches a click listener that calls the
 * fragment's single onViewClick handler. unbind clears the same fields, so the fragment stops
 * holding views after teardown.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound T lets bind and unbind write package-private fields of MineFragment directly, so
 * this class must stay in the same package as the fragment.
 */
public class MineFragment$$ViewBinder<T extends cyvimex.pth.app.ui.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView and setOnClickListener call must come
    // right after its own findRequiredView, before view is reassigned.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, and the
    // quoted text is used in that error message, so a layout missing any of these ids fails at
    // bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tv_mobile'");
    target.tv_mobile = finder.castView(view, R.id.tv_mobile, "field 'tv_mobile'");
    // The description names both the field and the handler because this view is both stored and
    // clickable; the message then says which binding needed the view.
    view = finder.findRequiredView(source, R.id.linear_invite, "field 'linear_invite' and method 'onViewClick'");
    target.linear_invite = finder.castView(view, R.id.linear_invite, "field 'linear_invite'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled. A quick double tap therefore reaches onViewClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one handler; onViewClick tells them apart by view.getId(), so
        // each id wired here needs a matching case there.
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_city, "field 'linear_city' and method 'onViewClick'");
    target.linear_city = finder.castView(view, R.id.linear_city, "field 'linear_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_direct, "field 'linear_direct' and method 'onViewClick'");
    target.linear_direct = finder.castView(view, R.id.linear_direct, "field 'linear_direct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_degree, "field 'linear_degree' and method 'onViewClick'");
    target.linear_degree = finder.castView(view, R.id.linear_degree, "field 'linear_degree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_cash, "field 'linear_cash' and method 'onViewClick'");
    target.linear_cash = finder.castView(view, R.id.linear_cash, "field 'linear_cash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_alert, "field 'linear_alert' and method 'onViewClick'");
    target.linear_alert = finder.castView(view, R.id.linear_alert, "field 'linear_alert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_about, "field 'linear_about' and method 'onViewClick'");
    target.linear_about = finder.castView(view, R.id.linear_about, "field 'linear_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_exit, "field 'linear_exit' and method 'onViewClick'");
    target.linear_exit = finder.castView(view, R.id.linear_exit, "field 'linear_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These three text views are bound without listeners; clicks on their parent rows
    // (linear_city, linear_direct, linear_degree) drive the selection flow instead.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.tv_direction, "field 'tv_direction'");
    target.tv_direction = finder.castView(view, R.id.tv_direction, "field 'tv_direction'");
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'tv_degree'");
    target.tv_degree = finder.castView(view, R.id.tv_degree, "field 'tv_degree'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'img_user' and method 'onViewClick'");
    target.img_user = finder.castView(view, R.id.img_user, "field 'img_user'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'tv_alert'");
    target.tv_alert = finder.castView(view, R.id.tv_alert, "field 'tv_alert'");
    // From here the field names are camel case while the ids keep underscores, so the id and the
    // field name are no longer the same string.
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
    view = finder.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpenVip'");
    target.tvOpenVip = finder.castView(view, R.id.tv_open_vip, "field 'tvOpenVip'");
    view = finder.findRequiredView(source, R.id.linear_vip, "field 'linearVip' and method 'onViewClick'");
    target.linearVip = finder.castView(view, R.id.linear_vip, "field 'linearVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // img_openvip and linear_vip share the one handler but reach it under different ids, so
    // onViewClick can treat them differently.
    view = finder.findRequiredView(source, R.id.img_openvip, "field 'imgOpenVip' and method 'onViewClick'");
    target.imgOpenVip = finder.castView(view, R.id.img_openvip, "field 'imgOpenVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is set back to null here, 19 in all, so no views are still
    // referenced once the layout is gone. A new field added to bind needs a matching line here.
    target.tv_username = null;
    target.tv_mobile = null;
    target.linear_invite = null;
    target.linear_city = null;
    target.linear_direct = null;
    target.linear_degree = null;
    target.linear_cash = null;
    target.linear_alert = null;
    target.linear_about = null;
    target.linear_exit = null;
    target.tv_city = null;
    target.tv_direction = null;
    target.tv_degree = null;
    target.img_user = null;
    target.tv_alert = null;
    target.tvVip = null;
    target.tvOpenVip = null;
    target.linearVip = null;
    target.imgOpenVip = null;
  }
}
