/*
 * Butter Knife binder for GuideActivity. bind looks up the pager and the dot container by id in
 * the given source and casts each into the target's field, failing if either view is absent.
 * unbind sets both fields back to null.
 */
package cyvimex.pth.app.ui.activity;

import android.view.View;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class GuideActivity$$ViewBinder<T extends cyvimex.pth.app.ui.activity.GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp_guide, "field 'vpGuide'");
        target.vpGuide = finder.castView(view, R.id.vp_guide, "field 'vpGuide'");
        view = finder.findRequiredView(source, R.id.linear_point, "field 'linearPoint'");
        target.linearPoint = finder.castView(view, R.id.linear_point, "field 'linearPoint'");
    }

    @Override public void unbind(T target) {
        target.vpGuide = null;
        target.linearPoint = null;
    }
}
