/*
 * Tests the main screen, the settings screen with its options, and how stored cars are synced with
 * the web API. Before each test, the tracker gets device 867530 with password 1234 holding car r1,
 * the web API gets user ali with the same password, and the session preferences get those same
 * values, so every screen that reads the session reaches both servers with matching details.
 * Results are read from three places: the started intents, the requests each server recorded, and
 * the cars stored through CarRepository. The last two tests call CarRepository directly to show
 * how a server list merges with cars still marked with sync 0.
 */
package com.caldatro.sockettelkarnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.activites.Act_AddDeleteUser;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Connect_Device;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Setting;
import com.caldatro.sockettelkarnet.activites.Act_ChangePasswordPannel;
import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.activites.Act_LoginProfile;
import com.caldatro.sockettelkarnet.activites.Act_MainActivity;
import com.caldatro.sockettelkarnet.activites.Act_SettingErrors;
import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;
import com.caldatro.sockettelkarnet.activites.Act_ShowOnLineLocation;
import com.caldatro.sockettelkarnet.activites.SpeedActivity;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.dialogActivity.Act_DefineLoginPass;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_SettingSound;
import com.caldatro.sockettelkarnet.models.CarModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.sync.CarRepository;
import standin.WebApiServer;

/** J7 to J10: car sync, the main screen, settings and sound settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The same preferences file that SessionManager.PREF_NAME names. Writes here are seen by the
     * screens, and the screens' own writes (the notification switch, the sound switches, the
     * logout) can be asserted here.
     */
    private SharedPreferences session;
    /**
     * Kept so tests can give the user a token and read back the cars the web API stored for it.
     */
    private WebApiServer.User user;

    @Before
    public void servers() throws Exception {
        AppHost.reset();
        // The tracker device holds car r1 with the same phone number that every car built by car()
        // carries.
        AppHost.tracker().addDevice("867530", "1234").cars.put("r1", "09121234567");
        user = AppHost.api().addUser("ali", "1234");
        session = RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE);
        session.edit().putString("user_name", "ali").putString("password", "1234").putString("device_id", "867530")
                .putString("car_code", "r1").commit();
    }

    /** Handles the late answers of this test's web API calls here, not in the next test. */
    @After
    public void handleLateAnswers() throws InterruptedException {
        AppHost.settle();
    }

    /**
     * Every car gets the same phone number. Sync 1 marks a car as already sent and 0 as still
     * waiting, as the last two tests show.
     */
    private static CarModel car(int id, String code, String name, int sync) {
        return new Gson().fromJson("{\"id\":" + id + ",\"car_code\":\"" + code + "\",\"car_name\":\"" + name
                + "\",\"phone\":\"09121234567\",\"sync\":" + sync + "}", CarModel.class);
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * car_id 7 is stored before the main screen is built, because the first settings option passes
     * it on as the "id" extra.
     */
    private Activity settings() throws Exception {
        session.edit().putInt("car_id", 7).commit();
        Activity main = Robolectric.buildActivity(Act_MainActivity.class).setup().get();
        main.findViewById(R.id.btnSettings).performClick();
        Activity settings = AppHost.next(1);
        assertTrue(settings instanceof Act_Btn_Setting);
        return settings;
    }

    @Test
    public void mainScreenShowsTheStoredCarAndHandsItsIdOn() throws Exception {
        // The main screen finds the car to name through the session's car_id, 7, and that same id
        // is passed to the live map as its "id" extra.
        AppHost.store(car(7, "r1", "Peugeot", 1));
        session.edit().putInt("car_id", 7).commit();
        Activity main = Robolectric.buildActivity(Act_MainActivity.class).setup().get();
        assertEquals("Peugeot", ((TextView) main.findViewById(R.id.carName)).getText().toString());
        main.findViewById(R.id.btnLiveMap).performClick();
        Intent map = started();
        assertEquals(Act_ShowOnLineLocation.class.getName(), map.getComponent().getClassName());
        assertEquals(7, map.getIntExtra("id", 0));
        main.findViewById(R.id.btnConnectDevice).performClick();
        assertEquals(Act_Btn_Connect_Device.class.getName(), started().getComponent().getClassName());
        // No token: nothing is asked of the web API.
        assertTrue(AppHost.api().received.isEmpty());
    }

    @Test
    public void withATokenTheFetchedCarIsShownAndANamelessOneKeepsItsPlaceholder() throws Exception {
        // The token must be set both on the server's user and in the session for the car request
        // to be accepted. The car is served with an empty name, so the screen shows its
        // placeholder text instead of a blank. The first request is logged as the cars call with
        // the token.
        user.token = "t1";
        AppHost.api().addCar(user, "r1", "", "09121234567");
        session.edit().putString("token", "t1").commit();
        Activity main = Robolectric.buildActivity(Act_MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.carName);
        AppHost.waitFor(() -> name.getText().length() > 0, 10);
        assertEquals("بی نام", name.getText().toString());
        assertTrue(AppHost.api().received.get(0).startsWith("cars {token=t1"));
    }

    @Test
    public void eachSettingOpensItsScreenAndTheSwitchIsKept() throws Exception {
        Activity settings = settings();
        // Options and screens pair by index. Each started intent is also opened, to check that its
        // screen does not finish at once, and only the first, user management, carries car id 7.
        int[] options = {R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.option5, R.id.Auto_CarLock, R.id.option9_Setting, R.id.option7};
        List<Class<?>> screens = Arrays.asList(Act_AddDeleteUser.class, Act_ShowAndNewCar.class, SpeedActivity.class,
                Act_DefineLoginPass.class, Act_SettingErrors.class, Act_ChangePasswordPannel.class, Dialog_SettingSound.class,
                Act_LoginProfile.class);
        for (int i = 0; i < options.length; i++) {
            settings.findViewById(options[i]).performClick();
            Intent intent = started();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            assertFalse(AppHost.open(intent).isFinishing());
            if (i == 0) {
                assertEquals(7, intent.getIntExtra("id", 0));
            }
        }
        // Checks the version label's ending text.
        assertTrue(((TextView) settings.findViewById(R.id.text_version)).getText().toString().endsWith("(نسخه فعلی :1)"));
        // The last one, the profile login, leaves settings.
        assertTrue(settings.isFinishing());
        ((Switch) settings.findViewById(R.id.sync_switch_1)).setChecked(false);
        assertFalse(session.getBoolean("activeDeactiveNotif", true));
    }

    @Test
    public void rebootSendsItToTheDeviceThenWipesAndGoesBackToLogin() throws Exception {
        AppHost.store(car(7, "r1", "Peugeot", 1));
        Activity settings = settings();
        // Reboot acts only after its confirmation. Idling the main looper runs the posted work,
        // which starts the login screen Act_Entt.
        settings.findViewById(R.id.option6).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = started();
        assertEquals(Act_Entt.class.getName(), login.getComponent().getClassName());
        List<String> received = AppHost.tracker().received;
        // The tracker message is built from the session's device id, car code and password,
        // followed by the command word. It arrives after the screen change, so the test waits for
        // it.
        AppHost.waitFor(() -> received.contains("*ans*867530*r1*1234*rebot"), 10);
        assertTrue(CarRepository.getCars().isEmpty());
        assertFalse(session.getBoolean("logged_in", true));
        // The default "?" tells a missing key apart from the empty car code left by the wipe.
        assertEquals("", session.getString("car_code", "?"));
    }

    @Test
    public void updateCheckTellsTheLatestOrOffersTheNewerVersion() throws Exception {
        Activity settings = settings();
        // With the server's default version the check reports that the app is up to date, through
        // a toast.
        settings.findViewById(R.id.option8).performClick();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10);
        assertEquals(settings.getString(R.string.update_latest), ShadowToast.getTextOfLatestToast());

        // A version code of 2, higher than the one the version label ends with, makes the same
        // option offer an update dialog instead of a toast.
        AppHost.api().versionCode = 2;
        AppHost.api().versionUrl = "http://127.0.0.1/app.apk";
        settings.findViewById(R.id.option8).performClick();
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.update_available), shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the offer, once the looper runs, opens the served URL in an ACTION_VIEW
        // intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());
    }

    @Test
    public void soundSettingsSilenceTheButtons() throws Exception {
        Act_Btn_Setting settings = (Act_Btn_Setting) settings();
        settings.findViewById(R.id.option4).performClick();
        // Option 4 plays the button sound while buttons are still sounded.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(settings.player).getState());
        settings.findViewById(R.id.option9_Setting).performClick();
        Activity sound = AppHost.open(started());
        ((Switch) sound.findViewById(R.id.swich_sound)).setChecked(false);
        ((Switch) sound.findViewById(R.id.swich_soundalarm)).setChecked(false);
        // Each switch writes its preference as soon as it changes.
        assertFalse(session.getBoolean("soundbutton", true));
        assertFalse(session.getBoolean("soundalarm", true));

        // A fresh settings screen reads soundbutton when it is built, so with the sound off, the
        // same click leaves its player stopped.
        settings = Robolectric.buildActivity(Act_Btn_Setting.class).setup().get();
        settings.findViewById(R.id.option4).performClick();
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(settings.player).getState());
    }

    @Test
    public void storedCarsAreSentWhenTheNetworkComesBack() throws Exception {
        // The car has id 0 and sync 0, so it is waiting to be sent. The connectivity broadcast
        // starts the upload, and the wait ends once no car with sync 0 is left.
        AppHost.store(car(0, "r9", "Pride", 0));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.waitFor(() -> CarRepository.getCars(0).isEmpty(), 10);
        assertTrue(AppHost.api().received.get(0).startsWith("syncCars"));
        // The web API stores the uploaded car under the session's user, and the local copy is kept
        // with sync 1 and an id other than 0.
        assertEquals("r9", user.cars.get(0).get("car_code").getAsString());
        List<CarModel> stored = CarRepository.getCars(1);
        assertEquals(1, stored.size());
        assertEquals("Pride", stored.get(0).getCar_name());
        assertNotEquals(0, stored.get(0).getId());
    }

    @Test
    public void aServerListKeepsUnsentCarsAndReplacesSentOnes() {
        // Stored car "a" is marked as sent and "b" is still waiting. The server list brings a new
        // car "c" and its own "b" with sync 0.
        AppHost.store(car(1, "a", "sent", 1), car(2, "b", "unsent", 0));
        CarRepository.saveCars(Arrays.asList(car(5, "c", "new", 1), car(6, "b", "known", 0)));
        // An unsent car is waiting, so nothing is dropped; the listed "b" replaces it and is sent.
        assertEquals(Arrays.asList("sent", "new", "known"), names());
        // Even though the listed "b" came with sync 0, no car is left waiting after the merge.
        assertTrue(CarRepository.getCars(0).isEmpty());

        // Nothing waits now: the stored list becomes the server's.
        CarRepository.saveCars(Arrays.asList(car(9, "d", "only", 0)));
        assertEquals(Arrays.asList("only"), names());
        // The listed car arrived with sync 0 but is stored with 1, since it came from the server.
        assertEquals(1, CarRepository.getCar(9).getSync());
    }

    /**
     * The names are taken in the order CarRepository.getCars() returns them, which the list
     * assertions above depend on.
     */
    private static List<String> names() {
        return CarRepository.getCars().stream().map(CarModel::getCar_name).collect(java.util.stream.Collectors.toList());
    }
}
