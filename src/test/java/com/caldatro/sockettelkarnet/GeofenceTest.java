/*
 * Drives the geofence screens under Robolectric, with geofences written straight into Realm and
 * read back by id after each tap. Before each test a car with id 7, code r1 and name Peugeot is
 * stored, and the geofence helper builds rows whose names carry those same three values. The list
 * is reached either through the live map's popup or by opening its screen directly, and the delete
 * helper waits for pending list redraws before tapping so that row positions match the stored
 * order. The map test grants a location and GPS fix, then walks the reminder screen's three steps,
 * and checks the saved row, the geofence handed to LocationServices and the circle drawn when the
 * map screen returns.
 */
package com.caldatro.sockettelkarnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.activites.Act_ShowGeofencing;
import com.caldatro.sockettelkarnet.activites.Act_ShowOnLineLocation;
import com.caldatro.sockettelkarnet.geofencing.ActMainGeo;
import com.caldatro.sockettelkarnet.geofencing.NewReminderActivity;
import com.caldatro.sockettelkarnet.models.CarModel;
import com.caldatro.sockettelkarnet.models.GeofenceModel;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import io.realm.Realm;

/** J23 and J24: the geofence list and a new geofence, both reached from the live map's popup. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    /**
     * Used to build the intents and, through its shadow, to reach the popup window, the location
     * permission and the queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void servers() throws Exception {
        AppHost.reset();
        // The id 7 matches the extra that fromLiveMap passes to the live map, and the code and
        // name match the r1 and Peugeot parts of every geofence name built below.
        AppHost.store(new Gson().fromJson("{\"id\":7,\"car_code\":\"r1\",\"car_name\":\"Peugeot\",\"remainingDays\":30}", CarModel.class));
    }

    /** Handles the late answers of this test's web API calls here, not in the next test. */
    @After
    public void handleLateAnswers() throws InterruptedException {
        AppHost.settle();
    }

    /**
     * Builds an unsaved geofence at 35.7, 51.4 with a radius of 200, named id;car code;car id;car
     * name, so geofence("a", false) is named "a;r1;7;Peugeot". The list test expects only the
     * first field and the car name to appear as texts.
     */
    private static GeofenceModel geofence(String id, boolean active) {
        GeofenceModel geofence = new GeofenceModel();
        geofence.setId(id);
        geofence.setNamegeo(id + ";r1;7;Peugeot");
        geofence.setCar_code("r1");
        geofence.setLat(35.7);
        geofence.setLon(51.4);
        geofence.setRadius(200);
        geofence.setActdeac(active);
        return geofence;
    }

    /**
     * Returns null once the row is deleted, which the delete assertions rely on.
     */
    private static GeofenceModel stored(String id) {
        return Realm.getDefaultInstance().where(GeofenceModel.class).equalTo("id", id).findFirst();
    }

    /** Opens the live map of car 7, as the main screen does, and picks an item of its popup. */
    private Activity fromLiveMap(int item) throws Exception {
        // The btn_home click shows a popup window, so the item is looked up in the latest popup's
        // content view rather than in the map screen.
        Activity map = AppHost.open(new Intent(app, Act_ShowOnLineLocation.class).putExtra("id", 7));
        map.findViewById(R.id.btn_home).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return AppHost.next(1);
    }

    private static RecyclerView listed(Activity screen, int rows) throws Exception {
        // The cast means the screen passed in must be an Act_ShowGeofencing. The wait succeeds
        // only when exactly rows children are laid out, so it also confirms that a deletion has
        // been drawn.
        RecyclerView list = ((Act_ShowGeofencing) screen).recyclerView;
        AppHost.waitFor(() -> list.getChildCount() == rows, 5);
        return list;
    }

    private static void deleteRow(RecyclerView list, int row) throws Exception {
        // A stored change redraws the list first, as it does before a user can tap again.
        shadowOf(Looper.getMainLooper()).idle();
        // Without this wait, getChildAt(row) could still return the view of a row that was just
        // removed.
        AppHost.waitFor(() -> !list.hasPendingAdapterUpdates(), 5);
        list.getChildAt(row).findViewById(R.id.provincial_view).performClick();
        // The row's click only asks for confirmation, so the row is removed only when the positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void geofencesListedFromTheLiveMapAreSwitchedAndDeleted() throws Exception {
        // All three start inactive, and the list shows them in order a, b, c, so row 1 is "b" and
        // row 2 is "c".
        AppHost.store(geofence("a", false), geofence("b", false), geofence("c", false));
        RecyclerView list = listed(fromLiveMap(R.id.geofencingItem), 3);
        assertTrue(AppHost.visibleTexts((Activity) list.getContext()).containsAll(Arrays.asList("a", "b", "c", "Peugeot")));
        // The switch writes to Realm at once, with no save step.
        list.getChildAt(1).findViewById(R.id.deactivated).performClick();
        assertTrue(stored("b").getActdeac());

        // After "c" is removed, row 1 must still show "b" as checked, so a redrawn row keeps the
        // stored state and not a default one.
        deleteRow(list, 2);
        listed((Activity) list.getContext(), 2);
        assertNull(stored("c"));
        assertTrue(((Switch) list.getChildAt(1).findViewById(R.id.deactivated)).isChecked());
    }

    @Test
    public void aReusedRowDoesNotSwitchAnotherGeofence() throws Exception {
        // Deleting row 0 moves "b" into row 0 and "c" into row 1. Each reused row view is then
        // bound to a different geofence, and binding must not write the switch's old state onto
        // it. So "b" stays inactive and "c" stays active.
        AppHost.store(geofence("a", true), geofence("b", false), geofence("c", true));
        RecyclerView list = listed(AppHost.open(new Intent(app, Act_ShowGeofencing.class)), 3);
        deleteRow(list, 0);
        listed((Activity) list.getContext(), 2);
        assertFalse(stored("b").getActdeac());
        assertTrue(stored("c").getActdeac());
    }

    @Test
    public void aGeofenceMadeOnTheMapIsAddedSavedAndDrawn() throws Exception {
        // The permission, the enabled GPS provider and a last known fix at 35.7, 51.4 let the map
        // screen centre its camera there, and the wait below checks exactly that latitude.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.7);
        here.setLongitude(51.4);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ActMainGeo geo = (ActMainGeo) fromLiveMap(R.id.geoMainItem);
        AppHost.waitFor(() -> geo.map != null && geo.map.getCameraPosition().target.latitude == 35.7, 5);
        geo.findViewById(R.id.save).performClick();
        NewReminderActivity reminder = (NewReminderActivity) AppHost.next(1);
        // Opened once.
        assertNull(shadowOf(app).getNextStartedActivity());

        AppHost.waitFor(() -> reminder.map != null, 5);
        // The first step leaves the position as it is, and the second step sets the radius.
        // Setting the bar to progress 2 is expected to give a radius of 300 in each of the three
        // checks below.
        reminder.binding.nextButton.performClick();
        assertEquals(reminder.getString(R.string.strRadius), reminder.binding.instructionTitle.getText().toString());
        reminder.binding.radiusBar.setProgress(2);
        reminder.binding.nextButton.performClick();
        assertEquals(reminder.getString(R.string.set_message), reminder.binding.instructionTitle.getText().toString());
        reminder.binding.messageInput.setText("Home");
        // The third next, on the message step, saves the geofence and brings the map screen back,
        // which may take up to 5.
        reminder.binding.nextButton.performClick();

        ActMainGeo again = (ActMainGeo) AppHost.next(5);
        // The draft's id becomes both the Realm id and the geofence request id. The name is built
        // from the typed message plus r1, 7 and Peugeot, and the latitude is stored as a string.
        GeofenceModel saved = stored(reminder.reminderDraft.id);
        assertEquals("Home;r1;7;Peugeot", saved.getNamegeo());
        assertEquals("r1", saved.getCar_code());
        assertEquals("35.7", saved.getLat());
        assertEquals(300, saved.getRadius(), 0);
        // The last geofence added to LocationServices.geofences is the one just saved, since its
        // request id equals the Realm row's id.
        Geofence added = LocationServices.geofences.get(LocationServices.geofences.size() - 1);
        assertEquals(saved.getId(), added.getRequestId());
        assertEquals(300, added.getRadius(), 0);
        AppHost.waitFor(() -> again.map != null, 5);
        // The returned map draws a circle for the stored geofence, using the radius from the
        // reminder.
        assertEquals(300, again.map.circles.get(0).getRadius(), 0);
    }
}
