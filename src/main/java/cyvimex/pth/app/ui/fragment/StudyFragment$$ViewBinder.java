/*
 * Wires the study screen's list and two labels into a StudyFragment. bind finds each required view
 * id in the given source and casts it into the matching target field. unbind clears the same three
 * fields so the target stops holding those views.
 */
package cyvimex.pth.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;

public class StudyFragment$$ViewBinder<T extends StudyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field description passed with each lookup lets a missing view be reported by field
        // name instead of only by its id.
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tv_direct, "field 'tvDirect'");
        target.tvDirect = finder.castView(view, R.id.tv_direct, "field 'tvDirect'");
    }

    @Override
    public void unbind(T target) {
        target.recycler = null;
        target.tvCity = null;
        target.tvDirect = null;
    }
}
