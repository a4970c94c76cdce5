/*
 * Binds the web page fragment's layout to its fields at runtime: bind looks up five views by id in
 * the source, casts each into the matching field of the target, and routes taps on the back row
 * and the two top icons to the target's single onClick handler. unbind clears those same fields
 * again, so bind must run once the layout exists and unbind once the views are gone.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids stops binding with an error
   * naming the field. The three click listeners debounce, dropping a repeat tap that arrives
   * before the previous click was handled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_loadurl, "field 'wvLoadurl'");
    target.wvLoadurl = finder.castView(view, R.id.wv_loadurl, "field 'wvLoadurl'");
    view = finder.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onClick'");
    target.linearBack = finder.castView(view, R.id.linear_back, "field 'linearBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.img_top_down, "field 'imgTopDown' and method 'onClick'");
    target.imgTopDown = finder.castView(view, R.id.img_top_down, "field 'imgTopDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_top_share, "field 'imgTopShare' and method 'onClick'");
    target.imgTopShare = finder.castView(view, R.id.img_top_share, "field 'imgTopShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.wvLoadurl = null;
    target.linearBack = null;
    target.tvTopTitle = null;
    target.imgTopDown = null;
    target.imgTopShare = null;
  }
}
