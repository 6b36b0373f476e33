/*
 * Tests the car list screens end to end. Each test starts from a signed-in session and a tracker
 * device that holds car k1, puts cars on the web API server and in the phone's Realm, clicks views
 * and checks the rows, dialogs, recorded requests and session. Dialog activities the app starts
 * are opened through AppHost.next, and their results are handed back by returnResult. rows()
 * forces a layout pass so the RecyclerView has children to read.
 */
package com.caldatro.sockettelkarnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.activites.Act_Btn_Setting;
import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;
import com.caldatro.sockettelkarnet.activites.Act_ShowCars;
import com.caldatro.sockettelkarnet.activites.Act_ShowOnLineLocation;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_AddCar;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_Delete;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_RenameNameCar;
import com.caldatro.sockettelkarnet.models.CarModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import app.sync.CarRepository;
import dialog.AlertDialogHolder;
import standin.WebApiServer;

/** J19 my cars (rename, add, delete) and J20 the live map's car picker with the warranty. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {

    private SharedPreferences session;
    private WebApiServer api;
    /**
     * The server-side user whose cars list the assertions inspect after sync and delete calls.
     */
    private WebApiServer.User user;

    /** A signed-in user of device 867530 whose first car is k1. */
    @Before
    public void signedIn() throws Exception {
        AppHost.reset();
        // The device already holds k1, the car_code written to the session below, so the session's
        // car is one the tracker knows.
        AppHost.tracker().addDevice("867530", "1234").cars.put("k1", "09121234567");
        api = AppHost.api();
        user = api.addUser("ali", "1234");
        session = RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the first screen a test opens reads these values.
        session.edit().putString("user_name", "ali").putString("password", "1234").putString("device_id", "867530")
                .putString("car_code", "k1").putString("mobile", "09350000000").putBoolean("logged_in", true).commit();
    }

    /** Handles the late answers of this test's web API calls here, not in the next test. */
    @After
    public void handleLateAnswers() throws InterruptedException {
        AppHost.settle();
    }

    /** A car of the user on the server with these subscription days, stored on the phone synced. */
    private JsonObject car(String code, String name, int remainingDays) {
        // remainingDays is set on the returned object before it is stored, so the phone's row
        // carries it.
        JsonObject car = api.addCar(user, code, name, "09121234567");
        car.addProperty("remainingDays", remainingDays);
        return store(car, 1);
    }

    /** Puts a car the server sent on the phone, synced (1) or waiting for upload (0). */
    private static JsonObject store(JsonObject car, int sync) {
        // The copy keeps the sync flag out of the object handed back to the caller.
        JsonObject row = car.deepCopy();
        row.addProperty("sync", sync);
        AppHost.store(new Gson().fromJson(row, CarModel.class));
        return car;
    }


    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private static void returnResult(Activity parent, Activity child) throws InterruptedException {
        // The result code and data are only final once the child finishes. receiveResult then
        // calls the parent's onActivityResult with them, and the idle runs whatever that handler
        // posts.
        AppHost.waitFor(child::isFinishing, 20);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown rows' "name code" texts. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Without a layout pass the RecyclerView binds no children and the list reads as empty;
        // laid out at 480 by 800, it returns only the rows that fit in that height.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The assertions show that carText holds the car's name and delete_text holds its
            // code.
            rows.add(((TextView) row.findViewById(R.id.carText)).getText() + " " + ((TextView) row.findViewById(R.id.delete_text)).getText());
        }
        return rows;
    }

    private static void tap(Activity screen, int row, int control) {
        // Called only for its layout pass, so the row at this index exists before it is clicked.
        rows(screen);
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(row).findViewById(control).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Settings' "my cars". */
    private static Activity myCars() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Btn_Setting.class).putExtra("id", 1);
        AppHost.open(intent).findViewById(R.id.option2).performClick();
        Activity myCars = AppHost.next(1);
        assertTrue(myCars instanceof Act_ShowAndNewCar);
        return myCars;
    }

    private Activity addCar(Activity myCars, String code, String phone) throws Exception {
        // Waits until the dialog finishes; in these tests that happens both when the tracker
        // accepts the car and when it refuses it.
        myCars.findViewById(R.id.addCarAndShowCar).performClick();
        Activity dialog = AppHost.next(1);
        assertTrue(dialog instanceof Dialog_AddCar);
        type(dialog, R.id.car_name, "Pride");
        type(dialog, R.id.car_description, code);
        type(dialog, R.id.car_phone, phone);
        dialog.findViewById(R.id.save_car).performClick();
        AppHost.waitFor(dialog::isFinishing, 20);
        return dialog;
    }

    @Test
    public void userRenamesACarThenAddsOneAndTheListKeepsBoth() throws Exception {
        car("k1", "Peugeot", 200);
        Activity myCars = myCars();
        // One synced car shows as a single row, name first, then code.
        assertEquals(List.of("Peugeot k1"), rows(myCars));

        // The new name reaches the web API, so the list it sends after the next car keeps it.
        tap(myCars, 0, R.id.edit_view);
        Activity rename = AppHost.next(1);
        assertTrue(rename instanceof Dialog_RenameNameCar);
        type(rename, R.id.rename_car_name, "Tiba Sefid");
        rename.findViewById(R.id.btn_save).performClick();
        // The list takes the new name from the rename dialog's result, so the row changes only
        // after that result is handed back.
        returnResult(myCars, rename);
        assertEquals(List.of("Tiba Sefid k1"), rows(myCars));
        // The rename is uploaded as one syncCars request; clearing the list afterwards lets the
        // add-car step count its own two requests from zero.
        AppHost.waitFor(() -> api.received.size() == 1, 20);
        assertTrue(api.received.get(0).startsWith("syncCars "));
        assertEquals("Tiba Sefid", user.cars.get(0).get("car_name").getAsString());
        api.received.clear();

        // The code is typed as K2 and the phone with spaces; the messages below show they are sent
        // as k2 and as the digits 09125556666.
        Activity dialog = addCar(myCars, "K2", "0912 555 6666");
        // The dialog's link asks the tracker twice; it saves the car once and answers "A" twice.
        List<String> sent = AppHost.tracker().received;
        assertEquals(List.of("*ID*867530", "*ID*867530", "*ans*867530*k2*1234*sav-09125556666",
                "*ans*867530*k2*1234*sav-09125556666"), sent.subList(sent.size() - 4, sent.size()));
        // Both answers go to the web API, which keeps the car once.
        AppHost.waitFor(() -> api.received.size() == 2, 20);
        // Two cars on the server shows that the second answer did not add k2 a second time.
        assertEquals(2, user.cars.size());
        returnResult(myCars, dialog);
        assertEquals(List.of("Tiba Sefid k1", "Pride k2"), rows(myCars));
    }

    @Test
    public void trackerRefusesACarItHoldsWithAnotherPhone() throws Exception {
        // The device already holds k7 with a different phone, so adding k7 with another number
        // must be refused before anything reaches the web API or Realm.
        AppHost.tracker().devices.get("867530").cars.put("k7", "09120000000");
        addCar(myCars(), "k7", "09121111111");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.duplicate_car),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(api.received.isEmpty());
        assertTrue(CarRepository.getCars().stream().noneMatch(car -> car.getCar_code().equals("k7")));
    }

    @Test
    public void userDeletesCarsOnThePhoneOrOnTheServerWhenSynced() throws Exception {
        JsonObject peugeot = car("k1", "Peugeot", 200);
        // k9 is stored with sync 0, so deleting it must stay on the phone; the empty received list
        // below confirms that no request was sent.
        store(new Gson().fromJson("{\"id\":90,\"car_code\":\"k9\",\"car_name\":\"Mine\"}", JsonObject.class), 0);
        Activity myCars = myCars();
        assertEquals(List.of("Peugeot k1", "Mine k9"), rows(myCars));

        // sync_view opens a confirmation alert, and its positive button carries out the delete.
        tap(myCars, 1, R.id.sync_view);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Peugeot k1"), rows(myCars));
        assertTrue(api.received.isEmpty());

        // k1 is synced, so deleting it sends a deleteCar request with type 1. With no car left,
        // the screen finishes, the login opens and logged_in is cleared.
        tap(myCars, 0, R.id.sync_view);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The last car is gone: the user is back at the login.
        AppHost.waitFor(myCars::isFinishing, 20);
        assertTrue(AppHost.next(1) instanceof Act_Entt);
        assertEquals(List.of("deleteCar {car_id=" + peugeot.get("id") + ", type=1}"), api.received);
        assertTrue(user.cars.isEmpty());
        assertTrue(CarRepository.getCars().isEmpty());
        assertFalse(session.getBoolean("logged_in", true));
    }

    @Test
    public void aSyncedCarTheServerNoLongerHoldsStaysAndTheUserIsTold() throws Exception {
        car("k1", "Peugeot", 200);
        // Another phone of the user deleted it for everyone: the server answers 404.
        user.cars.clear();
        Activity myCars = myCars();
        tap(myCars, 0, R.id.sync_view);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> "خطا در حذف خودرو".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertFalse(((Act_ShowAndNewCar) myCars).progressDialog.isShowing());
        assertEquals(List.of("Peugeot k1"), rows(myCars));
    }

    /** The live map showing car k1, and the picker its car button opens. */
    private static Activity picker(ActivityController<Act_ShowOnLineLocation> map) throws Exception {
        map.get().findViewById(R.id.btn_map).performClick();
        Activity picker = AppHost.next(1);
        assertTrue(picker instanceof Act_ShowCars);
        return picker;
    }

    private static ActivityController<Act_ShowOnLineLocation> liveMap(JsonObject car) {
        // The extra id is the car's server id; setup() runs the map up to resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_ShowOnLineLocation.class).putExtra("id", car.get("id").getAsInt());
        return Robolectric.buildActivity(Act_ShowOnLineLocation.class, intent).setup();
    }

    @Test
    public void userPicksAnotherCarOnTheLiveMapAndSeesItsWarranty() throws Exception {
        JsonObject peugeot = car("k1", "Peugeot", 200);
        // created_at is 100 days back, so the warranty left is the number of days from today to
        // one year after that date, about 265; the expected text computes it the same way, so leap
        // years do not break the test.
        LocalDateTime registered = LocalDateTime.now().minusDays(100);
        JsonObject pride = api.addCar(user, "k2", "Pride", "09125556666");
        pride.addProperty("remainingDays", 30);
        pride.addProperty("created_at", registered.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        store(pride, 1);
        ActivityController<Act_ShowOnLineLocation> map = liveMap(peugeot);
        Activity picker = picker(map);
        assertEquals(List.of("Peugeot k1", "Pride k2"), rows(picker));

        tap(picker, 1, R.id.warranty_icon);
        Dialog warranty = ShadowDialog.getLatestDialog();
        assertTrue(warranty.isShowing());
        // The first line shows the car's remainingDays value of 30.
        assertEquals("30 روز", ((TextView) warranty.findViewById(R.id.textViewWarrantyDate)).getText().toString());
        assertEquals("تعداد روزهای باقیمانده از گارانتی: " + ChronoUnit.DAYS.between(LocalDate.now(), registered.toLocalDate().plusYears(1)),
                ((TextView) warranty.findViewById(R.id.textViewTextWarranty)).getText().toString());
        warranty.findViewById(R.id.btnCancelDialog).performClick();
        assertFalse(warranty.isShowing());

        // Clicking the row's delete_text view picks the car, and the picker finishes with it as
        // its result.
        tap(picker, 1, R.id.delete_text);
        // The map is paused before the result arrives and resumed after it, the order in which an
        // activity comes back from another; carLabel and the session's car_code then show k2.
        map.pause();
        returnResult(map.get(), picker);
        map.resume();
        assertEquals("نام: Pride\nسرعت: 0 km/h", map.get().carLabel.text);
        assertEquals("k2", session.getString("car_code", ""));
    }

    @Test
    public void aCarWithNoDaysLeftOpensTheSubscriptionPage() throws Exception {
        // k2 has 0 days left, so its warranty icon starts an ACTION_VIEW page instead of the
        // dialog, with the session's mobile and the car's server id as query parameters.
        JsonObject peugeot = car("k1", "Peugeot", 200);
        JsonObject pride = car("k2", "Pride", 0);
        ActivityController<Act_ShowOnLineLocation> map = liveMap(peugeot);
        Activity picker = picker(map);
        tap(picker, 1, R.id.warranty_icon);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("09350000000", page.getData().getQueryParameter("mobile"));
        assertEquals(pride.get("id").getAsString(), page.getData().getQueryParameter("cid"));

        // Picked anyway, it is offered the subscription on the map before it is tracked.
        tap(picker, 1, R.id.delete_text);
        returnResult(map.get(), picker);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialogHolder);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickerDeletesASyncedCarThroughTheDeleteDialog() throws Exception {
        JsonObject peugeot = car("k1", "Peugeot", 200);
        JsonObject pride = car("k2", "Pride", 30);
        Activity picker = picker(liveMap(peugeot));
        // On the picker, sync_view opens Dialog_Delete as an activity rather than showing an
        // alert.
        tap(picker, 1, R.id.sync_view);
        Activity delete = AppHost.next(1);
        assertTrue(delete instanceof Dialog_Delete);
        // Only the user's access to the car goes.
        delete.findViewById(R.id.text_user).performClick();
        delete.findViewById(R.id.btn_delete).performClick();
        returnResult(picker, delete);
        // The request matches the one the my-cars delete sends, type 1, and the server keeps k1,
        // so one car remains.
        assertEquals(List.of("Peugeot k1"), rows(picker));
        assertEquals(List.of("deleteCar {car_id=" + pride.get("id") + ", type=1}"), api.received);
        assertEquals(1, user.cars.size());
    }
}
