/*
 * Butter Knife binder for LoginActivity. bind finds each of seven views by id in source and casts
 * it into the matching field, failing if a view is missing. The four clickable views (login,
 * get-code, delete and protocol) each get a debouncing listener that forwards the click to
 * onClickView, which switches on the view id. unbind only nulls the fields.
 */
package cyvimex.pth.app.ui.activity;

import android.view.View;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends cyvimex.pth.app.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
        target.topview = finder.castView(view, R.id.topview, "field 'topview'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
        target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClickView'");
        target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
        // Debouncing ignores a further click until the main thread has re-enabled clicks, so a
        // fast double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'onClickView'");
        target.btn_getcode = finder.castView(view, R.id.btn_getcode, "field 'btn_getcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_delete, "field 'img_delete' and method 'onClickView'");
        target.img_delete = finder.castView(view, R.id.img_delete, "field 'img_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'onClickView'");
        target.tv_protocol = finder.castView(view, R.id.tv_protocol, "field 'tv_protocol'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClickView(p0);
            }
        });
    }

    /**
     * Listeners set in bind stay on the views; only the target's references are cleared.
     */
    @Override public void unbind(T target) {
        target.topview = null;
        target.et_phone = null;
        target.et_pwd = null;
        target.btn_login = null;
        target.btn_getcode = null;
        target.img_delete = null;
        target.tv_protocol = null;
    }
}
