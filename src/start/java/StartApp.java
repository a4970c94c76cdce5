/*
 * Drives the app from its launcher activity through the first screens a user reaches, saving a
 * 720×1280 PNG of each. start can sign a user up first, then launches SplashActivity and follows
 * the activity it starts. From there it either walks the guide pager to its last page and into
 * LoginActivity, or clicks each main tab. show settles the looper, lays out and draws the window,
 * and writes the file under a running counter.
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cyvimex.pth.app.AppTest;
import cyvimex.pth.app.R;
import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.ChooseCityActivity;
import cyvimex.pth.app.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.pth.app.ui.activity.GuideActivity;
import cyvimex.pth.app.ui.activity.LoginActivity;
import cyvimex.pth.app.ui.activity.SplashActivity;

import com.obdevo.library.commonlib.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendStandIn;

/**
 * The start: launches the manifest's LAUNCHER activity (SplashActivity) as a new user would, against
 * the backend stand-in on the pth.server setting's port, prints each activity the app comes to and
 * saves a PNG of each screen under target/start/. Run by the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    private static final File SHOTS = new File("target/start");
    /**
     * Counts shots so file names sort in the order the screens were reached.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        String mobile = System.getProperty("start.mobile");
        if (mobile != null) {
            // With start.mobile set, the launch below starts from the saved login of a newly
            // signed-up user.
            AppTest.signUp(mobile);
            System.out.println("START: signed " + mobile + " up; starting again with the saved login");
        }
        Activity activity = AppTest.launch(SplashActivity.class, launcher());
        show(activity);
        // Waits for whatever activity the splash screen starts; only GuideActivity and
        // AppMainActivity lead further.
        activity = AppTest.next();
        show(activity);
        if (activity instanceof GuideActivity) {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_guide);
            // Jumping to the last page without smooth scrolling puts its button in place at once.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            AppTest.settle();
            show(activity);
            // The guide button is looked up in the pager's last child view.
            View last = pager.getChildAt(pager.getChildCount() - 1);
            AppTest.click(last.findViewById(R.id.btn_guide));
            show(AppTest.next(LoginActivity.class));
            return;
        }
        if (activity instanceof AppMainActivity) {
            int[] tabs = {R.id.tab_flow, R.id.tab_study, R.id.tab_news, R.id.tab_mine};
            for (int tab : tabs) {
                AppTest.click(activity.findViewById(tab));
                AppTest.settle();
                show(activity);
            }
        }
    }

    private Intent launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Falls back to SplashActivity when the package manager gives no launch intent.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        }
        return intent;
    }

    private void show(Activity activity) throws Exception {
        AppTest.settle();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 720 by 1280 px gives the drawing a fixed size
        // whatever the configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SHOTS.mkdirs();
        // For example, the third shot of AppMainActivity is saved as 03-AppMainActivity.png.
        File file = new File(SHOTS, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("START: " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
