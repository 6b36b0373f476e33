/*
 * Drives the offline-map flow through MapViewActivity and DownloadActivity, with GLMapManager
 * initialized again for each test's app. The map screen's download button names the map under the
 * center or offers the whole list, and both tests follow a map from not downloaded, through
 * progress text, to downloaded, and in the first test back to deleted. tap and visibleTexts treat
 * each list row as a name and detail pair, and drag sends raw touch events to pan the map.
 * Progress and list updates arrive asynchronously, so state is polled with AppHost.waitFor and
 * recorded by listeners attached before the click.
 */
package com.caldatro.sockettelkarnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetor.glmap.GLMapManager;
import com.brimetor.glmap.MapGeoPoint;
import com.brimetor.glmap.MapPoint;
import com.caldatro.sockettelkarnet.activites.DownloadActivity;
import com.caldatro.sockettelkarnet.activites.MapViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J27: offline maps, from the in-app map at a message's location to the list of maps. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapsTest {

    /**
     * A device starts the app in a new process, where GLMapManager.Initialize gives the engine the
     * app's folders; Robolectric keeps the manager's key from an earlier test, so that call is
     * made again for this test's app.
     */
    @Before
    public void initializeTheMapEngineForThisApp() throws Exception {
        Field key = GLMapManager.class.getDeclaredField("mApiKey");
        key.setAccessible(true);
        // A null target writes the static field.
        key.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        GLMapManager.Initialize(app, app.getString(R.string.app_name), null);
    }

    /** Handles the late answers of this test's web API calls here, not in the next test. */
    @After
    public void handleLateAnswers() throws InterruptedException {
        AppHost.settle();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    private static void tap(Activity activity, String name) {
        ListView list = list(activity);
        // visibleTexts gives two texts per row, name then detail, so halving the index gives the
        // row: "Iran" at index 2 is row 1. A missing name gives indexOf -1, which integer division
        // turns into row 0.
        int row = AppHost.visibleTexts(activity).indexOf(name) / 2;
        // performItemClick with the row's view, position and id runs the list's item listener as a
        // real tap would.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
    }

    private static void drag(View view, float fromX, float toX) {
        // Every event shares one time, so only the x positions and their order make up the
        // gesture; y stays at 200.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        // The first move marks where the drag starts, so that it is told from a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 200, 0));
        // The finger rests before it lifts, so the drag ends without a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void theMapUnderAMessageIsDownloadedThenDeletedFromTheList() throws Exception {
        // Near Tehran's east edge, as the message detail opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapViewActivity.class)
                .putExtra("lat", 35.70).putExtra("lon", 53.195);
        MapViewActivity map = (MapViewActivity) AppHost.open(intent);
        Button download = map.downloadButton;
        // The button becomes visible asynchronously once the map under the center is known, so the
        // test waits for it.
        AppHost.waitFor(() -> download.getVisibility() == View.VISIBLE, 5);
        assertEquals("Download Tehran", download.getText().toString());
        List<String> titles = new ArrayList<>();
        // The watcher is added after the first title is read, so it records only titles set during
        // the download, including its progress steps.
        download.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { titles.add(s.toString()); }
            @Override public void afterTextChanged(Editable s) { }
        });

        download.performClick();
        // The end: the map's tiles are there, so the button goes.
        AppHost.waitFor(() -> download.getVisibility() != View.VISIBLE, 10);
        // Passing titles as the message prints every recorded title if 100% never appeared.
        assertTrue(titles.toString(), titles.contains("Downloading Tehran 100%"));

        // The menu zooms out a level from the message's 15.
        map.openOptionsMenu();
        assertEquals(14.0, map.mapView.getMapZoom(), 0.0);
        // Panned east out of Tehran, no map is under the center: the button opens the list there.
        drag(map.mapView, 250, 0);
        AppHost.waitFor(() -> download.getVisibility() == View.VISIBLE, 5);
        assertEquals("Download maps", download.getText().toString());
        download.performClick();
        Activity maps = AppHost.next(1);
        // Iran's "3 maps" marks a collection that opens its own list, while single maps show their
        // size.
        assertEquals(Arrays.asList("Iran", "3 maps", "Azerbaijan", "0.6 MB", "Armenia", "0.5 MB"), AppHost.visibleTexts(maps));
        tap(maps, "Iran");
        Activity iran = AppHost.next(1);
        // Tehran's detail gains "Downloaded," in front of its size after the download above.
        assertEquals(Arrays.asList("Tehran", "Downloaded, 1.5 MB", "Isfahan", "1.0 MB", "Fars", "0.8 MB"), AppHost.visibleTexts(iran));
        // Panned back over Tehran, its tiles are there: the button goes.
        drag(map.mapView, 0, 250);
        AppHost.waitFor(() -> download.getVisibility() != View.VISIBLE, 5);

        // A long press offers to delete the downloaded map; the map behind offers it again.
        list(iran).getChildAt(0).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tehran", shadowOf(menu).getTitle().toString());
        // Item 0 of the long-press menu deletes; the row drops back to size only, and the map
        // screen, again over Tehran, shows its button.
        shadowOf(menu).clickOnItem(0);
        AppHost.waitFor(() -> AppHost.visibleTexts(iran).get(1).equals("1.5 MB"), 5);
        AppHost.waitFor(() -> download.getVisibility() == View.VISIBLE, 5);
        assertEquals("Download Tehran", download.getText().toString());
    }

    @Test
    public void theListPutsTheNearestFirstThenByNameAndATapDownloadsACollectionsMap() throws Exception {
        // Inside Azerbaijan's and Iran's areas, outside Armenia's.
        MapPoint center = new MapPoint(new MapGeoPoint(39.0, 47.5));
        // The center is passed as the map point's projected x and y under cx and cy, not as
        // latitude and longitude.
        Activity maps = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class)
                .putExtra("cx", center.x).putExtra("cy", center.y));
        // In a new app the maps are known only once the map list is fetched, which fills the list.
        assertEquals(Arrays.asList("Azerbaijan", "0.6 MB", "Iran", "3 maps", "Armenia", "0.5 MB"), AppHost.visibleTexts(maps));
        tap(maps, "Iran");
        Activity iran = AppHost.next(1);
        assertEquals(Arrays.asList("Tehran", "1.5 MB", "Isfahan", "1.0 MB", "Fars", "0.8 MB"), AppHost.visibleTexts(iran));

        // A map that is not downloaded has nothing to delete.
        list(iran).getChildAt(1).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Each time the list changes, Isfahan's row is drawn as the list draws it.
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list(iran).getAdapter();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() {
                // getView(1) rebuilds Isfahan's row each time the adapter notifies, so every
                // intermediate detail text is captured even if the list never lays it out.
                View row = adapter.getView(1, null, list(iran));
                rows.add(((TextView) row.findViewById(android.R.id.text2)).getText().toString());
            }
        });
        tap(iran, "Isfahan");
        // Index 3 is row 1's detail, 1 × 2 + 1.
        AppHost.waitFor(() -> AppHost.visibleTexts(iran).get(3).equals("Downloaded, 1.0 MB"), 10);
        assertTrue(rows.toString(), rows.contains("Downloading 100%"));
    }
}
