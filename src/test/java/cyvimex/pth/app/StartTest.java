package cyvimex.pth.app;

import android.support.v4.view.ViewPager;
import android.view.View;

import cyvimex.pth.app.ui.activity.GuideActivity;
import cyvimex.pth.app.ui.activity.LoginActivity;
import cyvimex.pth.app.ui.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        launch(SplashActivity.class);
        GuideActivity guide = next(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(2, false);
        settle();
        View page = pager.getChildAt(pager.getChildCount() - 1);
        View button = page.findViewById(R.id.btn_guide);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        next(LoginActivity.class);
    }
}
