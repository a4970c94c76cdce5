/*
 * Wires a PublishevalFragment's views into its fields and routes two of them to its click handler,
 * using ButterKnife's Finder. bind looks up each view by id in source, casts it into the matching
 * field, and gives the publish button and the rank row a click listener that forwards to
 * viewOnclick. unbind nulls the same eight fields that bind filled.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.library.viewlib.TopView;

public class PublishevalFragment$$ViewBinder<T extends cyvimex.pth.app.ui.fragment.PublishevalFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
        target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
        view = finder.findRequiredView(source, R.id.et_publish, "field 'etPublish'");
        target.etPublish = finder.castView(view, R.id.et_publish, "field 'etPublish'");
        view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'viewOnclick'");
        target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap on
        // publish does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.topview_publish, "field 'topPublish'");
        target.topPublish = finder.castView(view, R.id.topview_publish, "field 'topPublish'");
        // The rank row shares the handler with the publish button, and viewOnclick tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.linear_evalbase, "field 'linearEvalbase' and method 'viewOnclick'");
        target.linearEvalbase = finder.castView(view, R.id.linear_evalbase, "field 'linearEvalbase'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_star, "field 'linearStar'");
        target.linearStar = finder.castView(view, R.id.linear_star, "field 'linearStar'");
        view = finder.findRequiredView(source, R.id.linear_pubulish, "field 'linearPubulish'");
        target.linearPubulish = finder.castView(view, R.id.linear_pubulish, "field 'linearPubulish'");
        view = finder.findRequiredView(source, R.id.linear_choicestar, "field 'linearChoicestar'");
        target.linearChoicestar = finder.castView(view, R.id.linear_choicestar, "field 'linearChoicestar'");
    }

    @Override
    public void unbind(T target) {
        target.tvRank = null;
        target.etPublish = null;
        target.btnPublish = null;
        target.topPublish = null;
        target.linearEvalbase = null;
        target.linearStar = null;
        target.linearPubulish = null;
        target.linearChoicestar = null;
    }
}
