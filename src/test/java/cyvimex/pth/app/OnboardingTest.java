/*
 * Drives the app's first-run path through Robolectric: sign-up, the splash screen's routing of a
 * saved login, the login form's checks, the service agreement page and the city and direction
 * choosers. Each test starts activities with the inherited helpers and follows the screen that
 * opens next, as a user would. PreferenceHelper keys are the state the screens share: tests write
 * or remove them to set a case up, then read them to check what a screen saved. The splash reads
 * the saved login and the chosen city and direction to decide which screen opens next.
 */
package cyvimex.pth.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvimex.pth.app.common.ObdevoApplication;
import cyvimex.pth.app.mvp.presenters.LoginPresenter;
import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.ChooseCityActivity;
import cyvimex.pth.app.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.activity.LoginActivity;
import cyvimex.pth.app.ui.activity.SplashActivity;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obdevo.library.commonlib.PreferenceHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OnboardingTest extends AppTest {

    /**
     * Signs up, then clears the saved city and direction and starts again, so the splash must log
     * in and bring both back by itself.
     */
    @Test
    public void aNewUserSignsUpAndTheNextStartLogsHimIn() {
        signUp("13900000001");
        ObdevoApplication app = ObdevoApplication.getInstance();
        // The lists are read in step, entry i of one with entry i of its partner, so a size
        // mismatch would pair a choice with a wrong or missing entry.
        assertEquals(app.PROVINCE.size(), app.CITY.size());
        assertEquals(app.ORIENTATION.size(), app.ORIENTATION_COURSE.size());
        assertEquals(app.ORIENTATION.size(), app.examType.size());
        String city = PreferenceHelper.readString("mine_city");
        String direct = PreferenceHelper.readString("mine_direct");
        // The values are removed before the relaunch, so the equality checks below can only pass
        // if the start writes them again.
        PreferenceHelper.remove("mine_city");
        PreferenceHelper.remove("mine_direct");
        launch(SplashActivity.class);
        next(AppMainActivity.class);
        // The city is saved as province and city joined by a tab.
        assertEquals("广东省\t广州市", city);
        assertEquals(city, PreferenceHelper.readString("mine_city"));
        assertEquals(direct, PreferenceHelper.readString("mine_direct"));
    }

    /**
     * Walks the login form through each refusal in turn, then opens the agreement page and
     * recreates it.
     */
    @Test
    public void loginRefusesWhatTheCodeRefusesAndShowsTheAgreement() {
        // With isFirst set, the splash leads to the login screen.
        PreferenceHelper.write("isFirst", true);
        launch(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        View getCode = login.findViewById(R.id.btn_getcode);
        click(getCode);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // A seven-digit number leaves login disabled and an eleven-digit one enables it, so the
        // button follows what the phone field holds.
        type(login.findViewById(R.id.et_phone), "1390000");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login.findViewById(R.id.et_phone), "13900000002");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // A valid number sends the code; the button then disables itself and its label becomes a
        // countdown with the sent prefix.
        click(getCode);
        assertFalse(getCode.isEnabled());
        assertTrue(((TextView) getCode).getText().toString().startsWith("短信发送("));
        // Logging in with no code, and then with the right code behind an extra "x", both give the
        // wrong-code toast; the expected code is read from the "verification" preference.
        click(login.findViewById(R.id.btn_login));
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        type(login.findViewById(R.id.et_pwd), "x" + PreferenceHelper.readString("verification"));
        click(login.findViewById(R.id.btn_login));
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        // The right code with a different number is refused as a mismatch, so a code is bound to
        // the number it was sent to.
        type(login.findViewById(R.id.et_phone), "13900000003");
        type(login.findViewById(R.id.et_pwd), PreferenceHelper.readString("verification"));
        click(login.findViewById(R.id.btn_login));
        assertEquals("手机号与当前号码不匹配！", ShadowToast.getTextOfLatestToast());

        // A login that the server refuses (it refuses an empty phone) shows the error and is not saved as made.
        LoginPresenter refused = new LoginPresenter();
        // The presenter is made directly and given the login activity as its view, so the refused
        // answer lands on this screen's button.
        refused.setView(login);
        refused.DataRequest("", "1");
        final ActionProcessButton button = (ActionProcessButton) login.findViewById(R.id.btn_login);
        // The test takes progress -1 as the button's failed state and polls for it, because the
        // request answers later.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return button.getProgress() == -1;
            }
        });
        assertFalse(PreferenceHelper.readBoolean("loginsuccess"));

        // The agreement link opens the generic fragment host, telling it by extras to show a web
        // view of the server's agreement page.
        click(login.findViewById(R.id.tv_protocol));
        Intent page = next(FragmentToActivity.class).getIntent();
        assertEquals("webview", page.getStringExtra("who"));
        assertEquals(SERVER + "/data/serviceAgreement.html", page.getStringExtra("dataurl"));
        // Turned (recreated from its saved state), the page shows its screen once.
        FragmentToActivity turned = Robolectric.buildActivity(FragmentToActivity.class, page).setup().recreate().get();
        // A single child shows the restored host did not add its fragment a second time.
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.content)).getChildCount());
    }

    /**
     * The same saved login goes to login, to the direction chooser, or back to login again,
     * depending on what the server holds for the user.
     */
    @Test
    public void splashRoutesASavedLoginByWhatTheUserHasChosen() throws Exception {
        savedLogin("13900000004");
        launch(SplashActivity.class);
        next(LoginActivity.class);

        long user = PreferenceHelper.readLong("userid");
        // Setting the user's city on the server, with its name URL-encoded, makes the next start
        // ask for a direction in login mode and save the city in its tab-joined form.
        post("personal/saveUserDetail", "userId=" + user + "&columnNames=cityName&columnValues=%E5%8C%97%E4%BA%AC%E5%B8%82");
        launch(SplashActivity.class);
        Intent direct = next(ChooseDirectDegreeAcitivty.class).getIntent();
        assertTrue(direct.getBooleanExtra("islogin", false));
        assertEquals("direct", direct.getStringExtra("type"));
        assertEquals("北京市\t北京市", PreferenceHelper.readString("mine_city"));

        // Logged out, the saved login keeps no phone, which the server refuses: the start opens the login.
        PreferenceHelper.remove("mobile");
        PreferenceHelper.remove("pwd");
        launch(SplashActivity.class);
        next(LoginActivity.class);
    }

    /** A province with no cities, and a teacher's exam type with no directions, keep the lists in step. */
    @Test
    public void choicesAfterAnEntryWithoutSubChoicesAreSavedAsChosen() throws Exception {
        // Row 2 is a province that has no cities: tapping it replaces the list with a single row
        // of the same name, and tapping that row moves on.
        signUp("13900000005");
        ChooseCityActivity city = launch(ChooseCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class).putExtra("islogin", true));
        ViewGroup rows = (ViewGroup) city.findViewById(R.id.linear_city);
        assertEquals("北京市", text(rows.getChildAt(2)));
        click(rows.getChildAt(2));
        assertEquals(1, rows.getChildCount());
        assertEquals("北京市", text(rows.getChildAt(0)));
        click(rows.getChildAt(0));
        next(ChooseDirectDegreeAcitivty.class);

        // Moving the user to project 2 on the server makes the next start ask again for an exam
        // type and direction.
        post("userInfo/saveUserProject", "userId=" + PreferenceHelper.readLong("userid") + "&projectId=2");
        launch(SplashActivity.class);
        ChooseDirectDegreeAcitivty direct = next(ChooseDirectDegreeAcitivty.class);
        // The rows are built from the application's ORIENTATION list, so the test waits until it
        // holds the expected entry and then relaunches the chooser with the same intent.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ObdevoApplication.getInstance().ORIENTATION.contains("特殊教育学校");
            }
        });
        direct = launch(ChooseDirectDegreeAcitivty.class, direct.getIntent());
        rows = (ViewGroup) direct.findViewById(R.id.linear_results);
        // Row 4 has sub-choices, and tapping it fills the list with them; after a relaunch, row 5
        // has none and leads straight to the main screen.
        click(rows.getChildAt(4));
        assertEquals("专业课", text(rows.getChildAt(1)));
        direct = launch(ChooseDirectDegreeAcitivty.class, direct.getIntent());
        rows = (ViewGroup) direct.findViewById(R.id.linear_results);
        assertEquals("特殊教育学校", text(rows.getChildAt(5)));
        click(rows.getChildAt(5));
        next(AppMainActivity.class);
        // Removing the saved direction and starting again checks that the entry without
        // sub-choices is saved and comes back as chosen.
        PreferenceHelper.remove("mine_direct");
        launch(SplashActivity.class);
        next(AppMainActivity.class);
        assertEquals("特殊教育学校", PreferenceHelper.readString("mine_direct"));
        assertEquals("北京市\t北京市", PreferenceHelper.readString("mine_city"));
    }

    /**
     * Reads the subject label of a chooser row; it throws if the row has no such label.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_item_subject)).getText().toString();
    }
}
