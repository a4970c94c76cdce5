package cyvimex.pth.app;

import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.SplashActivity;

import com.obdevo.library.commonlib.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OnboardingTest extends AppTest {

    @Test
    public void aNewUserSignsUpAndTheNextStartLogsHimIn() {
        signUp("13900000001");
        String city = PreferenceHelper.readString("mine_city");
        String direct = PreferenceHelper.readString("mine_direct");
        PreferenceHelper.remove("mine_city");
        PreferenceHelper.remove("mine_direct");
        launch(SplashActivity.class);
        next(AppMainActivity.class);
        assertEquals(city, PreferenceHelper.readString("mine_city"));
        assertEquals(direct, PreferenceHelper.readString("mine_direct"));
    }
}
