/*
 * Binds the views of VipFragment's inflated layout to its fields by resource id, and sends clicks
 * on three of them to the fragment's single onClick handler. unbind clears the same fields, so the
 * fragment stops holding views after they are released. bind must run once the layout exists,
 * because every lookup here is required.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.library.viewlib.TopView;

public class VipFragment$$ViewBinder<T extends VipFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method that could not be bound, which makes a layout mismatch easy to trace.
    view = finder.findRequiredView(source, R.id.topview_vip, "field 'topViewVip'");
    target.topViewVip = finder.castView(view, R.id.topview_vip, "field 'topViewVip'");
    view = finder.findRequiredView(source, R.id.btn_vip, "field 'btnVip' and method 'onClick'");
    target.btnVip = finder.castView(view, R.id.btn_vip, "field 'btnVip'");
    // The debouncing listener ignores rapid repeat taps. It passes the tapped view through, so
    // onClick can switch on its id; the three listeners therefore share one target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
    view = finder.findRequiredView(source, R.id.linear_open, "field 'linearOpen'");
    target.linearOpen = finder.castView(view, R.id.linear_open, "field 'linearOpen'");
    view = finder.findRequiredView(source, R.id.wb_member, "field 'wbMember'");
    target.wbMember = finder.castView(view, R.id.wb_member, "field 'wbMember'");
    view = finder.findRequiredView(source, R.id.et_cdkey, "field 'etCdkey'");
    target.etCdkey = finder.castView(view, R.id.et_cdkey, "field 'etCdkey'");
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onClick'");
    target.tvExchange = finder.castView(view, R.id.tv_exchange, "field 'tvExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ad container is bound both as a field and as a click source, in the same way as the
    // button and the exchange link above.
    view = finder.findRequiredView(source, R.id.linear_ad, "field 'linearAd' and method 'onClick'");
    target.linearAd = finder.castView(view, R.id.linear_ad, "field 'linearAd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ad, "field 'tvAd'");
    target.tvAd = finder.castView(view, R.id.tv_ad, "field 'tvAd'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each of the nine fields set in bind. A field added to bind needs a matching line here,
    // or the fragment keeps a reference to a dead view.
    target.topViewVip = null;
    target.btnVip = null;
    target.tvVip = null;
    target.linearOpen = null;
    target.wbMember = null;
    target.etCdkey = null;
    target.tvExchange = null;
    target.linearAd = null;
    target.tvAd = null;
  }
}
