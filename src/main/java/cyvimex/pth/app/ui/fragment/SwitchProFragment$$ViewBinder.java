/*
 * Wires a SwitchProFragment's views to its fields. bind looks up seven views by id under source,
 * casts each to its field's type and stores it. It also gives the start button a click listener
 * that calls the fragment's onClick. unbind sets the same seven fields back to null, so the
 * fragment keeps no references to the old views.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.library.viewlib.TopView;

public class SwitchProFragment$$ViewBinder<T extends cyvimex.pth.app.ui.fragment.SwitchProFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview_switchpro, "field 'topViewSwitchpro'");
    target.topViewSwitchpro = finder.castView(view, R.id.topview_switchpro, "field 'topViewSwitchpro'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    // The description names both the field and the click method, so a missing btn_startpro view
    // produces an error that mentions both uses.
    view = finder.findRequiredView(source, R.id.btn_startpro, "field 'btnStartpro' and method 'onClick'");
    target.btnStartpro = finder.castView(view, R.id.btn_startpro, "field 'btnStartpro'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // fast double tap opens only one confirm dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.img_project, "field 'imgProject'");
    target.imgProject = finder.castView(view, R.id.img_project, "field 'imgProject'");
    view = finder.findRequiredView(source, R.id.tv_projectoneword, "field 'tvProjectoneword'");
    target.tvProjectoneword = finder.castView(view, R.id.tv_projectoneword, "field 'tvProjectoneword'");
    view = finder.findRequiredView(source, R.id.tv_projectdetail, "field 'tvProjectdetail'");
    target.tvProjectdetail = finder.castView(view, R.id.tv_projectdetail, "field 'tvProjectdetail'");
    view = finder.findRequiredView(source, R.id.tv_projectad, "field 'tvProjectad'");
    target.tvProjectad = finder.castView(view, R.id.tv_projectad, "field 'tvProjectad'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set. The click listener stays attached to the button
    // view itself.
    target.topViewSwitchpro = null;
    target.tvProject = null;
    target.btnStartpro = null;
    target.imgProject = null;
    target.tvProjectoneword = null;
    target.tvProjectdetail = null;
    target.tvProjectad = null;
  }
}
