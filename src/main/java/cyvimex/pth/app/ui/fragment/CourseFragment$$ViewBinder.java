/*
 * Fills CourseFragment's eight view fields from its layout and makes the ad block call the
 * fragment's onClick on tap, then clears the fields on unbind. Every lookup uses findRequiredView,
 * which throws with the quoted description if the id is missing.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_tabindicator, "field 'linearTabindicator'");
    target.linearTabindicator = finder.castView(view, R.id.linear_tabindicator, "field 'linearTabindicator'");
    view = finder.findRequiredView(source, R.id.linear_step, "field 'linear_step'");
    target.linear_step = finder.castView(view, R.id.linear_step, "field 'linear_step'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_direct, "field 'tvDirect'");
    target.tvDirect = finder.castView(view, R.id.tv_direct, "field 'tvDirect'");
    view = finder.findRequiredView(source, R.id.waveview, "field 'waveView'");
    target.waveView = finder.castView(view, R.id.waveview, "field 'waveView'");
    view = finder.findRequiredView(source, R.id.tv_flowtips, "field 'tv_flowtips'");
    target.tv_flowtips = finder.castView(view, R.id.tv_flowtips, "field 'tv_flowtips'");
    view = finder.findRequiredView(source, R.id.img_wechatadd, "field 'imgWechatadd'");
    target.imgWechatadd = finder.castView(view, R.id.img_wechatadd, "field 'imgWechatadd'");
    // The description names both the field and the onClick method, so a missing linear_ad id
    // reports both in the error.
    view = finder.findRequiredView(source, R.id.linear_ad, "field 'linearAd' and method 'onClick'");
    target.linearAd = finder.castView(view, R.id.linear_ad, "field 'linearAd'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself with a post on the
    // main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbind only nulls fields; the click listener stays set on the ad view.
    target.linearTabindicator = null;
    target.linear_step = null;
    target.tvCity = null;
    target.tvDirect = null;
    target.waveView = null;
    target.tv_flowtips = null;
    target.imgWechatadd = null;
    target.linearAd = null;
  }
}
