/*
 * Exercises the warnings list and a message's location screen. Warnings are stored in Realm
 * through AppHost, listed newest first by Act_Warning, and removed by swipe-and-confirm or by the
 * back button, each step checked both on screen and in the store. Swipes are built from raw touch
 * events, and frames are drawn onto an offscreen canvas so the list's row animations advance while
 * the test waits. The second test checks the intents the message screen sends, including the
 * older-platform path, by changing SDK_INT for one click.
 */
package com.caldatro.sockettelkarnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.activites.Act_DeatilMessage;
import com.caldatro.sockettelkarnet.activites.Act_MainActivity;
import com.caldatro.sockettelkarnet.activites.Act_Map_Activity;
import com.caldatro.sockettelkarnet.activites.Act_Warning;
import com.caldatro.sockettelkarnet.activites.MapViewActivity;
import com.caldatro.sockettelkarnet.models.WarningModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import io.realm.Realm;

/** J25 and J26: the warnings list and a message's location. */
@RunWith(RobolectricTestRunner.class)
public class WarningTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Offscreen 480 by 800 bitmap that drawn renders the list into.
     */
    private final Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

    @Before
    public void servers() throws Exception {
        AppHost.reset();
    }

    /** Handles the late answers of this test's web API calls here, not in the next test. */
    @After
    public void handleLateAnswers() throws InterruptedException {
        AppHost.settle();
    }

    private static WarningModel warning(int id, String date) {
        // All warnings share car 7 and the same text; only id and date differ, so the list order
        // shows the date sort.
        return new Gson().fromJson("{\"id\":" + id + ",\"idcar\":7,\"txtwarning\":\"Battery\",\"date\":\"" + date + "\"}", WarningModel.class);
    }

    private static long stored() {
        // Counts every stored warning, whatever its car.
        return Realm.getDefaultInstance().where(WarningModel.class).findAll().size();
    }

    /** Draws a frame of the list, as the device does while it waits: the swipe moves rows as it draws. */
    private boolean drawn(RecyclerView list) {
        list.draw(screen);
        // Returns true so it can lead a waitFor condition with &&, drawing one frame on every
        // poll.
        return true;
    }

    /** Drags the row most of the list's width to the right, as a finger does, and waits for the question. */
    private AlertDialog swipe(RecyclerView list, int row) throws Exception {
        // Reset first, so getLatestAlertDialog reports only a dialog this swipe opens.
        ShadowAlertDialog.reset();
        View item = list.getChildAt(row);
        float y = item.getTop() + item.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Eleven events 20 ms apart at the row's vertical middle: DOWN at x 10, nine moves,
            // then UP at 0.8 of the width past that, so a 480-pixel list ends at x 394.
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, action, 10 + step * list.getWidth() * 0.08f, y, 0));
        }
        AppHost.waitFor(() -> drawn(list) && ShadowAlertDialog.getLatestAlertDialog() != null, 5);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void swipedWarningsAreDeletedOrPutBackAndTheBackButtonClearsThem() throws Exception {
        // Warning 2 has the latest date, then 3, then 1, so the rows read 2, 3, 1.
        AppHost.store(warning(1, "1402/05/01"), warning(2, "1402/05/03"), warning(3, "1402/05/02"));
        Activity main = Robolectric.buildActivity(Act_MainActivity.class).setup().get();
        main.findViewById(R.id.btnWarnings).performClick();
        Act_Warning warnings = (Act_Warning) AppHost.next(1);
        RecyclerView list = warnings.warningList;
        AppHost.waitFor(() -> list.getChildCount() == 3, 5);

        // Newest first: the swiped row is warning 2.
        swipe(list, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> list.getChildCount() == 2, 5);
        // Confirming removes warning 2 from both the list and Realm.
        assertNull(Realm.getDefaultInstance().where(WarningModel.class).equalTo("id", 2).findFirst());

        // Row 1 is now warning 1; it stays slid aside while the question is open, and cancelling
        // slides it back and leaves the store unchanged.
        swipe(list, 1);
        assertNotEquals(0, list.getChildAt(1).getTranslationX(), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.waitFor(() -> drawn(list) && list.getChildCount() == 2 && list.getChildAt(1).getTranslationX() == 0, 5);
        assertEquals(2, stored());

        // The back button clears every row and every stored warning.
        warnings.backButton.performClick();
        AppHost.waitFor(() -> list.getChildCount() == 0, 5);
        assertEquals(0, stored());
    }

    @Test
    public void aMessagesLocationOpensInTheAppsMapOrAsAMapsLink() throws Exception {
        Activity message = AppHost.open(new Intent(app, Act_DeatilMessage.class)
                .putExtra("message", "Entered Home").putExtra("lat", 35.7).putExtra("lon", 51.4));
        assertTrue(AppHost.visibleTexts(message).contains("Entered Home"));
        message.findViewById(R.id.btnShowMap).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        // The in-app map receives the same lat and lon extras the message was opened with.
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(35.7, map.getDoubleExtra("lat", 0), 0);
        assertEquals(51.4, map.getDoubleExtra("lon", 0), 0);

        message.findViewById(R.id.btnMapLink).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link carries the point as a query, latitude first.
        assertEquals("https://maps.google.com/maps?q=35.7,51.4", link.getDataString());

        // Before Android 9 the point opens in Act_Map_Activity.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static and shared across tests, so it is restored in finally even if the
        // click throws; 27 is below Android 9's level 28, so the click takes the older path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            message.findViewById(R.id.btnShowMap).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Act_Map_Activity point = (Act_Map_Activity) AppHost.next(1);
        // The map is set asynchronously, so the test waits for it before checking that its first
        // marker and camera sit on the message's point.
        AppHost.waitFor(() -> point.map != null, 5);
        assertNotNull(point.map.markers.get(0));
        assertEquals(51.4, point.map.markers.get(0).getPosition().longitude, 0);
        assertEquals(35.7, point.map.getCameraPosition().target.latitude, 0);
    }
}
