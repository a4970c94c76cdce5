/*
 * Shows the about screen: a title bar whose left button goes back, a fixed version label, and
 * hotline and website lines turned into tappable links. CreateView inflates the layout and
 * initView then sets it up through the bound fields, using the activity stored in onAttach for the
 * back action.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;

import butterknife.Bind;

import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.viewlib.TopView;

public class AboutFragment extends BaseFragment {
    Activity activity;

    @Bind(R.id.topview_about)
    TopView topview_about;

    @Bind(R.id.tv_vesionname)
    TextView tvVesionname;

    @Bind(R.id.tv_hotline)
    TextView tvHotline;

    @Bind(R.id.tv_web)
    TextView tvWeb;

    @Bind(R.id.tv_aboutcontent)
    TextView tvAboutcontent;

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    protected void initView() {
        // Only the left button is used; the right callback below does nothing.
        topview_about.setrightButtonVisibile(false);
        topview_about.setTitleText(AppUtils.getString(R.string.str_about));
        topview_about.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                activity.onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });

        tvVesionname.setText("版本v2.0");
        // The dial link covers the hotline text from character 23 to its end, so the text must be
        // at least 23 characters long or setSpan throws.
        SpannableString ss = new SpannableString(tvHotline.getText());
        ss.setSpan(new URLSpan("tel:4000000000"), 23, tvHotline.getText().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHotline.setText(ss);
        // URLSpan links only respond to taps when the TextView uses LinkMovementMethod.
        tvHotline.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString webss = new SpannableString(tvWeb.getText());
        // In the same way, the website link starts at character 7 of the text.
        webss.setSpan(new URLSpan("http://m.studyapp.example"), 7, tvWeb.getText().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWeb.setText(webss);
        tvWeb.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onAttach(Activity context) {
        // Falls back to getActivity when given null, before the superclass call.
        if (context != null) {
            this.activity = context;
        } else {
            this.activity = getActivity();
        }
        super.onAttach(context);
    }
}
