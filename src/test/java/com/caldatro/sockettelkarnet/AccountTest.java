/*
 * Robolectric tests that drive the account screens through AppHost, which launches the app and
 * hands back each activity that opens next. A null from AppHost.next means no screen followed.
 * AppHost.tracker() and AppHost.api() record the messages they received. The assertions read those
 * records along with the session preferences that the screens wrote.
 */
package com.caldatro.sockettelkarnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.activites.ActWaitSmsValidation;
import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.activites.Act_LoginPasswordApp;
import com.caldatro.sockettelkarnet.activites.Act_LoginProfile;
import com.caldatro.sockettelkarnet.activites.Act_MainActivity;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.dialogActivity.Act_DefineLoginPass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.sync.CarRepository;
import standin.WebApiServer;

/** J2 to J6: verification wait, registration and login, profile login, app lock, session check. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The app's session preferences file. Tests read it to check what the screens stored, and
     * write it to set a starting state such as FIRSTRUN or logged_in.
     */
    private SharedPreferences session;

    @Before
    public void servers() throws Exception {
        // AppHost is reset before each test so the previous test's state does not carry over.
        AppHost.reset();
        session = RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Handles the late answers of this test's web API calls here, not in the next test. */
    @After
    public void handleLateAnswers() throws InterruptedException {
        AppHost.settle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks that come due; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A fresh install: the splash opens the login screen. */
    private static Activity loginScreen() throws Exception {
        AppHost.launch();
        Activity entt = AppHost.next(20);
        assertTrue(entt instanceof Act_Entt);
        return entt;
    }

    @Test
    public void newUserWaitsForTheSmsThenGoesOnToLogin() throws Exception {
        // With FIRSTRUN set, the launch goes to the verification wait instead of straight to the
        // login screen.
        session.edit().putBoolean("FIRSTRUN", true).commit();
        AppHost.launch();
        Activity wait = AppHost.next(20);
        assertTrue(wait instanceof ActWaitSmsValidation);
        TextView timer = wait.findViewById(R.id.timerText);
        // The timer text starts with the remaining seconds and a space; example: "30 ..." parses
        // to 30.
        int seconds = Integer.parseInt(timer.getText().toString().split(" ")[0]);
        assertTrue(seconds >= 29);
        idle(1000);
        // One second later the count has dropped by one, for example from 30 to 29.
        assertTrue(timer.getText().toString().startsWith((seconds - 1) + " "));
        assertEquals(View.GONE, wait.findViewById(R.id.resendLayout).getVisibility());
        // Another 30 seconds lets the countdown run out.
        idle(30000);
        // No device id came, so a resend is offered.
        assertEquals(View.VISIBLE, wait.findViewById(R.id.resendLayout).getVisibility());
        wait.findViewById(R.id.btnNext).performClick();
        // The Next button leads on to the login screen even though no device id arrived.
        assertTrue(AppHost.next(1) instanceof Act_Entt);
    }

    @Test
    public void newUserRegistersTheDeviceAndLogsIn() throws Exception {
        // The tracker knows device 867530 with device password 1234.
        AppHost.tracker().addDevice("867530", "1234");
        // From the launch, through the verification wait, to the login screen.
        session.edit().putBoolean("FIRSTRUN", true).commit();
        AppHost.launch();
        AppHost.next(20).findViewById(R.id.btnNext).performClick();
        Activity entt = AppHost.next(1);
        type(entt, R.id.txtUserName, "ali");
        type(entt, R.id.txtPassword, "1234");
        type(entt, R.id.txtDeviceId, "867530");
        type(entt, R.id.txtPhoneDevice, "09121234567");
        entt.findViewById(R.id.btnLogin).performClick();
        // The web API learns of the user and the car; the login that follows brings the car into
        // the session before the main screen opens.
        assertTrue(AppHost.next(20) instanceof Act_MainActivity);
        assertEquals("*ID*867530", AppHost.tracker().received.get(0));
        // The answer is *ans* followed by device id 867530, car code 1, password 1234 and sav-
        // plus the phone, joined by *.
        assertEquals("*ans*867530*1*1234*sav-09121234567", AppHost.tracker().received.get(1));
        // The web API's first call, an addCar, comes only after the tracker has accepted the
        // device.
        assertTrue(AppHost.api().received.get(0).startsWith("addCar"));
        assertEquals(1, CarRepository.getCars().size());
        assertEquals(CarRepository.getCars().get(0).getId(), session.getInt("car_id", 0));
        assertEquals("1", session.getString("car_code", ""));
        assertEquals("867530", session.getString("device_id", ""));
        assertTrue(session.getBoolean("logged_in", false));
    }

    @Test
    public void trackerRefusesAWrongPasswordAndACarItHoldsAlready() throws Exception {
        // Car code 1 is already held on the tracker with another phone, so the second try is
        // refused as a duplicate.
        AppHost.tracker().addDevice("867530", "1234").cars.put("1", "09120000000");
        Activity entt = loginScreen();
        type(entt, R.id.txtUserName, "ali");
        type(entt, R.id.txtPassword, "0000");
        type(entt, R.id.txtDeviceId, "867530");
        type(entt, R.id.txtPhoneDevice, "09121234567");
        entt.findViewById(R.id.btnLogin).performClick();
        // The refusal keeps the login screen, and no next activity arrives.
        assertNull(AppHost.next(5));
        assertEquals("Wrong password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type(entt, R.id.txtPassword, "1234");
        entt.findViewById(R.id.btnLogin).performClick();
        assertNull(AppHost.next(5));
        assertEquals(entt.getString(R.string.duplicate_car), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither refusal reaches the web API.
        assertTrue(AppHost.api().received.isEmpty());
    }

    /**
     * Seeds the web API with user ali, password 1234 and car 3. It logs in through the profile
     * screen with the given password and returns whatever screen opens next, or null if none does.
     */
    private static Activity profileLogin(String password) throws Exception {
        WebApiServer.User user = AppHost.api().addUser("ali", "1234");
        AppHost.api().addCar(user, "3", "Peugeot", "09121234567");
        Activity entt = loginScreen();
        entt.findViewById(R.id.btnLoginProfile).performClick();
        Activity profile = AppHost.next(1);
        assertTrue(profile instanceof Act_LoginProfile);
        type(profile, R.id.txtUserName, "ali");
        type(profile, R.id.txtPassword, password);
        profile.findViewById(R.id.btnLogin).performClick();
        return AppHost.next(10);
    }

    @Test
    public void profileLoginOpensTheMainScreen() throws Exception {
        assertTrue(profileLogin("1234") instanceof Act_MainActivity);
        assertEquals("3", session.getString("car_code", ""));
        assertEquals("ali", session.getString("user_name", ""));
        assertTrue(session.getBoolean("logged_in", false));
        assertEquals(1, CarRepository.getCars().size());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertNull(profileLogin("9999"));
        // The toast must match the app's text exactly.
        assertEquals("نام کاربری یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
        assertFalse(session.getBoolean("logged_in", false));
    }

    @Test
    public void appLockPasswordIsSetAskedForAndRemoved() throws Exception {
        Activity define = Robolectric.buildActivity(Act_DefineLoginPass.class).setup().get();
        type(define, R.id.txtLoginPass, "2468");
        // The repeat does not match, so nothing is saved.
        type(define, R.id.txtLoginPassRepeat, "2469");
        define.findViewById(R.id.btnSave).performClick();
        assertFalse(session.getBoolean("loginpass", false));
        type(define, R.id.txtLoginPassRepeat, "2468");
        define.findViewById(R.id.btnSave).performClick();
        assertTrue(session.getBoolean("loginpass", false));

        // The main screen now asks for the password first.
        Robolectric.buildActivity(Act_MainActivity.class).setup();
        // Setting up the main screen above opened the lock screen first.
        Activity lock = AppHost.next(1);
        assertTrue(lock instanceof Act_LoginPasswordApp);
        type(lock, R.id.txtLoginPass, "1111");
        lock.findViewById(R.id.btnLogin).performClick();
        // A wrong code opens nothing.
        assertNull(AppHost.next(1));
        type(lock, R.id.txtLoginPass, "2468");
        lock.findViewById(R.id.btnLogin).performClick();
        Activity main = AppHost.next(1);
        assertTrue(main instanceof Act_MainActivity);
        // The main screen reached through the lock stays open and is not finishing.
        assertFalse(main.isFinishing());

        // The user opens the screen again to remove the password.
        define = Robolectric.buildActivity(Act_DefineLoginPass.class).setup().get();
        define.findViewById(R.id.btnDelete).performClick();
        // Confirming with the dialog's positive button removes the password; idle(0) runs what is
        // due on the main looper before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(session.getBoolean("loginpass", false));
    }

    @Test
    public void backgroundCheckEndsASessionTheServerNoLongerKnows() throws Exception {
        WebApiServer.User user = AppHost.api().addUser("ali", "1234");
        user.nationalId = "0012345678";
        user.myCode = "4321";
        session.edit().putString("national_id", "0012345678").putString("my_code", "4321").putBoolean("logged_in", true).commit();
        // startCommand(0, 1) passes flags 0 and start id 1, and the service's periodic login check
        // starts.
        ServiceController<WarningService> started = Robolectric.buildService(WarningService.class, new Intent()).create().startCommand(0, 1);
        WarningService service = started.get();
        List<String> received = AppHost.api().received;
        // The check runs at once and every 10 s; the server knows the user the first two times.
        AppHost.waitFor(() -> received.size() >= 2, 20);
        // This is the exact request form: the method name, then the parameters printed as a map.
        assertEquals("checkLogin {national_id=0012345678, my_code=4321}", received.get(0));
        assertTrue(session.getBoolean("logged_in", false));

        // By the next check the server has forgotten the user.
        user.myCode = "other";
        // getBoolean's default of true means only a stored false ends the wait; a removed key
        // would keep it waiting.
        AppHost.waitFor(() -> !session.getBoolean("logged_in", true), 20);
        // Started again, it keeps one timer; destroyed, none goes on asking the server.
        Timer first = service.timer;
        started.startCommand(0, 2).destroy();
        for (Timer timer : List.of(first, service.timer)) {
            // Timer.schedule throws IllegalStateException once a timer has been cancelled, so each
            // assertion proves that timer was stopped.
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0));
        }
    }
}
