/*
 * Binds the two views of ChooseDirectDegreeAcitivty by resource id. bind looks each one up as a
 * required view in the source and casts it into the target's field, and unbind clears both fields.
 */
package cyvimex.pth.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

import com.obdevo.library.viewlib.TopView;

public class ChooseDirectDegreeAcitivty$$ViewBinder<T extends ChooseDirectDegreeAcitivty> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.linear_results, "field 'linear_results'");
		target.linear_results = (LinearLayout) finder.castView(view, R.id.linear_results, "field 'linear_results'");
		view = finder.findRequiredView(source, R.id.topview_setresults, "field 'topview_setresults'");
		target.topview_setresults = (TopView) finder.castView(view, R.id.topview_setresults, "field 'topview_setresults'");
	}

	/**
	 * Nulls the fields that bind set, so the target no longer holds the views.
	 */
	@Override public void unbind(T target) {
		target.linear_results = null;
		target.topview_setresults = null;
	}
}
