/*
 * Two start-up UI tests run here. A first launch goes from the splash screen through the guide
 * pager to login. A launch after signUp opens the main screen, where each tab click must leave
 * only that tab's fragment visible.
 */
package cyvimex.pth.app;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cyvimex.pth.app.ui.activity.AppMainActivity;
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
        // Jumps straight to the third page, index 2, with smooth scrolling off so that no scroll
        // animation runs.
        pager.setCurrentItem(2, false);
        settle();
        View page = pager.getChildAt(pager.getChildCount() - 1);
        View button = page.findViewById(R.id.btn_guide);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        next(LoginActivity.class);
    }

    @Test
    public void aSavedLoginOpensTheMainScreenWhoseTabsEachShowTheirScreen() {
        signUp("13900000101");
        launch(SplashActivity.class);
        AppMainActivity main = next(AppMainActivity.class);
        int[] tabs = {R.id.tab_flow, R.id.tab_study, R.id.tab_news, R.id.tab_mine};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            for (int j = 0; j < tabs.length; j++) {
                // Tab j's fragment is looked up by the tag "tab" + j, so the order of ids in tabs
                // must match those tags. Each pass expects visibility only where j equals the
                // clicked i.
                Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + j);
                assertEquals(i == j, tab.isVisible());
            }
        }
    }
}
