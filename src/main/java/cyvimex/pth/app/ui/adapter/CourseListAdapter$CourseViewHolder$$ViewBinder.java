/*
 * Fills the ten view fields of a CourseListAdapter.CourseViewHolder from its row view and clears
 * them again. ButterKnife.bind in the holder's constructor leads to bind, with the row view as
 * source. Each field is matched to one R.id. unbind is the reverse step, and the fields stay null
 * until bind runs again.
 */
package cyvimex.pth.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class CourseListAdapter$CourseViewHolder$$ViewBinder<T extends CourseListAdapter.CourseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_item_1, "field 'tvItem1'");
    target.tvItem1 = finder.castView(view, R.id.tv_item_1, "field 'tvItem1'");
    view = finder.findRequiredView(source, R.id.tv_item_2, "field 'tvItem2'");
    target.tvItem2 = finder.castView(view, R.id.tv_item_2, "field 'tvItem2'");
    view = finder.findRequiredView(source, R.id.tv_item_3, "field 'tvItem3'");
    target.tvItem3 = finder.castView(view, R.id.tv_item_3, "field 'tvItem3'");
    view = finder.findRequiredView(source, R.id.linear_item1, "field 'linear_item1'");
    target.linear_item1 = finder.castView(view, R.id.linear_item1, "field 'linear_item1'");
    view = finder.findRequiredView(source, R.id.linear_item2, "field 'linear_item2'");
    target.linear_item2 = finder.castView(view, R.id.linear_item2, "field 'linear_item2'");
    view = finder.findRequiredView(source, R.id.linear_item3, "field 'linear_item3'");
    target.linear_item3 = finder.castView(view, R.id.linear_item3, "field 'linear_item3'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvItem1 = null;
    target.tvItem2 = null;
    target.tvItem3 = null;
    target.linear_item1 = null;
    target.linear_item2 = null;
    target.linear_item3 = null;
    target.iv_status = null;
  }
}
