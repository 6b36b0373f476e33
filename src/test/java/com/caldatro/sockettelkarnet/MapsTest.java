/*
 * Drives the live map, the subscription prompt, the travel-history player and the Jalali date
 * helpers through real screens under Robolectric, with AppHost standing in for the tracker and the
 * web API. Each test resets AppHost first and settles its late answers afterwards, so tracker
 * positions, stored API positions and recorded requests never carry over between tests. storeCar
 * writes the session and car a login would leave, liveMap opens the map for that car, and the
 * picker helpers drive Act_SelectDate's date and time dialogs by fragment tag. Tracker updates and
 * API answers arrive asynchronously, so most checks go through AppHost.waitFor instead of
 * asserting at once.
 */
package com.caldatro.sockettelkarnet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.activites.Act_SelectDate;
import com.caldatro.sockettelkarnet.activites.Act_ShowOffLinePath;
import com.caldatro.sockettelkarnet.activites.Act_ShowOnLineLocation;
import com.caldatro.sockettelkarnet.classes.Jalali;
import com.caldatro.sockettelkarnet.classes.JalaliCalendar;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.models.CarModel;
import com.caldatro.sockettelkarnet.models.car_onlineModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.neshan.common.model.LatLng;
import org.neshan.mapsdk.model.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.List;

import app.sync.CarRepository;
import dialog.AlertDialogHolder;
import io.realm.Realm;

