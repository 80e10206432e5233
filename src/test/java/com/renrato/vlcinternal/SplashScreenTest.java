/*
 * Launches the app from its launcher entry, which must resolve to SplashScreen, and checks what
 * the splash leaves behind. On success it fills SessionManager's category and settings, sets
 * QueryConstants.userAgent, starts HomeScreen and finishes itself. With another-app.json as
 * replacement data it starts nothing, stays open and leaves the category null.
 */
package com.renrato.vlcinternal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brilelor.vlc.util.QueryConstants;
import com.renrato.vlcinternal.models.SessionManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void storesCategoriesAndSettingsThenOpensHome() {
        TestSupport.startServers();
        Activity splash = TestSupport.launch();
        assertTrue(splash instanceof SplashScreen);

        assertTrue(TestSupport.next(splash) instanceof HomeScreen);
        assertTrue(splash.isFinishing());
        assertEquals("Own Channels", SessionManager.getInstance().getCategory().getOwn().get(0).getTitle());
        assertEquals("Live Channels", SessionManager.getInstance().getSettingsDto().getOwn_alias());
        // userAgent is a static field, so the value set here stays in place for later tests in the
        // same JVM.
        assertEquals("RenratoTV/2.0", QueryConstants.userAgent);
    }

    @Test
    public void staysOnTheSplashWhenTheBackendDoesNotKnowTheKey() throws Exception {
        TestSupport.startServers();
        System.setProperty("replacement.data", "src/test/resources/another-app.json");
        try {
            // SessionManager is a singleton that the other test may already have filled, so the
            // null check below would otherwise depend on test order.
            SessionManager.getInstance().setCategory(null);
            Activity splash = TestSupport.launch();
            // Waits for any serial AsyncTask work the splash queued, and for what that work
            // posted, before checking that nothing happened; otherwise the checks could pass too
            // early.
            TestSupport.afterQueuedTasks();

            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
            assertNull(SessionManager.getInstance().getCategory());
        } finally {
            System.clearProperty("replacement.data");
        }
    }
}
