/*
 * Drives the app end to end under Robolectric against a server reached through post, checking step
 * rows, the progress ring and the dialogs that guard each step. The helpers build on each other:
 * teacher signs a user up, moves them into project 2 with switchTo, stores the named steps as done
 * through flow and post, then waits with shown for the step list. row, item, icon, ring and
 * message read or tap the main screen, while results, pass and save drive the grades screen.
 * Server replies arrive asynchronously, so each check that depends on them first polls with
 * waitUntil. One test builds adapter rows directly, with no server.
 */
package cyvimex.pth.app;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.SwitchView;
import com.obdevo.library.viewlib.TopView;

import cyvimex.pth.app.Model.BaseStepModel;
import cyvimex.pth.app.Model.StepStatusModel;
import cyvimex.pth.app.common.ObdevoApplication;
import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.activity.ResultsActivity;
import cyvimex.pth.app.ui.activity.SplashActivity;
import cyvimex.pth.app.ui.adapter.CourseListAdapter;
import cyvimex.pth.app.utils.ConfUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FlowTest extends AppTest {

    private static JsonObject flow(String user) throws Exception {
        // Returns the "data" object of the flow reply; switchTo reads its "code" field, and
        // teacher reads the "data" object nested inside it.
        return new JsonParser().parse(post("userInfo/userExamFlow2", user)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Switches the signed-up user to another project on the server, starts the app again and picks its first exam type. */
    private static void switchTo(int projectId, final String firstType) throws Exception {
        // The user id comes from preferences stored at sign-up, so this runs only after signUp.
        final String user = "userId=" + PreferenceHelper.readLong("userid");
        // Polled twice: before the project is changed, and again after the first exam type is
        // tapped, each time until the flow query answers with code 0.
        Callable<Boolean> typeSaved = new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return flow(user).get("code").getAsInt() == 0;
            }
        };
        waitUntil(typeSaved);
        post("userInfo/saveUserProject", user + "&projectId=" + projectId);
        // After the splash relaunch, the wait below polls the application's shared ORIENTATION
        // until it contains firstType, so the chooser opened next lists the new project's types.
        launch(SplashActivity.class);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ObdevoApplication.getInstance().ORIENTATION.contains(firstType);
            }
        });
        ChooseDirectDegreeAcitivty direct = next(ChooseDirectDegreeAcitivty.class);
        // Child 0 of the chooser is the type the caller passes as firstType, for example "幼儿园" for
        // project 2.
        click(((ViewGroup) direct.findViewById(R.id.linear_results)).getChildAt(0));
        waitUntil(typeSaved);
    }

    /** A new user of the 教师资格证 project (幼儿园); the steps named are already done on the server. */
    private static AppMainActivity teacher(String mobile, String... done) throws Exception {
        signUp(mobile);
        switchTo(2, "幼儿园");
        // The id needed to write step statuses is read from data.userExamTypeVO of the nested flow
        // reply.
        int id = flow("userId=" + PreferenceHelper.readLong("userid")).getAsJsonObject("data")
                .getAsJsonObject("userExamTypeVO").get("userExamTypeId").getAsInt();
        // Each column named, such as "a1", is saved with status 1 before the main screen opens, so
        // those rows start finished; with no names, as in the first test, all of them start open.
        for (String step : done) {
            post("userInfo/saveUserFlowStatus", "userExamTypeId=" + id + "&stepColumnName=" + step + "&stepStatus=1");
        }
        return shown(next(AppMainActivity.class), R.id.linear_step, 0);
    }

    /**
     * Succeeds once the container has more than rows children: 0 means any row is shown, and 3
     * means at least four rows are shown.
     */
    private static AppMainActivity shown(final AppMainActivity main, final int list, final int rows) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) main.findViewById(list)).getChildCount() > rows;
            }
        });
        return main;
    }

    private static View row(Activity main, int i) {
        return ((ViewGroup) main.findViewById(R.id.linear_step)).getChildAt(i);
    }

    /**
     * In the tests, linear_item3 toggles a step's status, linear_item1 opens its reminder screen
     * and linear_item2 opens its how-to page.
     */
    private static void item(Activity main, int row, int item) {
        click(row(main, row).findViewById(item));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The status icon of a step row: "pass", "waring" or "" when hidden. */
    private static String icon(View row) {
        View icon = row.findViewById(R.id.iv_status);
        // A visible icon is named by the drawable id kept in its tag, so the result is a resource
        // entry name spelled as in resources.
        return icon.getVisibility() != View.VISIBLE ? "" : icon.getResources().getResourceEntryName((Integer) icon.getTag());
    }

    /** The percentage written in the progress ring. */
    private static String ring(Activity main) throws Exception {
        // centerTitle is private in the wave view, so reflection is the only way the test reads
        // the text drawn in the ring.
        Field f = me.itangqi.waveloadingview.WaveLoadingView.class.getDeclaredField("centerTitle");
        f.setAccessible(true);
        return (String) f.get(main.findViewById(R.id.waveview));
    }

    private static void tab(Activity main, int i) {
        // Taps the i-th child of the tab indicator; row indices used afterwards count within the
        // list shown for that tab.
        click(((ViewGroup) main.findViewById(R.id.linear_tabindicator)).getChildAt(i));
    }

    private static String message() {
        // Reads the most recent dialog, so call it after the tap that opens the dialog and before
        // any other dialog appears.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialogmessage);
    }

    private static void answer(int button) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(button));
    }

    /** Opens the results screen of a step row through its third item, once it shows the grades. */
    private static ResultsActivity results(Activity main, int row) {
        item(main, row, R.id.linear_item3);
        final ResultsActivity results = next(ResultsActivity.class);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) results.findViewById(R.id.linear_results)).getChildCount() > 0;
            }
        });
        return results;
    }

    private static View grade(Activity results, int i) {
        return ((ViewGroup) results.findViewById(R.id.linear_results)).getChildAt(i);
    }

    /** Sets a grade row to 合格 (the second choice). */
    private static void pass(Activity results, int i) {
        // Tapping a grade row fills the same container with choices, so child 1 is then the second
        // choice rather than the second grade.
        click(grade(results, i));
        click(grade(results, 1));
    }

    private static void save(Activity results) {
        TopView top = (TopView) results.findViewById(R.id.topview_setresults);
        // The last child of the TopView is the save area; the load-failure test checks that its
        // first child is GONE.
        click(top.getChildAt(top.getChildCount() - 1));
    }

    @Test
    public void theTeacherFlowAsksBeforeMarkingAStepAndTheNextStartShowsIt() throws Exception {
        AppMainActivity main = teacher("13600000101");
        assertEquals("添加客服微信，获取最新考试资讯 ", text(main.getWindow().getDecorView(), R.id.tv_flowtips));
        assertEquals("A1 报考条件", text(row(main, 0), R.id.tv_title));
        assertEquals("时间:2025-01-11\t至\t2025-01-14\t", text(row(main, 1), R.id.tv_time));
        // With nothing finished, only row 0 carries the warning icon, and the ring reads 0%.
        assertEquals("waring", icon(row(main, 0)));
        assertEquals("", icon(row(main, 1)));
        assertEquals("0%", ring(main));

        // Setting the second step before the first is refused with a dialog.
        item(main, 1, R.id.linear_item3);
        assertEquals("请先完成上一步", message());
        answer(R.id.btn_ok);
        // The first step is finished through the degree chooser: choices 3 then 1 are tapped, the
        // pass icon moves onto row 0, the warning moves to row 1 and the ring reaches 3%.
        item(main, 0, R.id.linear_item3);
        ViewGroup degrees = (ViewGroup) next(ChooseDirectDegreeAcitivty.class).findViewById(R.id.linear_results);
        click(degrees.getChildAt(3));
        click(degrees.getChildAt(1));
        assertEquals("pass", icon(row(main, 0)));
        assertEquals("waring", icon(row(main, 1)));
        assertEquals("3%", ring(main));

        // Rows 1 and 2 are each confirmed with OK. Each step adds three points here, so the ring
        // goes 3% to 6% to 9%.
        item(main, 1, R.id.linear_item3);
        assertEquals("请设置该步骤的完成状态", message());
        answer(R.id.btn_ok);
        item(main, 2, R.id.linear_item3);
        answer(R.id.btn_ok);
        assertEquals("pass", icon(row(main, 2)));
        assertEquals("9%", ring(main));
        // A finished row cannot be undone while a later row is still finished.
        item(main, 1, R.id.linear_item3);
        assertEquals("请先撤销上一步状态", message());
        answer(R.id.btn_ok);
        // Cancel on the finished row 2 undoes it, which puts the warning back on row 2 and the
        // ring back to 6%.
        item(main, 2, R.id.linear_item3);
        answer(R.id.btn_cancel);
        assertEquals("pass", icon(row(main, 1)));
        assertEquals("waring", icon(row(main, 2)));
        assertEquals("6%", ring(main));

        // linear_item1 only reports completion on a finished row; on the open row 2 it opens the
        // reminder screen, which says SMS reminders are off for a new user.
        item(main, 1, R.id.linear_item1);
        assertEquals("您已经完成了该步骤\n\t\t请继续下一步吧!", message());
        answer(R.id.btn_ok);
        item(main, 2, R.id.linear_item1);
        assertEquals("短信提醒已关闭，可在“我的”中开启提醒。",
                text(next(FragmentToActivity.class).getWindow().getDecorView(), R.id.tv_show_alert));
        // The how-to page URL is built from the server address and the step column, a3 for row 2.
        item(main, 2, R.id.linear_item2);
        WebView how = (WebView) next(FragmentToActivity.class).findViewById(R.id.wv_loadurl);
        assertEquals(SERVER + "/data/howto/a3.html", shadowOf(how).getLastLoadedUrl());

        // After a fresh launch, the statuses come back from the server: the undo persisted, so
        // rows 0 and 1 pass, row 2 warns and the ring shows 6%.
        launch(SplashActivity.class);
        AppMainActivity again = shown(next(AppMainActivity.class), R.id.linear_step, 0);
        assertEquals("pass", icon(row(again, 0)));
        assertEquals("pass", icon(row(again, 1)));
        assertEquals("waring", icon(row(again, 2)));
        assertEquals("6%", ring(again));
    }

    @Test
    public void gradesAreShownAndSavedAndResavingAPassDoesNotRaiseTheRingAgain() throws Exception {
        AppMainActivity main = teacher("13600000102", "a1", "a2", "a3", "b1", "b2", "d1", "d2", "d3");
        // Eight steps stored before launch show as 43%.
        assertEquals("43%", ring(main));
        // getParent returns the preceding step, crossing groups (B1 follows A3), and returns null
        // for A1 and for E1. getChildren returns the next step: both C5 and D5 lead to E1, and
        // nothing follows E4.
        StepStatusModel any = new StepStatusModel();
        assertEquals("A1", any.getParent("A2").getStepname());
        assertEquals("A3", any.getParent("B1").getStepname());
        assertNull(any.getParent("A1"));
        assertNull(any.getParent("E1"));
        assertEquals("C5", any.getChildren("C4").getStepname());
        assertEquals("E1", any.getChildren("C5").getStepname());
        assertEquals("E1", any.getChildren("D5").getStepname());
        assertNull(any.getChildren("E4"));

        // In tab 1, row 2 is the first unfinished step, and it is finished by entering grades.
        tab(main, 1);
        assertEquals("waring", icon(row(main, 2)));
        ResultsActivity results = results(main, 2);
        assertEquals("综合素质2025年上半年", text(grade(results, 0), R.id.tv_item_subject));
        assertEquals("未参加", text(grade(results, 0), R.id.tv_item_results));
        // Both grade rows are set to the second choice and saved, which passes row 2 and takes the
        // ring from 43% to 50%.
        pass(results, 0);
        pass(results, 1);
        save(results);
        assertEquals("pass", icon(row(main, 2)));
        assertEquals("50%", ring(main));
        // Reopening shows the saved grade. Saving it again leaves the ring at 50%, so a step that
        // already passed is not counted twice.
        results = results(main, 2);
        assertEquals("合格", text(grade(results, 1), R.id.tv_item_results));
        save(results);
        assertEquals("50%", ring(main));

        tab(main, 2);
        // The first three rows of tab 2 are confirmed (50% to 65%), then its graded fourth row
        // takes the ring to 75%.
        for (int i = 0; i < 3; i++) {
            item(main, i, R.id.linear_item3);
            answer(R.id.btn_ok);
        }
        assertEquals("65%", ring(main));
        results = results(main, 3);
        assertEquals("面试2025年上半年", text(grade(results, 0), R.id.tv_item_subject));
        pass(results, 0);
        save(results);
        assertEquals("75%", ring(main));
        // Grading row 3 of tab 3 reaches 82%, a value the relaunch below must reproduce from the
        // server.
        tab(main, 3);
        results = results(main, 3);
        assertEquals("普通话水平测试2025年上半年", text(grade(results, 0), R.id.tv_item_subject));
        pass(results, 0);
        save(results);
        assertEquals("pass", icon(row(main, 3)));
        assertEquals("82%", ring(main));

        launch(SplashActivity.class);
        assertEquals("82%", ring(shown(next(AppMainActivity.class), R.id.linear_step, 0)));
    }

    /** Grades that fail to load offer no save and leave by back unchanged; a failed save is told; back keeps a finished step. */
    @Test
    public void gradesThatFailToLoadOrSaveChangeNoStepAndTheUserIsTold() throws Exception {
        // Five steps stored before launch; the ring reads 27% until row 2 passes.
        AppMainActivity main = teacher("13600000105", "a1", "a2", "a3", "b1", "b2");
        tab(main, 1);
        // Grade loading is made to fail for the opening of the results screen. The restore call
        // sits in finally so the endpoint is back even if the wait throws.
        backend.fail("userExamGrade");
        final ResultsActivity results;
        try {
            item(main, 2, R.id.linear_item3);
            results = next(ResultsActivity.class);
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    // The loading dialog closing marks the end of the failed request.
                    return !results.dialog.isShowing();
                }
            });
        } finally {
            backend.restore("userExamGrade");
        }
        TopView top = (TopView) results.findViewById(R.id.topview_setresults);
        assertEquals(View.GONE, ((ViewGroup) top.getChildAt(top.getChildCount() - 1)).getChildAt(0).getVisibility());
        // Leaving a screen that has no grades changes nothing: row 2 keeps its warning.
        results.onBackPressed();
        settle();
        assertEquals("waring", icon(row(main, 2)));

        ResultsActivity again = results(main, 2);
        pass(again, 0);
        pass(again, 1);
        // With saving made to fail, a toast reports it, and the row and the ring (27%) stay as
        // they were.
        backend.fail("saveUserExamGrade");
        try {
            save(again);
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return "保存成绩失败".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } finally {
            backend.restore("saveUserExamGrade");
        }
        assertEquals("waring", icon(row(main, 2)));
        assertEquals("27%", ring(main));

        // Saving again with the endpoint restored passes the step (27% to 34%); reopening it and
        // leaving by back keeps the pass.
        save(again);
        assertEquals("pass", icon(row(main, 2)));
        results(main, 2).onBackPressed();
        settle();
        assertEquals("pass", icon(row(main, 2)));
        assertEquals("34%", ring(main));
    }

    /** Binds a fresh row of the step-list adapter, as a scrolled list does. */
    private static View bound(CourseListAdapter adapter, RecyclerView list, int position) {
        // A new holder is made on each call, so every bind starts from an unused view.
        CourseListAdapter.CourseViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int statusShown(CourseListAdapter adapter, RecyclerView list, int position) {
        return bound(adapter, list, position).findViewById(R.id.iv_status).getVisibility();
    }

    /** The "D" step list: a recycled row shows its icon, a finished step is locked while the next is, undoing the fifth reopens only it, a reload starts over. */
    @Test
    public void theStepListKeepsOneChainOfFinishedStepsThroughUndoAndReload() {
        // A bare activity suffices as the adapter's context. AppUtils is set up with it first,
        // since the expected dialog text below is read through AppUtils.getString.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.getInstance(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<BaseStepModel> steps = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            // Five steps, D1 to D5, with ids 1 to 5 and all other fields empty.
            steps.add(new BaseStepModel(i, "D" + i, "", "", "", "", ""));
        }
        CourseListAdapter adapter = new CourseListAdapter(activity, new ArrayList<BaseStepModel>());
        adapter.setStepType("D");
        adapter.notifyData(steps);
        // Binding one holder to row 1 and then to row 0 mimics recycling: row 0 must still show
        // its icon afterwards.
        CourseListAdapter.CourseViewHolder recycled = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 1);
        adapter.bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.iv_status).getVisibility());

        // Confirming all five rows in order finishes the whole chain, so undoing row 1 is then
        // refused.
        for (int i = 0; i < 5; i++) {
            click(bound(adapter, list, i).findViewById(R.id.linear_item3));
            answer(R.id.btn_ok);
        }
        click(bound(adapter, list, 1).findViewById(R.id.linear_item3));
        assertEquals("请先撤销上一步状态", message());
        answer(R.id.btn_ok);
        // Cancel on the last row undoes only that row, and its icon stays visible.
        click(bound(adapter, list, 4).findViewById(R.id.linear_item3));
        answer(R.id.btn_cancel);
        assertEquals(View.VISIBLE, statusShown(adapter, list, 4));

        // Handing over the same list again starts over: row 0 asks for its status again, and after
        // OK, row 1 shows its icon.
        adapter.notifyData(steps);
        click(bound(adapter, list, 0).findViewById(R.id.linear_item3));
        assertEquals(AppUtils.getString(R.string.str_stepstatus), message());
        answer(R.id.btn_ok);
        assertEquals(View.VISIBLE, statusShown(adapter, list, 1));
    }

    private static View flowRow(Activity main, String title) {
        // Rows without a tv_flow_title child are skipped. An unmatched title fails the test with
        // an AssertionError instead of returning null.
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.linear_flow);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View name = rows.getChildAt(i).findViewById(R.id.tv_flow_title);
            if (name != null && ((TextView) name).getText().toString().equals(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String status(Activity main, String title) {
        return text(flowRow(main, title), R.id.tv_flow_status);
    }

    /** Opens a flow row's set-up screen and presses its button; returns the button's label and the dialog's text. */
    private static String setUp(Activity main, String title) {
        click(flowRow(main, title));
        FragmentToActivity steps = next(FragmentToActivity.class);
        // The label is read before the tap; it reflects the row's current status, for example
        // "设置未完成" once the row is done.
        String label = text(steps.getWindow().getDecorView(), R.id.btn_setsteps);
        click(steps.findViewById(R.id.btn_setsteps));
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        settle();
        return label + " " + ((TextView) dialog.getChildAt(1)).getText();
    }

    @Test
    public void flowRowsOpenTheirSetUpScreenAndSavingShowsTheNewStatus() throws Exception {
        // Without switchTo, the signed-up user sees the flow list of their starting project.
        AppMainActivity main = shown(signUp("13600000103"), R.id.linear_flow, 0);
        assertEquals("普通话测试成绩长期有效", text(main.getWindow().getDecorView(), R.id.tv_flow_tips));
        assertEquals("测试前一个月", text(flowRow(main, "参加培训"), R.id.tv_flow_desc));
        assertEquals("设置完成 设置成功", setUp(main, "参加培训"));
        assertEquals("已完成", status(main, "参加培训"));
        assertEquals("设置完成 设置成功!", setUp(main, "D1 普通话报名"));
        assertEquals("已完成", status(main, "D1 普通话报名"));
        // Setting up the same row again toggles it back to unfinished.
        assertEquals("设置未完成 设置成功", setUp(main, "参加培训"));
        assertEquals("未完成", status(main, "参加培训"));

        // Project 3's flow list must show at least four rows before it is used.
        switchTo(3, "高起专");
        AppMainActivity adult = shown(next(AppMainActivity.class), R.id.linear_flow, 3);
        assertEquals("点击报名 报名成功!", setUp(adult, "学前教育"));
        assertEquals("已报名", status(adult, "学前教育"));
        assertEquals("未报名", status(adult, "汉语言文学"));
        assertEquals("点击报名 报名成功!", setUp(adult, "浙江工业大学"));
        assertEquals("已报名", status(adult, "浙江工业大学"));
        // Registering one row leaves the others unregistered, and a second registration is
        // answered with the already-registered message.
        assertEquals("已报名 您已经报过名了!", setUp(adult, "浙江工业大学"));
    }

    @Test
    public void smsRemindersAreSwitchedFromTheProfileAndShownAgainOnTheNextLogin() throws Exception {
        // A new user's SMS switch starts off.
        AppMainActivity main = signUp("13600000104");
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.linear_alert));
        SwitchView sms = (SwitchView) next(FragmentToActivity.class).findViewById(R.id.sv_sms);
        assertEquals(SwitchView.STATE_SWITCH_OFF, sms.getState());
        // A down event followed by an up event at (1, 1) toggles the switch. Afterwards the
        // profile label shows "开通", and the shared flag turns true once the server answers.
        sms.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        sms.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        assertEquals("开通", text(main.getWindow().getDecorView(), R.id.tv_alert));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ConfUtils.openSmsRemind;
            }
        });

        // The local flag is cleared, so the ON state seen after relaunch can only come from the
        // login reply.
        ConfUtils.openSmsRemind = false;
        launch(SplashActivity.class);
        main = next(AppMainActivity.class);
        assertEquals("开通", text(main.getWindow().getDecorView(), R.id.tv_alert));
        click(main.findViewById(R.id.linear_alert));
        sms = (SwitchView) next(FragmentToActivity.class).findViewById(R.id.sv_sms);
        assertEquals(SwitchView.STATE_SWITCH_ON, sms.getState());
    }
}