/** J21 live map and J22 travel history, with the Jalali dates they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    /**
     * DEVICE and CODE tie the session preferences to the tracker's device and car entries; CAR_ID
     * ties the saved CarModel to the screen's intent extra, the subscription intent and the path
     * request.
     */
    private static final String DEVICE = "867530";
    private static final String CODE = "1";
    private static final int CAR_ID = 7;

    @Before
    public void servers() throws Exception {
        AppHost.reset();
    }

    /** Handles the late answers of this test's web API calls here, not in the next test. */
    @After
    public void handleLateAnswers() throws InterruptedException {
        AppHost.settle();
    }

    private static void idle(long millis) {
        // Runs main-looper tasks due within millis of shadow time; idle(0) runs only what is
        // already due, such as a click's posted work or a pending fragment commit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }


    /**
     * True only for a non-null point within 1e-9 degrees on both axes, so an unset marker position
     * fails the check instead of throwing.
     */
    private static boolean at(LatLng point, double lat, double lng) {
        return point != null && Math.abs(point.latitude - lat) < 1e-9 && Math.abs(point.longitude - lng) < 1e-9;
    }

    /** What login leaves behind: the session's device and car, with no report of it stored yet. */
    private static void storeCar(int remainingDays) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the session values are in place before any screen is
        // opened.
        app.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("device_id", DEVICE).putString("car_code", CODE).putString("password", "1234").commit();
        AppHost.tracker().addDevice(DEVICE, "1234").cars.put(CODE, "09121234567");
        Gson gson = new Gson();
        // The car is built from JSON through Gson; remainingDays 30 lets the map open normally,
        // while 0 brings up the subscription prompt tested below.
        CarRepository.saveCars(List.of(gson.fromJson("{\"id\":" + CAR_ID + ",\"car_code\":\"" + CODE
                + "\",\"car_name\":\"Peugeot\",\"remainingDays\":" + remainingDays + "}", CarModel.class)));
    }

    /** The live map as the main screen opens it, for the stored car. */
    private static Act_ShowOnLineLocation liveMap() {
        Context app = RuntimeEnvironment.getApplication();
        // The "id" extra must equal the CAR_ID saved by storeCar, since that is the car whose name
        // and report the map tests check.
        return (Act_ShowOnLineLocation) AppHost.open(new Intent(app, Act_ShowOnLineLocation.class).putExtra("id", CAR_ID));
    }

    @Test
    public void liveMapShowsTheCarWhereTheTrackerReportsItAndFollowsItsMoves() throws Exception {
        storeCar(30);
        AppHost.tracker().setPosition(DEVICE, CODE, 35.7000, 51.4000, 40, "08:00:00");
        Act_ShowOnLineLocation map = liveMap();
        // No dialog shows while days remain, unlike the zero-day case below.
        assertNull(ShadowDialog.getLatestDialog());
        // The tracker's position reaches the screen asynchronously, so the test polls until the
        // marker sits on it.
        AppHost.waitFor(() -> at(map.carMarker.latLng, 35.7000, 51.4000), 30);
        // The label joins the saved car's name with the speed the tracker reported, 40 here.
        assertEquals("نام: Peugeot\nسرعت: 40 km/h", map.carLabel.text);
        assertTrue(at(map.mapView.cameraTarget, 35.7000, 51.4000));

        // A new position while the screen is open moves the marker there.
        AppHost.tracker().setPosition(DEVICE, CODE, 35.7010, 51.4020, 55, "08:00:10");
        AppHost.waitFor(() -> at(map.carMarker.latLng, 35.7010, 51.4020), 30);
        assertEquals("نام: Peugeot\nسرعت: 55 km/h", map.carLabel.text);

        // The stored report carries the car's id and name.
        car_onlineModel report = Realm.getDefaultInstance().where(car_onlineModel.class).equalTo("car_code", CODE).findFirst();
        assertEquals(CAR_ID, report.getCar_id());
        assertEquals("Peugeot", report.getCar_name());
        assertEquals(55, report.getSpeed());
    }

    @Test
    public void aCarWithNoDaysLeftIsOfferedTheSubscriptionOrLeavesTheMap() throws Exception {
        storeCar(0);
        Act_ShowOnLineLocation map = liveMap();
        ((AlertDialogHolder) ShadowDialog.getLatestDialog()).controller.positiveButton.performClick();
        idle(0);
        Intent pay = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("https://subs.example/?mobile=&cid=" + CAR_ID, pay.getDataString());
        assertFalse(map.isFinishing());

        // A fresh screen asks again; this time the negative button finishes it.
        Act_ShowOnLineLocation again = liveMap();
        ((AlertDialogHolder) ShadowDialog.getLatestDialog()).controller.negativeButton.performClick();
        idle(0);
        assertTrue(again.isFinishing());
    }

    /** Turns a number picker of the dialog to value, as a user's swipe does. */
    private static void turn(View dialog, int id, int value) {
        NumberPicker picker = dialog.findViewById(id);
        int old = picker.getValue();
        // setValue does not notify the OnValueChangeListener, so the listener is called by hand
        // with the old and new values, letting the dialog update dependent pickers such as the day
        // range.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static View dialogView(Activity screen, String tag) {
        idle(0);
        // The dialog is found by the tag it was shown with; idle(0) first lets the pending
        // fragment commit run, otherwise findFragmentByTag would return null.
        return ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static void pickDate(Activity screen, String tag, int year, int month, int day) {
        View dialog = dialogView(screen, tag);
        // Year and month are turned before the day, so the day picker's range already fits the
        // month when the day is set; the last test shows day 30 needs a leap year's last month.
        turn(dialog, R.id.picker_year, year);
        turn(dialog, R.id.picker_month, month);
        turn(dialog, R.id.picker_day, day);
        dialog.findViewById(R.id.date_apply).performClick();
    }

    private static void pickTime(Activity screen, String tag, int hour, int minute) {
        idle(0);
        TimePickerDialog dialog = (TimePickerDialog) ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getDialog();
        // updateTime sets the pickers and the positive button delivers them, as a user's confirm
        // does.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void travelHistoryShowsThePickedDaysRouteWithAStopOverNoonAndItsLength() throws Exception {
        storeCar(30);
        // 1403/01/10 is 2024-03-29. The car stops from 11:50 to 12:10; the next day is not asked for.
        AppHost.api().addPosition(CAR_ID, CODE, "2024-03-29 08:00:00", 35.70, 51.40, 40, 1);
        AppHost.api().addPosition(CAR_ID, CODE, "2024-03-29 08:10:00", 35.71, 51.40, 50, 1);
        AppHost.api().addPosition(CAR_ID, CODE, "2024-03-29 11:50:00", 35.72, 51.40, 5, 0);
        AppHost.api().addPosition(CAR_ID, CODE, "2024-03-29 12:10:00", 35.73, 51.40, 30, 1);
        AppHost.api().addPosition(CAR_ID, CODE, "2024-03-29 12:30:00", 35.74, 51.40, 40, 1);
        // The last position falls on the following day, outside the requested range, so the route
        // keeps five points.
        AppHost.api().addPosition(CAR_ID, CODE, "2024-03-30 09:00:00", 35.80, 51.40, 40, 1);

        Act_ShowOnLineLocation map = liveMap();
        // The home button opens a popup; its offline-path item starts Act_ShowOffLinePath, which
        // then starts Act_SelectDate, so the two screens are taken in that order.
        map.findViewById(R.id.btn_home).performClick();
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        options.getContentView().findViewById(R.id.offlinePathItem).performClick();
        Act_ShowOffLinePath path = (Act_ShowOffLinePath) AppHost.next(1);
        Activity select = AppHost.next(1);
        assertTrue(select instanceof Act_SelectDate);

        select.findViewById(R.id.ll_selectrangedate).performClick();
        pickDate(select, "DATESTARTPICKER", 1403, 1, 10);
        // Times of 0:00 and 23:59 make the request cover the whole picked day, as the recorded
        // path request shows.
        pickTime(select, "TIMESRAERPICKER", 0, 0);
        pickDate(select, "DATEENDPICKER", 1403, 1, 10);
        pickTime(select, "TIMEENDPICKER", 23, 59);
        assertEquals("1403/01/10", ((TextView) select.findViewById(R.id.tv_enddate)).getText().toString());
        select.findViewById(R.id.btn_select).performClick();
        // Selecting sends the path request and finishes the selector; the request carries the car
        // id and both bounds in dashed Jalali form.
        AppHost.waitFor(select::isFinishing, 30);
        assertEquals("path {car_id=7, start=1403-01-10 00:00:00, end=1403-01-10 23:59:00}", AppHost.api().received.get(0));
        // The selector's intent and result code are passed to the path screen by hand, as the
        // framework returns a result once the selector finishes.
        shadowOf(path).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), null);

        // The route runs through the day's five positions, with a stop marker where the stop ends.
        assertEquals(5, path.routeLine.points.size());
        assertTrue(at(path.routeLine.points.get(4), 35.74, 51.40));
        // Counts markers exactly at the 12:10 position; one match means a single stop marker sits
        // at the stop's end rather than its start.
        int atStopEnd = 0;
        for (Marker marker : path.mapView.markers) {
            atStopEnd += at(marker.latLng, 35.73, 51.40) ? 1 : 0;
        }
        assertEquals(1, atStopEnd);

        // Played from the stop's end, the stop shows its length and the distance so far.
        path.seekBar.setProgress(3);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(path.seekBar).getOnSeekBarChangeListener();
        seek.onStopTrackingTouch(path.seekBar);
        path.playButton.performClick();
        idle(0);
        // The stop lasts from 11:50 to 12:10, 20 minutes, and the date label shows the time of the
        // point played from.
        assertEquals("00:20:00", path.stopTimeText.getText().toString());
        assertEquals("1403/01/10 12:10:00", path.dateText.getText().toString());
        // 3.33 matches three legs of 0.01 degree of latitude, about 1.11 km each, from the first
        // point up to the stop's end; only the label's first word is parsed as the number.
        assertEquals(3.33, Double.parseDouble(path.distanceText.getText().toString().split(" ")[0]), 0.01);
        // Playback steps on to the last point, shown as 5/5, and the play button is left enabled.
        AppHost.waitFor(() -> path.progressText.getText().toString().equals("5/5"), 30);
        assertTrue(path.playButton.isEnabled());
    }

    @Test
    public void jalaliYearsEndOnEsfand29AndLeapYearsOn30() throws Exception {
        // toJalali and toGregorian take months counted from 1, while GregorianCalendar counts from
        // 0, so its 2 is the third month; the pairs check both sides of a new year and a leap
        // year's 30th of the last month.
        assertArrayEquals(new int[]{1402, 12, 29}, JalaliCalendar.toJalali(2024, 3, 19));
        assertArrayEquals(new int[]{1403, 1, 1}, JalaliCalendar.toJalali(2024, 3, 20));
        assertEquals("1403-12-30", Jalali.toJalaliDate(new GregorianCalendar(2025, 2, 20).getTime()));
        assertArrayEquals(new int[]{1404, 1, 1}, JalaliCalendar.toJalali(2025, 3, 21));
        assertArrayEquals(new int[]{2025, 3, 20}, JalaliCalendar.toGregorian(1403, 12, 30));

        // The date picker offers Esfand 30 only in a leap year.
        Activity select = Robolectric.buildActivity(Act_SelectDate.class).setup().get();
        select.findViewById(R.id.ll_selectrangedate).performClick();
        View dialog = dialogView(select, "DATESTARTPICKER");
        NumberPicker days = dialog.findViewById(R.id.picker_day);
        turn(dialog, R.id.picker_year, 1403);
        turn(dialog, R.id.picker_month, 12);
        // In a leap year the last month's day picker runs to 30.
        assertEquals(30, days.getMaxValue());
        turn(dialog, R.id.picker_day, 30);
        // Moving day 30 to a non-leap year shrinks the range to 29 and clamps the chosen day,
        // which the applied text then shows.
        turn(dialog, R.id.picker_year, 1402);
        assertEquals(29, days.getMaxValue());
        dialog.findViewById(R.id.date_apply).performClick();
        // The applied date is written with slashes in the text view and with dashes in startDate.
        assertEquals("1402/12/29", ((TextView) select.findViewById(R.id.tv_startdate)).getText().toString());
        assertEquals("1402-12-29", ((Act_SelectDate) select).startDate);
    }
}
