/*
 * Connects SetupStepsFragment to its layout. bind looks up the title bar, the action button and
 * the WebView by id, casts each to its field's type and stores it in the fragment. It also gives
 * the button a click listener that calls the fragment's onClick. unbind later clears the same
 * three fields.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.library.viewlib.TopView;

public class SetupStepsFragment$$ViewBinder<T extends SetupStepsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topview_setsteps, "field 'topViewSetsteps'");
        target.topViewSetsteps = finder.castView(view, R.id.topview_setsteps, "field 'topViewSetsteps'");
        view = finder.findRequiredView(source, R.id.btn_setsteps, "field 'btnSetsteps' and method 'onClick'");
        target.btnSetsteps = finder.castView(view, R.id.btn_setsteps, "field 'btnSetsteps'");
        // The debouncing listener filters rapid repeat taps before they reach onClick. Each run of
        // onClick sends a server request.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick();

                    }
                });
        view = finder.findRequiredView(source, R.id.web_setsteps, "field 'webSetsteps'");
        target.webSetsteps = finder.castView(view, R.id.web_setsteps, "field 'webSetsteps'");
    }

    @Override public void unbind(T target) {
        target.topViewSetsteps = null;
        target.btnSetsteps = null;
        target.webSetsteps = null;
    }
}
