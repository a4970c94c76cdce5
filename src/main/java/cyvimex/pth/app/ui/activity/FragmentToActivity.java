/*
 * Hosts one of many fragments chosen by the intent's "who" string, so many screens can share a
 * single activity. onCreate maps "who" to a fragment, passing along any extras that fragment
 * needs. On recreation it reuses the fragment the manager restored under that tag. It then adds or
 * shows the fragment through switchFragment. The "who" value also serves as the fragment tag,
 * which onKeyDown later checks to route the back key to the publish screen through the event bus.
 */
package cyvimex.pth.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.ui.fragment.AboutFragment;
import cyvimex.pth.app.ui.fragment.CouponFragment;
import cyvimex.pth.app.ui.fragment.InviteFragment;
import cyvimex.pth.app.ui.fragment.NewsFragment;
import cyvimex.pth.app.ui.fragment.PublishevalFragment;
import cyvimex.pth.app.ui.fragment.ServiceReplyFragment;
import cyvimex.pth.app.ui.fragment.SetAlertFragment;
import cyvimex.pth.app.ui.fragment.SetupStepsFragment;
import cyvimex.pth.app.ui.fragment.ShowAlertFragment;
import cyvimex.pth.app.ui.fragment.SwitchProFragment;
import cyvimex.pth.app.ui.fragment.SysinfoFragment;
import cyvimex.pth.app.ui.fragment.UserCouponFragment;
import cyvimex.pth.app.ui.fragment.UserInfoFragment;
import cyvimex.pth.app.ui.fragment.VipFragment;
import cyvimex.pth.app.ui.fragment.WebViewFragment;

import com.obdevo.library.commonlib.ActivityManager;

import org.simple.eventbus.EventBus;

public class FragmentToActivity extends BaseActivity {

    /**
     * The fragment on display. It stays null if "who" matches no branch, and onKeyDown reads it on
     * every key press.
     */
    private BaseFragment fragment;

    /**
     * Both the routing key from the intent and the tag the fragment is added under; these must
     * stay equal for the restore lookup and onKeyDown to work.
     */
    String who;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_frgtoact);

        // Any exception during selection or the transaction is caught and printed, leaving the
        // activity open with an empty content area. This covers missing extras, or a null fragment
        // reaching switchFragment.
        try {
            ActivityManager.getInstance().pushActivity(this);

            who = getIntent().getExtras().getString("who");
            // TextUtils.equals accepts a null who and simply matches nothing, leaving fragment
            // null.
            if (TextUtils.equals(who, "news")) {
                fragment = new NewsFragment();
            } else if (TextUtils.equals(who, "sys")) {
                fragment = new SysinfoFragment();
            } else if (TextUtils.equals(who, "faqservice")) {
                fragment = new ServiceReplyFragment();
            } else if (TextUtils.equals(who, "coupon")) {
                // The coupon screen gets the payment amount as a float; if the "money" key is
                // absent, getFloat returns 0.
                float paymoney = getIntent().getExtras().getFloat("money");
                fragment = CouponFragment.newInstance(paymoney);
            } else if (TextUtils.equals(who, "publish")) {
                fragment = PublishevalFragment.newInstance(getIntent().getExtras().getInt("courseId"));
            } else if (TextUtils.equals(who, "invite")) {
                fragment = new InviteFragment();
            } else if (TextUtils.equals(who, "usercoupon")) {
                fragment = new UserCouponFragment();
            } else if (TextUtils.equals(who, "about")) {
                fragment = new AboutFragment();
            }else if(TextUtils.equals(who,"setalert")){
                fragment=new SetAlertFragment();
            }else if(TextUtils.equals(who,"showalert")){
                fragment=ShowAlertFragment.newInstance(getIntent().getExtras().getString("date"));
            }else if(TextUtils.equals(who,"webview")){
                // The webview branch needs three extras, "title", "dataurl" and "type", passed to
                // the factory in that order.
                String title = getIntent().getExtras().getString("title");
                String dataurl = getIntent().getExtras().getString("dataurl");
                int type = getIntent().getExtras().getInt("type");
                fragment= WebViewFragment.newInstance(title,dataurl,type);
            }else if(TextUtils.equals(who,"userinfo")){
                fragment=new UserInfoFragment();
            } else if (TextUtils.equals(who, "vip")) {
                fragment = new VipFragment();
            }else if(TextUtils.equals(who,"setsteps")){
                // The setup steps factory takes five extras by position: detail url, type, title,
                // time and the int status.
                fragment=SetupStepsFragment.newInstance(getIntent().getExtras().getString("detailurl"),
                        getIntent().getExtras().getString("type"),
                        getIntent().getExtras().getString("title"),
                        getIntent().getExtras().getString("time"),
                        getIntent().getExtras().getInt("status"));
            }else if(TextUtils.equals(who,"switchproject")){
                fragment=SwitchProFragment.newInstance(getIntent().getExtras().getString("projectname"));
            }
            // A recreated activity already holds its restored fragment under the "who" tag: show that one.
            if (savedInstanceState != null && getSupportFragmentManager().findFragmentByTag(who) != null) {
                fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(who);
            }
            switchFragment(R.id.content, fragment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the fragment, adds it under the who tag only if it is not already attached, then shows
     * it. A restored fragment is therefore shown again without being added a second time.
     * commitAllowingStateLoss lets the commit go through even after state is saved, at the cost of
     * the transaction possibly not being restored.
     */
    public void switchFragment(int layout, BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragment);
        if (!fragment.isAdded()) {
            ft.add(layout, fragment, who);
        }
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from the shared activity stack that onCreate pushed it onto.
        ActivityManager.getInstance().popActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The tag equals who, so this matches only the publish screen. Returning false without
        // calling super skips the activity's own back handling. The press is instead posted as the
        // who string under the "fragmentonback" tag for the fragment to handle.
        if (keyCode == KeyEvent.KEYCODE_BACK&&fragment.getTag().equals("publish")) {
            EventBus.getDefault().post(who,"fragmentonback");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
