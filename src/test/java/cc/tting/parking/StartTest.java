/*
 * Checks what the Application does at start-up and where the splash screen leads, against the
 * local server, with each test beginning as a fresh install.
 */
package cc.tting.parking;

import android.app.Activity;

import cc.tting.parking.activity.HomeActivity;
import cc.tting.parking.activity.LoginActivity;
import cc.tting.parking.activity.SplashActivity;
import cc.tting.parking.common.GlobalData;

import com.gt.utils.PreferencesUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends TestSupport {
    @Test
    public void applicationSetsUpAndReportsInstallThenLaunch() throws Exception {
        assertTrue(App.getContext() != null);
        // The shared request parameters must carry the cid value tting.
        assertTrue(GlobalData.getCommonUrl().contains("&cid=tting"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() != null);
        // The location fix arrives after start-up, so the test waits for it; it must lie at
        // latitude 22.54.
        waitFor(() -> GlobalData.getLatitude() != null);
        assertEquals("22.54", GlobalData.getLatitude().substring(0, 5));
        // each test starts as a fresh install: install with counter 0, launch with 1; the next start sends launch only
        waitFor(() -> server.reports().size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("install:0", "launch:1")), new HashSet<>(server.reports()));
        // A further start report is sent with the counter raised to 2, and that count is also kept
        // in preferences.
        App.appReport();
        waitFor(() -> server.reports().size() == 3);
        assertEquals("launch:2", server.reports().get(2));
        assertEquals(2, PreferencesUtil.getInt("start_counter", 0));
    }

    @Test
    public void splashOpensLoginOnAFreshInstallAndHomeWithASession() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        // The splash screen waits two seconds before starting its next screen.
        advance(2000);
        Activity next = follow(splash);
        assertTrue(next instanceof LoginActivity);
        assertTrue(splash.isFinishing());

        // With a stored session, the same splash screen leads to home instead of login.
        signIn(USER, PASSWD);
        splash = start(SplashActivity.class);
        advance(2000);
        assertTrue(follow(splash) instanceof HomeActivity);
    }
}
