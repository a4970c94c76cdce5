/*
 * Buys a course, a course bag and membership the way a user does: the study list, the course
 * detail, the pay screen, a choice of Alipay or WeChat, then the "bought" dialog. Before paying,
 * each test sets the answer that the Alipay or WeChat pay call will give; because these answers
 * are static, the @After method resets them so that no test inherits a paid answer. Results are
 * checked on screen: the pay screen finishing, the dialog message, prices and labels, and whether
 * every catalogue section opens. Most helpers find a view by its text in a view tree, so the
 * checks follow what a user sees rather than view ids alone.
 */
package cyvimex.pth.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.util.concurrent.Callable;

import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.CourseBagActivity;
import cyvimex.pth.app.ui.activity.CourseDetailActivity;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.activity.OpenVipActivity;
import cyvimex.pth.app.ui.activity.PayCourseActivity;
import cyvimex.pth.app.ui.fragment.CoursecatalogFragment;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for a course, a course bag and membership, with coupons, through the billing stand-ins,
 * which answer unpaid unless a test says otherwise.
 */
public class PayTest extends AppTest {

    private static final String COURSE = "朗读短文精讲";   // 48 元，优惠 10 元，用券后 28 元，会员 0 元

    /** The billing stand-ins answer unpaid again. */
    @After
    public void unpaid() {
        // Without this reset, a "9000" or 0 set by one test would still be in place for the next
        // one, and its payment would succeed on its own.
        PayTask.setAnswer(null);
        WXAPIFactory.setPayAnswer(-2);
    }

    /**
     * Depth-first and in order: a view is checked before its children and the first match wins;
     * null means no TextView in the tree shows the text. contentEquals compares with any
     * CharSequence, so styled text matches too.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Counts every match in the tree, nested ones included; a view that is not a group is counted
     * alone.
     */
    static int countText(View v, String text) {
        int n = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += countText(((ViewGroup) v).getChildAt(i), text);
        return n;
    }

