package cyvimex.pth.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obdevo.library.commonlib.PreferenceHelper;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import cyvimex.pth.app.common.ObdevoApplication;
import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.ChooseCityActivity;
import cyvimex.pth.app.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.pth.app.ui.activity.LoginActivity;
import cyvimex.pth.app.ui.activity.SplashActivity;

import org.simple.eventbus.EventBus;

import standin.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend stand-in, which it starts once: on the port of the
 * pth.server setting when one is given, else on a free port that the setting is then pointed at.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    /** The stand-in that this test run started, for what only a test may set on it. */
    protected static BackendStandIn backend;
    protected static final String SERVER = startBackend();

    private static String startBackend() {
        // A system property, unlike a static field, is shared by every class loader that loads
        // this class, so the backend starts once per JVM.
        if (System.getProperty("pth.backend.started") == null) {
            String server = System.getProperty("pth.server");
            int port = server == null ? 0 : java.net.URI.create(server).getPort();
            backend = BackendStandIn.start(port);
            // Rewritten with the real base, so the app and every later load read the port actually
            // bound.
            System.setProperty("pth.server", backend.base());
            System.setProperty("pth.backend.started", "true");
        }
        return System.getProperty("pth.server");
    }

    /** Screens of earlier tests stay subscribed to the app's bus; each test starts with none, as a new process would. */
    @Before
    public void freshBus() throws Exception {
        // Reads EventBus's private field by name; a renamed field makes this throw before every
        // test.
        Field subscriptions = EventBus.class.getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        ((List<?>) subscriptions.get(EventBus.getDefault())).clear();
    }

    /** Sets up the backend stand-in's state directly, as another device of the user would. */
    public static String post(String path, String form) throws Exception {
        // The form goes out as a UTF-8 request body to SERVER/pth/<path>.
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER + "/pth/" + path).openConnection();
        http.setDoOutput(true);
        OutputStream out = http.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        // The \A delimiter makes the whole body one token; an empty body makes next() throw.
        return new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private static final Map<String, ServiceController<?>> services = new HashMap<>();
    private static Application servicesApp;

    /** Runs the services the app has started, as Android would. */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test gets a new Application, so controllers made for an earlier one are dropped and
        // services are built again.
        if (servicesApp != app) {
            services.clear();
            servicesApp = app;
        }
        Intent intent;
        // Drains every queued start. A service already created only gets another startCommand, as
        // Android delivers repeated starts to one instance.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> service = services.get(name);
            try {
                if (service == null) {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create();
                    services.put(name, service);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // Flags 0 and start id 1 for every start.
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Runs the main looper, with its delayed messages, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) {
        // Ten seconds of real time, not of the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                runServices();
                // Under the paused looper nothing runs unless idled; this also advances the clock
                // 50 ms so delayed messages come due. The sleep gives background threads time to
                // answer.
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs what the satisfied condition left posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests under way answer. */
    public static void settle() {
        // About 300 ms of real time in 30 rounds. Only messages due now run; the clock does not
        // move, so delayed messages stay queued.
        for (int i = 0; i < 30; i++) {
            runServices();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the settling early without an error.
                return;
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Waits for the app to start an activity, then opens it as Android would. */
    public static Activity next() {
        // A one-element array lets the anonymous Callable hand the intent back.
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each call consumes the oldest started activity, so every next() takes a
                // different one.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        try {
            // The class comes from the intent's component, so only explicit intents can be
            // followed.
            Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return launch(cls, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Activity activity = next();
        if (!expected.isInstance(activity)) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + activity.getClass().getSimpleName());
        }
        return (T) activity;
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** Saves a login as LoginActivity does after signing in, so the next start logs in again. */
    public static void savedLogin(String mobile) {
        PreferenceHelper.write("isFirst", true);
        PreferenceHelper.write("loginsuccess", true);
        PreferenceHelper.write("mobile", mobile);
        PreferenceHelper.write("pwd", "123456");
    }

    /** Signs a new user up as he would from the start: login by SMS code, then the first city and direction. */
    public static AppMainActivity signUp(String mobile) {
        // With isFirst set, the splash must go to LoginActivity; next(LoginActivity.class) fails
        // otherwise.
        PreferenceHelper.write("isFirst", true);
        launch(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        final ObdevoApplication app = ObdevoApplication.getInstance();
        // The city screen fills its rows from this data, so it has to arrive before logging in.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app.PROVINCE.size() > 0;
            }
        });
        type(login.findViewById(R.id.et_phone), mobile);
        click(login.findViewById(R.id.btn_getcode));
        // The code that btn_getcode obtained is read back from the verification preference.
        type(login.findViewById(R.id.et_pwd), PreferenceHelper.readString("verification"));
        click(login.findViewById(R.id.btn_login));
        ChooseCityActivity city = next(ChooseCityActivity.class);
        final android.widget.LinearLayout rows = (android.widget.LinearLayout) city.findViewById(R.id.linear_city);
        // The same container is clicked on its first row twice: once now, once after ORIENTATION
        // has loaded.
        click(rows.getChildAt(0));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app.ORIENTATION.size() > 0;
            }
        });
        click(rows.getChildAt(0));
        ChooseDirectDegreeAcitivty direct = next(ChooseDirectDegreeAcitivty.class);
        click(((android.view.ViewGroup) direct.findViewById(R.id.linear_results)).getChildAt(0));
        return next(AppMainActivity.class);
    }
}
