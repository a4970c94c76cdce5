/*
 * Looks up the required ListView lv_chaptersection in the source and stores it in the fragment's
 * lvChaptersection field; unbind sets that field back to null.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.ListView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class CourseOfflineFragment$$ViewBinder<T extends CourseOfflineFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the field name, when the source has no view with this
        // id.
        view = finder.findRequiredView(source, R.id.lv_chaptersection, "field 'lvChaptersection'");
        target.lvChaptersection = finder.castView(view, R.id.lv_chaptersection, "field 'lvChaptersection'");
    }

    @Override public void unbind(T target) {
        target.lvChaptersection = null;
    }
}
