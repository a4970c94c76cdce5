/*
 * Binds ShowAlertFragment's six views. bind looks each one up by id in the source, casts it to the
 * declared field type and stores it in the fragment. unbind clears the same six fields so the
 * fragment stops holding the views. No click listeners are attached; the title bar handler is set
 * in the fragment itself.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

import com.obdevo.library.viewlib.TopView;

public class ShowAlertFragment$$ViewBinder<T extends ShowAlertFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when a required id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.topview_alert, "field 'topview_alert'");
        target.topview_alert = finder.castView(view, R.id.topview_alert, "field 'topview_alert'");
        view = finder.findRequiredView(source, R.id.img_alert_sms, "field 'imgAlertSms'");
        target.imgAlertSms = finder.castView(view, R.id.img_alert_sms, "field 'imgAlertSms'");
        view = finder.findRequiredView(source, R.id.tv_alert_hint, "field 'tvAlertHint'");
        target.tvAlertHint = finder.castView(view, R.id.tv_alert_hint, "field 'tvAlertHint'");
        view = finder.findRequiredView(source, R.id.relative_switch, "field 'relativeSwitch'");
        target.relativeSwitch = finder.castView(view, R.id.relative_switch, "field 'relativeSwitch'");
        view = finder.findRequiredView(source, R.id.linear_alert_closed, "field 'linearAlertClosed'");
        target.linearAlertClosed = finder.castView(view, R.id.linear_alert_closed, "field 'linearAlertClosed'");
        view = finder.findRequiredView(source, R.id.tv_show_alert, "field 'tvShowAlert'");
        target.tvShowAlert = finder.castView(view, R.id.tv_show_alert, "field 'tvShowAlert'");
    }

    @Override public void unbind(T target) {
        target.topview_alert = null;
        target.imgAlertSms = null;
        target.tvAlertHint = null;
        target.relativeSwitch = null;
        target.linearAlertClosed = null;
        target.tvShowAlert = null;
    }
}
