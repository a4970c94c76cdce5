/*
 * Binds CourseDetailActivity's view fields to the views in its layout and sends taps on the buy
 * and delete-all buttons to its viewOnClick method; unbind clears the same fields. bind looks up
 * each of the thirteen ids with findRequiredView, so a layout lacking any of them fails during
 * binding rather than leaving a null field. castView then assigns the view to the matching field.
 * Both click listeners extend DebouncingOnClickListener, which ignores a rapid repeat click before
 * handing the tap to doClick.
 */
package cyvimex.pth.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.ui.views.ViewPagerIndicator;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.library.viewlib.TopView;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView are used only in the exception
   * message when a view is missing or has the wrong type. The views are resolved in this order,
   * and each one is assigned before the next lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_course_icon, "field 'ivCourseIcon'");
    target.ivCourseIcon = finder.castView(view, R.id.iv_course_icon, "field 'ivCourseIcon'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTitle'");
    target.tvCourseTitle = finder.castView(view, R.id.tv_course_title, "field 'tvCourseTitle'");
    view = finder.findRequiredView(source, R.id.tv_currentprice, "field 'tvCurrentprice'");
    target.tvCurrentprice = finder.castView(view, R.id.tv_currentprice, "field 'tvCurrentprice'");
    view = finder.findRequiredView(source, R.id.tv_originalprice, "field 'tvOriginalprice'");
    target.tvOriginalprice = finder.castView(view, R.id.tv_originalprice, "field 'tvOriginalprice'");
    view = finder.findRequiredView(source, R.id.rb_evals, "field 'rb_evals'");
    target.rb_evals = finder.castView(view, R.id.rb_evals, "field 'rb_evals'");
    view = finder.findRequiredView(source, R.id.viewpager_indicator, "field 'viewpagerIndicator'");
    target.viewpagerIndicator = finder.castView(view, R.id.viewpager_indicator, "field 'viewpagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager_detail, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager_detail, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.linear_buy, "field 'linearBuy'");
    target.linearBuy = finder.castView(view, R.id.linear_buy, "field 'linearBuy'");
    view = finder.findRequiredView(source, R.id.topview_detail, "field 'topView_detail'");
    target.topView_detail = finder.castView(view, R.id.topview_detail, "field 'topView_detail'");
    view = finder.findRequiredView(source, R.id.tv_coursestudents, "field 'tv_coursestudents'");
    target.tv_coursestudents = finder.castView(view, R.id.tv_coursestudents, "field 'tv_coursestudents'");
    view = finder.findRequiredView(source, R.id.tv_evals, "field 'tv_evals'");
    target.tv_evals = finder.castView(view, R.id.tv_evals, "field 'tv_evals'");
    // This view backs both a field and the click handler, so its description names both. The
    // listener passes the clicked view on, and viewOnClick switches on that view's id to tell the
    // two buttons apart.
    view = finder.findRequiredView(source, R.id.btn_buycourse, "field 'btn_buycourse' and method 'viewOnClick'");
    target.btn_buycourse = finder.castView(view, R.id.btn_buycourse, "field 'btn_buycourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_all_delete, "field 'btnAllDelete' and method 'viewOnClick'");
    target.btnAllDelete = finder.castView(view, R.id.btn_all_delete, "field 'btnAllDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewOnClick(p0);
      }
    });
  }

  /**
   * Sets every field bound above back to null so the activity keeps no view references after
   * unbinding. The click listeners set in bind are not removed here and stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.ivCourseIcon = null;
    target.tvCourseTitle = null;
    target.tvCurrentprice = null;
    target.tvOriginalprice = null;
    target.rb_evals = null;
    target.viewpagerIndicator = null;
    target.viewpager = null;
    target.linearBuy = null;
    target.topView_detail = null;
    target.tv_coursestudents = null;
    target.tv_evals = null;
    target.btn_buycourse = null;
    target.btnAllDelete = null;
  }
}
