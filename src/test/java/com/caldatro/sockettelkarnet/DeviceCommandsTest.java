/*
 * Drives the settings and connect-device screens against the tracker server, which records every
 * message it receives, in order. Each test opens a screen, waits until its link has asked the
 * device for a report, presses buttons and waits for the exact command string, then for the
 * confirmation alert or the reply shown in device_status. Commands join *ans*, the device id, the
 * car code, the password and the command with stars; the password test shows the fourth field
 * moving from 1234 to 5678. Reopening a screen checks that the values the device reports fill its
 * fields.
 */
package com.caldatro.sockettelkarnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.activites.Act_Active_GPRS;
import com.caldatro.sockettelkarnet.activites.Act_AddDeleteUser;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Connect_Device;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Setting;
import com.caldatro.sockettelkarnet.activites.Act_ChangePasswordPannel;
import com.caldatro.sockettelkarnet.activites.Act_SettingErrors;
import com.caldatro.sockettelkarnet.activites.Sharj;
import com.caldatro.sockettelkarnet.activites.SpeedActivity;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_Power;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.TrackerServer;

/** J11 to J18: device commands from settings and connect device, against the tracker stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommandsTest {

    /**
     * Compared exactly against the message of every alert shown so far.
     */
    private static final String SENT = "پیام با موفقیت به سوکت ارسال شد";
    private TrackerServer.Device device;
    private List<String> tracker;
    /**
     * Running total of the *tell requests expected so far; the tracker list is not cleared during
     * a test, so each wait compares against the cumulative count.
     */
    private int reports;

    @Before
    public void signedIn() throws Exception {
        AppHost.reset();
        device = AppHost.tracker().addDevice("867530", "1234");
        tracker = AppHost.tracker().received;
        // The device holds car 1, the car_code written to the session below, so every command
        // carries *1*.
        device.cars.put("1", "09120000000");
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("device_id", "867530").putString("car_code", "1").putString("password", "1234").commit();
    }

    /** Handles the late answers of this test's web API calls here, not in the next test. */
    @After
    public void handleLateAnswers() throws InterruptedException {
        AppHost.settle();
    }

    /**
     * After the condition holds, one more idle runs the work the reply posted, such as alerts,
     * before the test reads the screen.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        AppHost.waitFor(condition, 30);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a screen's connection has asked the device for its report this many times more. */
    private void reported(int times) throws InterruptedException {
        reports += times;
        // Opening the first screen and then the screen it opens each add two, so a test's first
        // from() waits for at least 2 and then at least 4, and its second waits for 6 and then 8.
        until(() -> tracker.stream().filter(message -> message.endsWith("*tell")).count() >= reports);
    }

    /** Opens the screen, presses the button and returns the screen that opens, each once connected. */
    private Activity from(Class<? extends Activity> screen, int button) throws Exception {
        // setup() runs the screen to resumed so its connection starts; the button is pressed only
        // after that link has reported.
        Activity from = Robolectric.buildActivity(screen).setup().get();
        reported(2);
        from.findViewById(button).performClick();
        Activity opened = AppHost.next(1);
        reported(2);
        return opened;
    }

    private void received(String message) throws Exception {
        until(() -> tracker.contains(message));
    }

    private static boolean shown(String message) {
        // Searches every dialog shown so far, not just the latest, since a test can show several
        // alerts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null message into the text "null", so alerts without a
            // message never match.
            if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmPhonesAreAddedAndDeletedOnTheDeviceAndShownOnLoad() throws Exception {
        Activity users = from(Act_Btn_Setting.class, R.id.option1);
        assertTrue(users instanceof Act_AddDeleteUser);
        // A phone the device does not hold shows the prefix.
        until(() -> text(users, R.id.txtPhone_Number_1_Input).equals("+98"));
        ((EditText) users.findViewById(R.id.txtPhone_Number_1_Input)).setText("09121111111");
        users.findViewById(R.id.btnLoad).performClick();
        // The command names the slot as mobN, followed by a dash and the number.
        received("*ans*867530*1*1234*mob1-09121111111");
        ((EditText) users.findViewById(R.id.txtPhone_Number_4_Input)).setText("09124444444");
        users.findViewById(R.id.btnClear).performClick();
        received("*ans*867530*1*1234*mob4-09124444444");
        until(() -> shown(SENT));

        Activity again = from(Act_Btn_Setting.class, R.id.option1);
        // Waiting on slot 4 makes sure the report has been applied before slots 1 and 2 are read
        // without waiting.
        until(() -> text(again, R.id.txtPhone_Number_4_Input).equals("09124444444"));
        assertEquals("09121111111", text(again, R.id.txtPhone_Number_1_Input));
        assertEquals("+98", text(again, R.id.txtPhone_Number_2_Input));
        again.findViewById(R.id.btnClearPhone1).performClick();
        // Deleting sends mob1-del# followed by the old number, and the next visit shows slot 1
        // back at the prefix.
        received("*ans*867530*1*1234*mob1-del#09121111111");

        Activity third = from(Act_Btn_Setting.class, R.id.option1);
        until(() -> text(third, R.id.txtPhone_Number_4_Input).equals("09124444444"));
        assertEquals("+98", text(third, R.id.txtPhone_Number_1_Input));
        // Leaving the screen closes its link to the tracker.
        var links = AppHost.tracker().links;
        int open = links.size();
        // Pausing the activity through instrumentation ends its link, so the number of open links
        // drops below the count taken before.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(third);
        until(() -> links.size() < open);
    }

    /** Presses a contact button and picks a contact with this number in the picker that opens. */
    private static void pick(Activity users, int button, String number) {
        // A cursor with a single data1 column is registered for this contact URI. The button's
        // ACTION_PICK intent is then taken from Robolectric, and receiveResult returns the URI as
        // if the user had chosen that contact.
        Uri contact = Uri.parse("content://com.android.contacts/data/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of("data1"));
        cursor.setResults(new Object[][] {{number}});
        shadowOf(users.getContentResolver()).setCursor(contact, cursor);
        users.findViewById(button).performClick();
        Intent picker = shadowOf(users).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(users).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
    }

    @Test
    public void pickedContactNeedsAnElevenDigitMobileNumber() throws Exception {
        Activity users = from(Act_Btn_Setting.class, R.id.option1);
        until(() -> text(users, R.id.txtPhone_Number_3_Input).equals("+98"));
        // The spaces, dashes and +98 are removed from this number, which leaves the eleven digits
        // 09123456789.
        pick(users, R.id.pickContact2, "+98 912-345-6789");
        assertEquals("09123456789", text(users, R.id.txtPhone_Number_2_Input));
        pick(users, R.id.pickContact3, "(0912) 345 6789");
        assertEquals("شماره موبایل صحیح نمی باشد", ShadowToast.getTextOfLatestToast());
        assertEquals("+98", text(users, R.id.txtPhone_Number_3_Input));
    }

    @Test
    public void devicePasswordIsChangedAndLaterCommandsCarryTheNewOne() throws Exception {
        Activity pannel = from(Act_Btn_Setting.class, R.id.Auto_CarLock);
        assertTrue(pannel instanceof Act_ChangePasswordPannel);
        // The field shows the device's current password once its report arrives.
        until(() -> text(pannel, R.id.txtChangePassword).equals("1234"));
        ((EditText) pannel.findViewById(R.id.txtChangePassword)).setText("5678");
        pannel.findViewById(R.id.btnSavePassword).performClick();
        // npas carries the new password while the message itself still carries 1234; afterwards
        // the server records changePassword and the device's password is 5678.
        received("*ans*867530*1*1234*npas5678");
        until(() -> shown("رمز عبور با موفقیت تغییر کرد"));
        assertTrue(AppHost.api().received.contains("changePassword {device_id=867530, password=5678}"));
        assertEquals("5678", device.password);

        pannel.findViewById(R.id.btnCancel).performClick();
        // This query already carries 5678 in the password field.
        received("*ans*867530*1*5678*pas?");
        Activity again = from(Act_Btn_Setting.class, R.id.Auto_CarLock);
        until(() -> text(again, R.id.txtChangePassword).equals("5678"));
    }

    @Test
    public void connectDeviceRingsTheDevice() throws Exception {
        Activity connect = Robolectric.buildActivity(Act_Btn_Connect_Device.class).setup().get();
        reported(2);
        connect.findViewById(R.id.btnConnect).performClick();
        // btnConnect asks for confirmation first; the ring command is sent only after the positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        received("*ans*867530*1*1234*ring");
        until(() -> shown(SENT));
    }

    @Test
    public void alertSettingsSendTheSwitchesAsTheyStandAndShowThemOnLoad() throws Exception {
        Activity errors = from(Act_Btn_Connect_Device.class, R.id.SetSetting);
        assertTrue(errors instanceof Act_SettingErrors);
        ((Switch) errors.findViewById(R.id.error_flag2)).setChecked(true);
        ((Switch) errors.findViewById(R.id.error_flag4)).setChecked(true);
        ((Switch) errors.findViewById(R.id.error_flag7)).setChecked(true);
        // With switches 2, 4 and 7 on, the order noted below gives 0, 1, 1, 0, 0, 0, 1, that is
        // SET0110001.
        errors.findViewById(R.id.btnSaveErrors).performClick();
        // Flags in the order 1, 2, 4, 5, 6, 3, 7.
        received("*ans*867530*1*1234*SET0110001");
        until(() -> shown(SENT));
        // device_status shows the tracker's raw reply, *ans*ok* followed by the command.
        until(() -> text(errors, R.id.device_status).equals("*ans*ok*SET0110001"));

        Activity again = from(Act_Btn_Connect_Device.class, R.id.SetSetting);
        // Read back in plain order 1 to 7, the same switches give 0101001.
        int[] flags = {R.id.error_flag1, R.id.error_flag2, R.id.error_flag3, R.id.error_flag4, R.id.error_flag5, R.id.error_flag6, R.id.error_flag7};
        // Flag 7 turning checked marks the report as applied before all the switches are read.
        until(() -> ((Switch) again.findViewById(R.id.error_flag7)).isChecked());
        StringBuilder on = new StringBuilder();
        for (int flag : flags) {
            on.append(((Switch) again.findViewById(flag)).isChecked() ? 1 : 0);
        }
        assertEquals("0101001", on.toString());
    }

    @Test
    public void speedLimitIsSentToTheDeviceAndShownOnLoad() throws Exception {
        Activity speed = from(Act_Btn_Setting.class, R.id.option3);
        assertTrue(speed instanceof SpeedActivity);
        ((EditText) speed.findViewById(R.id.speed_limit)).setText("95");
        speed.findViewById(R.id.btnSpeed).performClick();
        received("*ans*867530*1*1234*speed95");
        until(() -> shown(SENT));
        until(() -> text(speed, R.id.device_status).equals("*ans*ok*speed95"));

        Activity again = from(Act_Btn_Setting.class, R.id.option3);
        until(() -> text(again, R.id.speed_limit).equals("95"));
    }

    @Test
    public void simCardIsCharged() throws Exception {
        Activity sharj = from(Act_Btn_Connect_Device.class, R.id.device_option2);
        assertTrue(sharj instanceof Sharj);
        ((EditText) sharj.findViewById(R.id.sharj_code)).setText("12");
        ((EditText) sharj.findViewById(R.id.sharj_value)).setText("500");
        sharj.findViewById(R.id.btnSharj).performClick();
        // The charge command is cal, the code and the value joined by stars, ending in #.
        received("*ans*867530*1*1234*cal*12*500#");
        until(() -> shown(SENT));
    }

    @Test
    public void powerButtonsSendEngineAndSirenCommands() throws Exception {
        Activity power = from(Act_Btn_Connect_Device.class, R.id.device_option3);
        assertTrue(power instanceof Dialog_Power);
        // Buttons and commands are paired by index. Each press waits for its command and its reply
        // before the next press, so replies are never matched to the wrong command.
        int[] buttons = {R.id.linear_caroff, R.id.linear_carofs, R.id.linear_caron, R.id.linear_son, R.id.linear_sof};
        String[] commands = {"caroff", "carofs", "caron", "son", "sof"};
        for (int i = 0; i < buttons.length; i++) {
            power.findViewById(buttons[i]).performClick();
            received("*ans*867530*1*1234*" + commands[i]);
            String reply = "*ans*ok*" + commands[i];
            // reply is a local variable so that the lambda captures an effectively final value,
            // which the loop index is not.
            until(() -> text(power, R.id.device_status).equals(reply));
        }
        assertTrue(shown(SENT));
    }

    @Test
    public void gprsIsTurnedOn() throws Exception {
        Activity gprs = from(Act_Btn_Connect_Device.class, R.id.device_option1);
        assertTrue(gprs instanceof Act_Active_GPRS);
        gprs.findViewById(R.id.btnActiveGprs).performClick();
        received("*ans*867530*1*1234*gprs");
        until(() -> shown(SENT));
    }

    @Test
    public void trackerRefusesACommandWithAWrongPassword() throws Exception {
        // Only the tracker's copy of the password changes; the app still sends 1234, and the
        // tracker's error reply appears in device_status.
        device.password = "9999";
        Activity power = from(Act_Btn_Connect_Device.class, R.id.device_option3);
        power.findViewById(R.id.linear_caroff).performClick();
        received("*ans*867530*1*1234*caroff");
        until(() -> text(power, R.id.device_status).equals("*error*Wrong password"));
    }
}
