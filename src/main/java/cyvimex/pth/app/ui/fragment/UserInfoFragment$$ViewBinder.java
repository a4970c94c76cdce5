/*
 * Connects a UserInfoFragment to its inflated layout. bind looks up eight views by resource id,
 * casts each into the matching target field, and gives the save button and the sex row click
 * listeners that both call target.viewOnclick. unbind sets the same eight fields back to null, so
 * it should only run after bind.
 */
package cyvimex.pth.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.library.viewlib.TopView;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. The quoted description is what
        // ButterKnife puts in its error when a required id is missing from the layout.
        View view;
        view = finder.findRequiredView(source, R.id.topview_userinfo, "field 'topview_userinfo'");
        target.topview_userinfo = finder.castView(view, R.id.topview_userinfo, "field 'topview_userinfo'");
        view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
        target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
        target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        // The description names both the field and the click method, so a missing btn_save fails
        // with a message that mentions both uses.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'viewOnclick'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // DebouncingOnClickListener drops a further click that arrives before its reset has run on
        // the main thread. A fast double tap therefore reaches viewOnclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnclick(p0);
            }
        });
        // This binding follows the same pattern as btn_save. viewOnclick tells the two views apart
        // by view id.
        view = finder.findRequiredView(source, R.id.relative_sex, "field 'relativeSex' and method 'viewOnclick'");
        target.relativeSex = finder.castView(view, R.id.relative_sex, "field 'relativeSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnclick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These are the same fields that bind assigned. Once cleared, the fragment holds no view
        // references, and any later code that touches these fields gets null.
        target.topview_userinfo = null;
        target.etUsername = null;
        target.tvSex = null;
        target.etEmail = null;
        target.etAddress = null;
        target.tvPhone = null;
        target.btnSave = null;
        target.relativeSex = null;
    }
}
