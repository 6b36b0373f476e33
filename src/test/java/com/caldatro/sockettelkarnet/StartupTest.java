/*
 * Launches the app from its manifest with a stored session and checks where the splash screen
 * routes once its timers run, against a web API user whose national id and code match that
 * session. An empty token leads to SMS validation and a non-empty one to Act_Entt, and the first
 * request the splash sends is the login check.
 */
package com.caldatro.sockettelkarnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.caldatro.sockettelkarnet.activites.ActWaitSmsValidation;
import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.classes.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WebApiServer;

/** J1: the app starts from its manifest and the splash routes on once its timers run. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void servers() throws Exception {
        AppHost.reset();
        // The API user carries the same national_id and my_code as the session, so the splash's
        // checkLogin names a known user.
        WebApiServer.User user = AppHost.api().addUser("ali", "1234");
        user.nationalId = "0012345678";
        user.myCode = "4321";
    }

    /** Handles the late answers of this test's web API calls here, not in the next test. */
    @After
    public void handleLateAnswers() throws InterruptedException {
        AppHost.settle();
    }

    private static Activity startWithSession(String token) throws Exception {
        // commit writes synchronously, so FIRSTRUN, both ids and the token are in place before
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("FIRSTRUN", true)
                .putString("national_id", "0012345678")
                .putString("my_code", "4321")
                .putString("token", token)
                .commit();
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof Act_spalshload);
        // The splash moves on only after its timers, so the helper waits for the next activity
        // instead of taking it at once.
        return AppHost.next(20);
    }

    @Test
    public void splashChecksLoginThenRoutesByToken() throws Exception {
        assertEquals(ActWaitSmsValidation.class, startWithSession("").getClass());
        // The first recorded request must be the login check, with both ids from the session.
        assertTrue(AppHost.api().received.get(0).startsWith("checkLogin {national_id=0012345678, my_code=4321}"));
    }

    @Test
    public void splashWithTokenOpensLogin() throws Exception {
        assertEquals(Act_Entt.class, startWithSession("token-1").getClass());
    }
}
