/*
 * Runs the profile tab and the screens it opens: showing and editing the user's details, invites,
 * exchange codes, a web page, switching project, the SMS reminder switch, the about page and
 * logging out. Helpers find views by their shown text, most of all inside the latest dialog, and
 * tap items of an action sheet by position. Several tests call relogin, which starts the app again
 * from the saved login so values must come back from the server rather than from what the screens
 * last set. The backend object can add exchange codes and make named requests fail, and every test
 * that changes it restores it.
 */
package cyvimex.pth.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.SwitchView;

import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.ChooseCityActivity;
import cyvimex.pth.app.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.activity.LoginActivity;
import cyvimex.pth.app.ui.activity.SplashActivity;
import cyvimex.pth.app.ui.fragment.CourseFragment;
import cyvimex.pth.app.ui.fragment.SwitchProFragment;
import cyvimex.pth.app.utils.ConfUtils;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab (MineFragment) and the screens it opens, run as a user would. */
public class ProfileTest extends AppTest {

    /** Opens the profile tab and returns its view. */
    static View mine(AppMainActivity main) {
        click(main.findViewById(R.id.tab_mine));
        // The profile is the fragment tagged "tab3"; the tab is clicked first so its view exists.
        return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    /** Logs the saved user in again from the start. */
    static View relogin(String mobile) {
        // Starts again from the splash with the saved login and returns the profile view of the
        // new main screen.
        savedLogin(mobile);
        launch(SplashActivity.class);
        return mine(next(AppMainActivity.class));
    }

    static String text(Object in, int id) {
        // Takes an Activity or a View; any other object throws a ClassCastException.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The visible view showing the text, in the latest dialog. */
    static View inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * A view that is not visible is skipped with all its children, so hidden copies of a text
     * never match. With a null text, the first visible ListView is returned instead, which is how
     * tapItem finds the sheet's list.
     */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ListView && text == null) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps an item of the latest action sheet. */
    static void tapItem(int position) {
        ListView list = (ListView) inDialog(null);
        // The row is built fresh from the adapter and the position doubles as the id; settling
        // lets the sheet act on the choice.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    static int background(View mine) {
        // The resource the user picture's background was made from tells which sex icon is shown.
        return shadowOf(((ImageView) mine.findViewById(R.id.img_user)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theProfileShowsTheLoginAndKeepsANewCityDirectionAndDegree() {
        AppMainActivity main = signUp("13500001101");
        View mine = mine(main);
        assertEquals("13500001101", text(mine, R.id.tv_mobile));
        assertEquals("广东省\t广州市", text(mine, R.id.tv_city));
        assertEquals("一级乙等", text(mine, R.id.tv_direction));
        assertEquals("未开通", text(mine, R.id.tv_vip));
        assertEquals(R.drawable.ic_man, background(mine));

        // City row 0 is a province and row 1 one of its cities; the direction chooser takes row 1,
        // and the degree chooser takes row 1 twice, degree and then status.
        click(mine.findViewById(R.id.linear_city));
        ViewGroup rows = (ViewGroup) next(ChooseCityActivity.class).findViewById(R.id.linear_city);
        click(rows.getChildAt(0));
        click(rows.getChildAt(1));
        click(mine.findViewById(R.id.linear_direct));
        click(((ViewGroup) next(ChooseDirectDegreeAcitivty.class).findViewById(R.id.linear_results)).getChildAt(1));
        click(mine.findViewById(R.id.linear_degree));
        rows = (ViewGroup) next(ChooseDirectDegreeAcitivty.class).findViewById(R.id.linear_results);
        click(rows.getChildAt(1));
        click(rows.getChildAt(1));
        assertEquals("广东省\t深圳市", text(mine, R.id.tv_city));
        assertEquals("二级甲等", text(mine, R.id.tv_direction));
        assertEquals("中专\t毕业生", text(mine, R.id.tv_degree));

        // With the saved values removed, relogin can only show them if the server kept the
        // choices.
        PreferenceHelper.remove("mine_city");
        PreferenceHelper.remove("mine_direct");
        PreferenceHelper.remove("mine_degree");
        mine = relogin("13500001101");
        assertEquals("广东省\t深圳市", text(mine, R.id.tv_city));
        assertEquals("二级甲等", text(mine, R.id.tv_direction));
        assertEquals("中专\t毕业生", text(mine, R.id.tv_degree));
    }

    @Test
    public void theSavedProfileFieldsComeBackAndAnEmptyFieldIsHandledAsTheCodeDoes() {
        View mine = mine(signUp("13500001102"));
        // The user picture opens the profile editor, which shows the login's phone number.
        click(mine.findViewById(R.id.img_user));
        Activity info = next(FragmentToActivity.class);
        assertEquals("13500001102", text(info, R.id.tv_phone));
        type(info.findViewById(R.id.et_username), "张三");
        type(info.findViewById(R.id.et_email), "zs@example.cn");
        type(info.findViewById(R.id.et_address), "北京市海淀区");
        click(info.findViewById(R.id.relative_sex));
        // Item 1 of the sex sheet sets female, which the profile shows with the woman icon once
        // saved.
        tapItem(1);
        click(info.findViewById(R.id.btn_save));
        assertTrue(info.isFinishing());
        assertEquals("张三", text(mine, R.id.tv_username));
        assertEquals(R.drawable.ic_woman, background(mine));

        // The next login brings the name and sex, the profile screen all the fields.
        mine = relogin("13500001102");
        assertEquals("张三", text(mine, R.id.tv_username));
        assertEquals(R.drawable.ic_woman, background(mine));
        click(mine.findViewById(R.id.img_user));
        info = next(FragmentToActivity.class);
        assertEquals("张三", text(info, R.id.et_username));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("zs@example.cn", text(info, R.id.et_email));
        assertEquals("北京市海淀区", text(info, R.id.et_address));

        // An empty name is sent and saved; an empty e-mail is left out, so the old one stays.
        type(info.findViewById(R.id.et_username), "");
        type(info.findViewById(R.id.et_email), "");
        click(info.findViewById(R.id.btn_save));
        assertEquals("", text(mine, R.id.tv_username));
        click(mine.findViewById(R.id.img_user));
        info = next(FragmentToActivity.class);
        assertEquals("", text(info, R.id.et_username));
        // An empty name shows the field's hint.
        assertEquals("请输入您的姓名", ((TextView) info.findViewById(R.id.et_username)).getHint().toString());
        assertEquals("zs@example.cn", text(info, R.id.et_email));
    }

    @Test
    public void invitesGoToTheShareStandInsWhichReportACancel() {
        // The WeChat share rows are tapped with no check after them; QQ first needs its package
        // installed.
        View mine = mine(signUp("13500001103"));
        click(mine.findViewById(R.id.linear_invite));
        Activity invite = next(FragmentToActivity.class);
        click(invite.findViewById(R.id.linear_session));
        click(invite.findViewById(R.id.linear_timeline));
        click(invite.findViewById(R.id.linear_qq));
        assertEquals("请先安装qq客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // Registering a package entry under the QQ name lets the share go ahead, and its cancel
        // report comes back as the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        click(invite.findViewById(R.id.linear_qq));
        assertEquals("onCancel: ", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isFinishing());
    }

    @Test
    public void exchangeCodesAreRefusedUntilRegisteredThenGiveTheirTextMembershipAndCoupon() {
        View mine = mine(signUp("13500001104"));
        click(mine.findViewById(R.id.linear_vip));
        Activity vip = next(FragmentToActivity.class);
        click(vip.findViewById(R.id.tv_exchange));
        assertEquals("输入兑换码不能为空！", ShadowToast.getTextOfLatestToast());
        type(vip.findViewById(R.id.et_cdkey), "OLD2016");
        click(vip.findViewById(R.id.tv_exchange));
        assertNotNull(inDialog("该兑换码已过期"));
        click(inDialog("确定"));
        type(vip.findViewById(R.id.et_cdkey), "GIFT1104");
        click(vip.findViewById(R.id.tv_exchange));
        assertNotNull(inDialog("兑换码不存在"));
        click(inDialog("确定"));
        assertEquals("未开通", text(mine, R.id.tv_vip));

        // Once the backend knows the code, the same code gives its text, 365 member days and a
        // coupon that appears beside the new-user coupon.
        backend.addExchangeCode("{\"code\":\"GIFT1104\",\"vipDays\":365,\"content\":\"恭喜您获得一年会员和一张20元优惠券\","
                + "\"coupon\":{\"money\":20,\"description\":\"兑换码赠送券，满40元可用\",\"minPrice\":40,\"validDays\":90}}");
        click(vip.findViewById(R.id.tv_exchange));
        assertNotNull(inDialog("兑换成功"));
        assertNotNull(inDialog("恭喜您获得一年会员和一张20元优惠券"));
        click(inDialog("确定"));
        assertEquals("剩余365天", text(mine, R.id.tv_vip));

        click(mine.findViewById(R.id.linear_cash));
        Activity coupons = next(FragmentToActivity.class);
        assertNotNull(find(coupons.getWindow().getDecorView(), "兑换码赠送券，满40元可用"));
        assertNotNull(find(coupons.getWindow().getDecorView(), "新用户专享券，满30元可用"));
    }

    @Test
    public void aPageShowsItsTitleAndUrlItsWechatCardAndSharesItsLink() {
        // The agreement link sets the page's "type" extra to -1; the default 0 in the read makes a
        // missing extra fail.
        PreferenceHelper.write("isFirst", true);
        launch(SplashActivity.class);
        click(next(LoginActivity.class).findViewById(R.id.tv_protocol));
        Activity page = next(FragmentToActivity.class);
        assertEquals(-1, page.getIntent().getIntExtra("type", 0));
        assertEquals("伴我考客服协议", text(page, R.id.tv_top_title));
        assertEquals(SERVER + "/data/serviceAgreement.html", shadowOf((WebView) page.findViewById(R.id.wv_loadurl)).getLastLoadedUrl());

        click(page.findViewById(R.id.img_top_down));
        // The top icon opens the WeChat card, and its open button copies the service account's id
        // to the clipboard.
        assertNotNull(inDialog("添加客服微信，获取最新考试资讯"));
        click(inDialog("打开微信"));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pth_helper", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Item 1 of the share sheet closes the sheet.
        click(page.findViewById(R.id.img_top_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tapItem(1);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void switchingTheProjectLogsInAgainAndReopensTheMainScreenForIt() {
        AppMainActivity main = signUp("13500001105");
        click(main.findViewById(R.id.tab_study));
        // The study tab is tagged "tab1" and shows the project and direction.
        View study = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        assertEquals("普通话等级证书-一级乙等", text(study, R.id.tv_direct));
        click(study.findViewById(R.id.tv_direct));
        // Item 1 of the sheet opens the project page; starting it and confirming closes the
        // current main screen.
        tapItem(1);
        Activity project = next(FragmentToActivity.class);
        assertEquals("笔试面试全流程指导", text(project, R.id.tv_projectoneword));
        click(project.findViewById(R.id.btn_startpro));
        click(inDialog("确认开启"));
        assertTrue(main.isFinishing());

        // The new project has no exam type yet: the login asks for one, then opens its main screen.
        ChooseDirectDegreeAcitivty direct = next(ChooseDirectDegreeAcitivty.class);
        click(((ViewGroup) direct.findViewById(R.id.linear_results)).getChildAt(0));
        AppMainActivity main2 = next(AppMainActivity.class);
        assertEquals("教师资格证", ConfUtils.projectName);
        assertTrue(main2.getSupportFragmentManager().findFragmentByTag("tab0") instanceof CourseFragment);
        assertEquals("幼儿园", text(main2.getSupportFragmentManager().findFragmentByTag("tab1").getView(), R.id.tv_direct));
    }

    /** A failing server ends the project page's and the switch's waiting, and the page says so. */
    @Test
    public void switchingWhileTheServerFailsEndsTheWaitingAndSaysSo() {
        signUp("13500001108");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FragmentToActivity.class)
                .putExtra("who", "switchproject").putExtra("projectname", "教师资格证");
        // Each named request is made to fail in turn, and the finally block restores it even when
        // an assertion fails.
        for (String failing : new String[]{"projectInfo", "newLogin3"}) {
            backend.fail(failing);
            try {
                FragmentToActivity project = launch(FragmentToActivity.class, open);
                final SwitchProFragment page = (SwitchProFragment) project.getSupportFragmentManager().findFragmentByTag("switchproject");
                // One check serves both waits: the page's own dialog is no longer showing.
                Callable<Boolean> waited = new Callable<Boolean>() {
                    public Boolean call() {
                        return !page.dialog.isShowing();
                    }
                };
                waitUntil(waited);
                // A failing projectInfo ends the page load itself; a failing newLogin3 only
                // matters once the switch is started, so the test starts it and waits again.
                if (failing.equals("newLogin3")) {
                    click(project.findViewById(R.id.btn_startpro));
                    click(inDialog("确认开启"));
                    waitUntil(waited);
                }
                assertNotNull(inDialog(failing.equals("projectInfo") ? "获取项目信息失败" : "启动教师资格证失败"));
            } finally {
                backend.restore(failing);
            }
        }
    }

    @Test
    public void aCancelledTouchLeavesTheSmsReminderOffATapTurnsItOn() {
        View mine = mine(signUp("13500001109"));
        click(mine.findViewById(R.id.linear_alert));
        final SwitchView sms = (SwitchView) next(FragmentToActivity.class).findViewById(R.id.sv_sms);
        assertEquals(SwitchView.STATE_SWITCH_OFF, sms.getState());
        // 按下后手势被外层（如滚动的列表）拿走：不算点按
        touch(sms, MotionEvent.ACTION_DOWN);
        touch(sms, MotionEvent.ACTION_CANCEL);
        settle();
        assertEquals(SwitchView.STATE_SWITCH_OFF, sms.getState());
        // A down then up is a tap; the state is polled because it need not change at once.
        touch(sms, MotionEvent.ACTION_DOWN);
        touch(sms, MotionEvent.ACTION_UP);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sms.getState() == SwitchView.STATE_SWITCH_ON;
            }
        });
    }

    static void touch(View view, int action) {
        // Both times are 0 and the point (5, 5) lies inside the view; the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theAboutPageShowsTheVersion() {
        View mine = mine(signUp("13500001106"));
        // The about page shows the version with its prefix.
        click(mine.findViewById(R.id.linear_about));
        Activity about = next(FragmentToActivity.class);
        assertEquals("版本v2.0", text(about, R.id.tv_vesionname));
    }

    @Test
    public void logOutAsksFirstThenClearsTheSavedLoginAndReturnsToLogin() {
        AppMainActivity main = signUp("13500001107");
        View mine = mine(main);
        // Cancelling the exit keeps the screen and the saved phone number.
        click(mine.findViewById(R.id.linear_exit));
        click(inDialog("取消"));
        assertFalse(main.isFinishing());
        assertEquals("13500001107", PreferenceHelper.readString("mobile", ""));

        click(mine.findViewById(R.id.linear_exit));
        click(inDialog("确定"));
        assertTrue(main.isFinishing());
        // readString with "" as default makes a removed key and an empty value both pass; the key
        // is the message, so a failure names it.
        for (String key : new String[]{"mobile", "pwd", "mine_city", "mine_direct", "verification"}) {
            assertEquals(key, "", PreferenceHelper.readString(key, ""));
        }
        next(LoginActivity.class);
    }
}