    /** Taps the study list's row that shows the name. */
    static void tapRow(AppMainActivity main, String name) {
        click(main.findViewById(R.id.tab_study));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler);
        // Scrolling to the last item and settling lets the list lay out its rows before the
        // search; if the name is not found, row is null and the test fails with an exception.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        View row = withText(list, name);
        while (row.getId() != R.id.relative_basecourse) row = (View) row.getParent();
        click(row);
    }

    static CourseDetailActivity openCourse(AppMainActivity main) {
        tapRow(main, COURSE);
        return next(CourseDetailActivity.class);
    }

    /** The course's pay screen, opened by the detail's "gobuy" (its poster is not in the app). */
    static PayCourseActivity payCourse(AppMainActivity main) {
        openCourse(main);
        // Posts 1 under the "gobuy" tag, which the detail screen answers by opening the pay
        // screen.
        EventBus.getDefault().post(1, "gobuy");
        return next(PayCourseActivity.class);
    }

    /** Whether the course's catalogue opens every section (bought or member): each row shows its arrow. */
    static boolean opensAll(AppMainActivity main) {
        // Finds the catalogue fragment's list and builds each row from the adapter, so rows that
        // are off screen are checked too. The &= keeps one hidden arrow fatal. An empty catalogue
        // counts as all open. The detail is finished so the next openCourse starts from a new
        // screen.
        CourseDetailActivity detail = openCourse(main);
        settle();
        ListView list = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoursecatalogFragment) list = (ListView) f.getView().findViewById(R.id.lv_chaptersection);
        }
        boolean all = true;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all &= list.getAdapter().getView(i, null, list).findViewById(R.id.img_item_arrow).getVisibility() == View.VISIBLE;
        }
        detail.finish();
        return all;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null stands for no dialog: none shown yet, the latest one dismissed, or one without the
        // message view.
        View message = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_dialogmessage);
        return message == null ? null : ((TextView) message).getText().toString();
    }

    /** Waits for the "bought" dialog and confirms it. */
    static void confirmBought() {
        // Polls because the purchase is recorded after the server answers, and only then does the
        // dialog appear.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "你已成功购买".equals(dialogMessage());
            }
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    static void waitFinishing(final Activity a) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** Profile → 我的会员 (VipFragment) → 开通会员 (OpenVipActivity) → the membership pay screen. */
    static PayCourseActivity payMembership(AppMainActivity main, Activity[] vipHost) {
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.linear_vip));
        vipHost[0] = next(FragmentToActivity.class);
        click(vipHost[0].findViewById(R.id.btn_vip));
        OpenVipActivity openVip = next(OpenVipActivity.class);
        assertEquals("¥98.00", text(openVip, R.id.tv_openvip_price));
        click(openVip.findViewById(R.id.btn_openvip));
        return next(PayCourseActivity.class);
    }

    /** A coupon row of the coupon screen ("coupon") opened from the pay screen. */
    static View couponRow(PayCourseActivity pay, int position) {
        click(pay.findViewById(R.id.linear_coupon));
        FragmentToActivity coupons = next(FragmentToActivity.class);
        // Settling lets the coupon list load and bind; a position with no bound row would give a
        // null holder and fail here.
        settle();
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.recycler_coupon);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aCoursePaidByAlipayIsRecordedAndShowsBought() {
        AppMainActivity main = signUp("13800000101");
        assertFalse(opensAll(main));
        PayCourseActivity pay = payCourse(main);
        // The order number begins with the user id.
        assertTrue(text(pay, R.id.tv_pay_ordernum).startsWith(PreferenceHelper.readLong("userid") + ""));
        assertEquals(COURSE, text(pay, R.id.tv_pay_courename));
        assertEquals("38.0元 (原价48.0元)", text(pay, R.id.tv_pay_price));
        assertEquals("实付款", text(pay, R.id.tv_pricename));
        assertEquals("38.0元", text(pay, R.id.tv_payment));
        // "9000" is Alipay's status for a successful payment.
        PayTask.setAnswer("9000");
        click(pay.findViewById(R.id.btn_pay));
        confirmBought();
        assertTrue(pay.isFinishing());
        assertTrue(opensAll(main));
    }

    @Test
    public void unpaidOrPendingAlipayAnswersRecordNothing() {
        AppMainActivity main = signUp("13800000102");
        PayCourseActivity pay = payCourse(main);
        // "8000", Alipay's pending status, keeps the pay screen open with no dialog; a null answer
        // closes it, and still nothing is bought.
        PayTask.setAnswer("8000");
        click(pay.findViewById(R.id.btn_pay));
        settle();
        assertFalse(pay.isFinishing());
        assertNull(dialogMessage());
        PayTask.setAnswer(null);
        click(pay.findViewById(R.id.btn_pay));
        waitFinishing(pay);
        assertNull(dialogMessage());
        assertFalse(opensAll(main));
    }

    @Test
    public void aCoursePaidByWeChatComesBackThroughWXPayEntryActivity() {
        AppMainActivity main = signUp("13800000103");
        PayCourseActivity pay = payCourse(main);
        // The first WeChat payment returns through its entry screen with the reset answer, so
        // nothing is bought; the answer 0 then counts as paid.
        click(pay.findViewById(R.id.img_wechatpay));
        click(pay.findViewById(R.id.btn_pay));
        next(WXPayEntryActivity.class);
        settle();
        assertFalse(pay.isFinishing());
        assertNull(dialogMessage());
        WXAPIFactory.setPayAnswer(0);
        click(pay.findViewById(R.id.btn_pay));
        next(WXPayEntryActivity.class);
        confirmBought();
        assertTrue(opensAll(main));
    }

    @Test
    public void aBagIsBoughtAndItsCoursesShowBought() {
        AppMainActivity main = signUp("13800000104");
        // The bag is bought from its own screen; after the purchase the bag screen closes, and
        // opening it again shows both of its courses marked bought.
        tapRow(main, "普通话冲刺套餐");
        CourseBagActivity bag = next(CourseBagActivity.class);
        click(bag.findViewById(R.id.linear_buy));
        PayCourseActivity pay = next(PayCourseActivity.class);
        assertEquals("普通话冲刺套餐", text(pay, R.id.tv_pay_courename));
        assertEquals("68.0元 (原价78.0元)", text(pay, R.id.tv_pay_price));
        PayTask.setAnswer("9000");
        click(pay.findViewById(R.id.btn_pay));
        confirmBought();
        assertTrue(bag.isFinishing());
        tapRow(main, "普通话冲刺套餐");
        bag = next(CourseBagActivity.class);
        assertEquals(2, countText(bag.findViewById(R.id.linear_bagcontainer), "(已购)"));
    }

    @Test
    public void aCouponLowersThePriceAndRemovingItRestoresIt() {
        AppMainActivity main = signUp("13800000105");
        PayCourseActivity pay = payCourse(main);
        View row = couponRow(pay, 0);
        assertEquals("￥10", ((TextView) row.findViewById(R.id.tv_item_couponprice)).getText().toString());
        // Each tap on the coupon row turns it on or off: on takes 10 off, making 38.0 into 28.0;
        // off restores 38.0 and shows it unused; the third tap turns it on again before paying.
        click(row);
        assertEquals("-10元", text(pay, R.id.tv_cash));
        assertEquals("28.0元", text(pay, R.id.tv_payment));
        click(row);
        assertEquals("未使用", text(pay, R.id.tv_cash));
        assertEquals("38.0元", text(pay, R.id.tv_payment));
        click(row);
        PayTask.setAnswer("9000");
        click(pay.findViewById(R.id.btn_pay));
        confirmBought();
        assertTrue(opensAll(main));
    }

    @Test
    public void aWeChatOrderAnswerThatIsNotXmlShowsThePurchaseFailed() {
        AppMainActivity main = signUp("13800000108");
        PayCourseActivity pay = payCourse(main);
        click(pay.findViewById(R.id.img_wechatpay));
        String unifiedOrder = ConfUtils.WX_UNIFIED_ORDER;
        // The finally block puts the static URL back, so a failing wait cannot leave later tests
        // ordering from this page.
        ConfUtils.WX_UNIFIED_ORDER = SERVER + "/data/pages/activity.html";   // 下单应答是网页而非 XML
        try {
            click(pay.findViewById(R.id.btn_pay));
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return "购买不成功".equals(dialogMessage());
                }
            });
        } finally {
            ConfUtils.WX_UNIFIED_ORDER = unifiedOrder;
        }
        assertFalse(pay.isFinishing());
    }

    @Test
    public void myCouponsOfflineSayNoNetworkAndStopLoading() {
        AppMainActivity main = signUp("13800000109");
        click(main.findViewById(R.id.tab_mine));
        // With no active network, opening My Coupons shows the no-network dialog and must also
        // close the fragment's own loading dialog.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main.findViewById(R.id.linear_cash));
        FragmentToActivity coupons = next(FragmentToActivity.class);
        assertEquals("请检查网络连接", dialogMessage());
        assertFalse(((BaseFragment) coupons.getSupportFragmentManager().getFragments().get(0)).dialog.isShowing());
    }

    @Test
    public void aPaidMembershipIsRecordedAndShowsMember() {
        AppMainActivity main = signUp("13800000106");
        Activity[] vipHost = new Activity[1];
        PayCourseActivity pay = payMembership(main, vipHost);
        // Before paying, the membership screen offers to open membership, hides tv_vip and loads
        // the member page; membership is paid without coupons.
        assertEquals("开通会员", text(vipHost[0], R.id.btn_vip));
        assertEquals(View.INVISIBLE, vipHost[0].findViewById(R.id.tv_vip).getVisibility());
        assertTrue(shadowOf((WebView) vipHost[0].findViewById(R.id.wb_member)).getLastLoadedUrl().endsWith("/member.html"));
        assertEquals("98.0元", text(pay, R.id.tv_payment));
        assertEquals(View.GONE, pay.findViewById(R.id.linear_coupon).getVisibility());
        click(pay.findViewById(R.id.img_wechatpay));
        WXAPIFactory.setPayAnswer(0);
        click(pay.findViewById(R.id.btn_pay));
        next(WXPayEntryActivity.class);
        confirmBought();
        // After the purchase the membership screen closes, the profile shows the member centre,
        // and "vip" is saved as 1.
        assertTrue(vipHost[0].isFinishing());
        assertEquals("会员中心", text(main, R.id.tv_open_vip));
        assertEquals(1, PreferenceHelper.readInt("vip", 0));
    }

    @Test
    public void expiredMembersPayTheFullPriceAndMembersGetCoursesFree() {
        // An expired member pays 38.0 and may use a coupon. Once membership is bought, the same
        // course costs 0.0 with the member label, the payment choices are hidden, and paying still
        // ends with the "bought" dialog.
        AppMainActivity main = signUp("13800000107");
        PreferenceHelper.write("vip", 2);            // 会员已过期，登录时写入 2
        PayCourseActivity pay = payCourse(main);
        assertEquals("实付款", text(pay, R.id.tv_pricename));
        assertEquals("38.0元", text(pay, R.id.tv_payment));
        click(couponRow(pay, 0));
        assertEquals("28.0元", text(pay, R.id.tv_payment));
        pay.finish();
        pay = payMembership(main, new Activity[1]);
        PayTask.setAnswer("9000");
        click(pay.findViewById(R.id.btn_pay));
        confirmBought();
        assertEquals("会员中心", text(main, R.id.tv_open_vip));
        pay = payCourse(main);
        assertEquals("实付款(会员)", text(pay, R.id.tv_pricename));
        assertEquals("0.0元", text(pay, R.id.tv_payment));
        assertEquals(View.GONE, pay.findViewById(R.id.linear_pay).getVisibility());
        click(pay.findViewById(R.id.btn_pay));
        confirmBought();
    }
}
