/*
 * These tests cover the app's shell: the splash routing to MainActivity, the bottom radio buttons
 * driving the ViewPager, the double back press that exits, and the login gate. ShadowLog shows
 * whether a splash instance logged an ad request under its own toString tag. ShadowSystemClock
 * moves time forward to test the back-press window.
 */
package com.cyrano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrano.app.ui.MainActivity;
import com.cyrano.app.ui.SplashActivity;
import com.cyrano.app.ui.account.LoginActivity;

import java.time.Duration;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

    @Test
    public void splashGoesOnToTheFiveTabsAndASecondEntrySkipsTheAd() {
        SplashActivity splash = launch(SplashActivity.class);
        // the first entry asks for the splash ad; the stand-in answers "no ad" and the splash goes on
        assertFalse(ShadowLog.getLogsForTag(splash.toString()).isEmpty());
        assertTrue(splash.isFinishing());
        MainActivity main = launchStarted(MainActivity.class);

        String[] tabs = {"首页", "平台简介", "招工", "提问", "我的"};
        int[] ids = {R.id.radioButton0, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};
        // The labels must appear in radio-button order, one per tab.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(tabs[i], text(main, ids[i]));
        }
        RecyclerView jobs = main.findViewById(R.id.rvJobs);
        idleUntil("the home page's jobs", () -> jobs.getAdapter().getItemCount() == 10);
        assertEquals("25条招工信息", text(main, R.id.tvJobCount));

        // with the main screen open, entering again only closes the splash, asking for no ad
        SplashActivity again = launch(SplashActivity.class);
        assertTrue(again.isFinishing());
        // An empty log under this instance's tag means no ad was requested.
        assertTrue(ShadowLog.getLogsForTag(again.toString()).isEmpty());
        assertNull(nextStarted());
        // once it is gone, the splash opens it straight away, without the ad
        close(main);
        launch(SplashActivity.class);
        // After the main screen closes, a fresh splash starts MainActivity directly.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void radioButtonsSwitchTheTabs() {
        MainActivity main = launch(MainActivity.class);
        ViewPager viewPager = main.findViewById(R.id.viewPager);
        assertEquals(0, viewPager.getCurrentItem());
        click(main.findViewById(R.id.radioButton3));
        assertEquals(3, viewPager.getCurrentItem());
        click(main.findViewById(R.id.radioButton1));
        assertEquals(1, viewPager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.radioButton1)).isChecked());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = launch(MainActivity.class);
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        assertEquals("再按一次退出打工帮", lastToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // too late: the second press only shows the tip again
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100));
        main.onBackPressed();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theLoginGateOpensTheLoginScreenWhenLoggedOut() {
        MainActivity main = launch(MainActivity.class);
        // Clicking the message icon while logged out must start LoginActivity.
        View message = main.findViewById(R.id.flMessage); // the home tab's message icon
        click(message);
        launchStarted(LoginActivity.class);
    }
}
