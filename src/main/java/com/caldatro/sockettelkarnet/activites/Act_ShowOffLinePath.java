/*
 * Replays a car's stored route on a map, step by step. onCreate builds the screen, opens Realm and
 * immediately launches Act_SelectDate with request code 1. onActivityResult for that request
 * clears the map and lists, then rebuilds allPoints and the parallel infoList from every
 * car_offlineModel row in Realm. It also adds markers for the first point, stops and the end,
 * draws the full route and sizes the seek bar. Playback posts playbackTask on the main-thread
 * handler at a pace read from the "speedcar" preference, and stopPlayback removes it. The options
 * menu changes that pace or reloads the route.
 */
package com.caldatro.sockettelkarnet.activites;

import tasks.IndexedRunnable;

import app.ui.listeners.OffLinePathClickListener;
import app.ui.listeners.SeekBarChangeHandler;

import app.sync.CarRepository;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import ui.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import com.carto.graphics.Color;
import com.carto.styles.LineStyleBuilder;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.utils.BitmapUtils;
import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.Jalali;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.Util;
import com.caldatro.sockettelkarnet.models.InfoLocation;
import com.caldatro.sockettelkarnet.models.car_offlineModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.neshan.common.model.LatLng;
import org.neshan.mapsdk.MapView;
import org.neshan.mapsdk.model.Marker;
import org.neshan.mapsdk.model.Polyline;

/**
 * Fields are public, and each listener created in onCreate receives this instance.
 */
public class Act_ShowOffLinePath extends BaseActivity {

    public MapView mapView;
    public Toolbar toolbar;
    public TextView titleView;
    public ImageView playButton, pauseButton, previousButton, fastForwardButton, nextButton;
    public SeekBar seekBar;
    public TextView progressText, distanceText, speedText, dateText, stopTimeText,carNameText;

    /**
     * allPoints and infoList grow together in onActivityResult, so infoList.get(k) describes
     * allPoints.get(k).
     */
    public final ArrayList<LatLng> allPoints = new ArrayList<>();
    public final ArrayList<LatLng> shownPoints = new ArrayList<>(); // فقط مسیر تا ایندکس فعلی
    public final ArrayList<InfoLocation> infoList = new ArrayList<>();
    public final ArrayList<Polyline> segmentLines = new ArrayList<>();

    public static final int INITIAL_INDEX = 0;
    /**
     * Current playback position in allPoints; showPathUpToIndex clamps it before use.
     */
    public int pathIndex = INITIAL_INDEX;

    public int defaultStep = 1;
    public boolean playing = false;
    public LatLng previousPoint, currentPoint;
    public Polyline routeLine;    // خطِ کل مسیر (ثابت در پس‌زمینه)
    public Polyline shownLine;    // خطِ رنگی مسیر طی‌شده تا ایندکس فعلی

    public Marker startMarker, endMarker, firstMarker;
    public Act_ShowOffLinePath activity;
    /**
     * Delay between playback steps in milliseconds; startPlayback derives it from the stored speed
     * level 1..5.
     */
    public long intervalMillis = 1000;
    /**
     * Running route length in kilometres, summed from per-segment distances rounded to two
     * decimals; reset to 0 before each reload.
     */
    public double totalDistance = 0;
    public CarRepository carHelper;
    /** Open while the screen shows the stored route; closed when the screen is destroyed. */
    public Realm realm;
    public int carId;
    public SessionManager sessionManager;
    public Handler handler;
    public PopupWindow speedPopup;
    /**
     * Posted to handler by startPlayback and removed by stopPlayback; the same instance is used
     * for both, so removeCallbacks finds it.
     */
    public final IndexedRunnable playbackTask = new IndexedRunnable(4, this);

    /** Initial bearing in degrees (0..360) from one point to another. */
    public static float bearing(LatLng from, LatLng to) {
        // Forward azimuth on a sphere, worked in radians; for example, from (0,0) to (0,1) gives y
        // = sin(1°) and x = 0, so atan2 returns 90, meaning due east.
        double lat1 = Math.toRadians(from.latitude), lon1 = Math.toRadians(from.longitude);
        double lat2 = Math.toRadians(to.latitude), lon2 = Math.toRadians(to.longitude);
        double dLon = lon2 - lon1;
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // atan2 yields -180..180, so adding 360 and taking the remainder maps a westward -90 to
        // 270.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0);
    }

    /** مسیر طی‌شده را از points[0..pathIndex] ترسیم کن */
    public final void drawShownPath() {
        // With nothing to show, any previously drawn shownLine is left in place; showPathUpToIndex
        // removes it in that case.
        if (shownPoints.isEmpty()) return;

        // Only one travelled-path line exists at a time; the old one is removed before the longer
        // one is added.
        if (shownLine != null) mapView.removePolyline(shownLine);

        LineStyleBuilder lineBuilder = new LineStyleBuilder();
        lineBuilder.setColor(new Color((short)0, (short)200, (short)120, (short)255));
        lineBuilder.setWidth(10);

        // The polyline gets its own copy, independent of shownPoints, which showPathUpToIndex
        // clears and refills on every call.
        shownLine = new Polyline(new ArrayList<>(shownPoints), lineBuilder.buildStyle());
        mapView.addPolyline(shownLine);
    }
    public final void startPlayback() {
        // The interval is reloaded only when not already playing, but the task is posted in both
        // cases.
        if (!playing) {
            // Level to delay: 1→3000, 2→2000, 3→1000, 4→500, 5→200 ms. A missing preference reads
            // as 3, and any other value falls back to 1000.
            int speed = sessionManager.preferences.getInt("speedcar", 3);
            switch (speed) {
                case 1:
                    intervalMillis = 3000;
                    break;
                case 2:
                    intervalMillis = 2000;
                    break;
                case 3:
                    intervalMillis = 1000;
                    break;
                case 4:
                    intervalMillis = 500;
                    break;
                case 5:
                    intervalMillis = 200;
                    break;
                default:
                    intervalMillis = 1000;
                    break;

            }
            playing = true;

        }
        handler.post(playbackTask);

    }

    public final void stopPlayback() {
        playing = false;
        // Removes any pending post of playbackTask, so no further step runs until startPlayback is
        // called again.
        handler.removeCallbacks(playbackTask);
    }



    /** پلی‌بک فقط مسیر تا همین ایندکس را بکشد */
    public final void showPathUpToIndex() {
        // پاک کردن تکه‌خطوط قبلی
        for (Polyline l : segmentLines) mapView.removePolyline(l);
        segmentLines.clear();
        shownPoints.clear();
        // Clamps into 0..size-1. With no points, size-1 is -1, so idx becomes 0 and nothing is
        // drawn, and a line drawn before goes. subList excludes idx, so pathIndex 5 shows points
        // 0..4.
        int idx = Math.max(0, Math.min(pathIndex, allPoints.size() - 1));
        // Index 0 means no travelled segment yet. For example, pathIndex 0 or an empty route takes
        // the else branch and clears the green line.
        if (idx > 0) {
            shownPoints.addAll(allPoints.subList(0, idx));
            drawShownPath();
        } else if (shownLine != null) {
            mapView.removePolyline(shownLine);
            shownLine = null;
        }
    }
    public final Marker addMarker(LatLng loc, int iconRes) {
        try {
            MarkerStyleBuilder styleBuilder = new MarkerStyleBuilder();
            styleBuilder.setSize(30f);
            // The icon is decoded from a drawable resource and converted to the map SDK's bitmap
            // type; size 30 is the marker size in the style.
            styleBuilder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), iconRes)));
            Marker marker = new Marker(loc, styleBuilder.buildStyle());
            mapView.addMarker(marker);
            return marker;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    public final InfoLocation buildInfo(car_offlineModel row, double dist) throws ParseException {
        InfoLocation info = new InfoLocation();
        // Row dates are expected as yyyy-MM-dd. A parse failure throws ParseException up to
        // onActivityResult, whose catch ends the whole load before drawRoute.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String inputDate = row.getDate();
        Date date = dateFormat.parse(inputDate);

        String formattedDate = Jalali.toJalaliText(date);
        info.setDate(formattedDate);
        info.setSpeed(row.getSpeed());
        info.setTime(row.getTime());
        // Looks the car up by carId once per kept row; each InfoLocation carries the same name.
        info.setName(carHelper.getCar(carId).getCar_name());
        info.setDistance(dist);
        return info;
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1, from the date selection, and does so whatever resultCode is
        // returned.
        if (requestCode == 1) {
            if (playing) {
                stopPlayback();
                playButton.setEnabled(true);
            }

            try {

                // Existing overlays are removed before the lists are cleared, because the marker
                // and line fields still reference what is on the map.
                if (routeLine != null) mapView.removePolyline(routeLine);
                if (shownLine != null) mapView.removePolyline(shownLine);
                if (startMarker != null) mapView.removeMarker(startMarker);
                if (firstMarker != null) mapView.removeMarker(firstMarker);
                if (endMarker != null) mapView.removeMarker(endMarker);
                for (Polyline l : segmentLines) mapView.removePolyline(l);
                // A new main-looper handler replaces the old one after playback has been stopped
                // above.
                handler = new Handler(Looper.getMainLooper());

                allPoints.clear();
                shownPoints.clear();
                infoList.clear();
                segmentLines.clear();
                totalDistance=0;
                // Reads every car_offlineModel row in the default Realm with no filter. An empty
                // result returns after the clearing above, leaving the map without a route.
                RealmResults<car_offlineModel> rows = realm.where(car_offlineModel.class).findAll();
                if (rows == null || rows.size() == 0)
                    return;
                Date datestart = null;
                for (int i = 0; i < rows.size(); i++) {
                    car_offlineModel row = rows.get(i);
                    // Rows with speed 0 or less are never plotted.
                    if (row != null && row.getSpeed() > 0) {
                        LatLng point = new LatLng(row.getLat(), row.getLng());
                        // The first point is kept only when row 0 itself has positive speed;
                        // otherwise no firstMarker is placed.
                        if (i == 0) {
                            allPoints.add(point);
                            shownPoints.add(point);
                            InfoLocation info = buildInfo(row, totalDistance);
                            info.setStoptime("");
                            infoList.add(info);
                            firstMarker = addMarker(point, R.drawable.firstpoint);
                        } else {
                            car_offlineModel previousRow = rows.get(i - 1);
                            // A row is kept only if its latitude differs from the row just before
                            // it. That row is compared and measured from even if it was itself
                            // skipped.
                            if (previousRow != null && row.getLat() != previousRow.getLat() && row.getSpeed() > 0) {
                                allPoints.add(point);

                                Location oldLocation = new Location("");
                                oldLocation.setLatitude(previousRow.getLat());
                                oldLocation.setLongitude(previousRow.getLng());

                                Location newLocation = new Location("");
                                newLocation.setLatitude(row.getLat());
                                newLocation.setLongitude(row.getLng());

                                float distanceInMeters = oldLocation.distanceTo(newLocation);
                                // segment distance in km, rounded to two decimals
                                long roundedDistance = Math.round(distanceInMeters / 1000 * 100.0);
                                // Example: 1234.5 m gives 123.45, which rounds to 123, adding 1.23
                                // km to the running total stored in this row's info.
                                totalDistance += roundedDistance / 100.0f;

                                InfoLocation info = buildInfo(row, totalDistance);
                                info.setStoptime("");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // A start flag changing from 1 to 0 marks where a stop begins; its
                                // timestamp, in yyyy-MM-dd HH:mm:ss, is kept in datestart.
                                if (row.getStart() == 0 && previousRow.getStart() == 1)
                                    datestart = sdf.parse(row.getTstmp());

                                // A change back from 0 to 1 closes the stop. The duration goes
                                // into this point's info, a stop marker is placed, and datestart
                                // is reset for the next stop.
                                if (datestart != null && row.getStart() == 1 && previousRow.getStart() == 0) {
                                    Date dateEnd = sdf.parse(row.getTstmp());
                                    info.setStoptime(Util.getDuration(datestart, dateEnd));
                                    addMarker(point, R.drawable.qattlpoint);
                                    datestart = null;
                                }
                                // The end marker appears only when the very last row was kept.
                                if (i == rows.size() - 1) {
                                    endMarker = addMarker(point, R.drawable.marker_end);
                                }
                                infoList.add(info);
                            }
                        }
                    }
                }
                drawRoute();
                // Max is the last valid index, so 5 points give 0..4. An empty route gives 0.
                seekBar.setMax(Math.max(allPoints.size() - 1, 0));
                if (allPoints.size() > 0) {
                    startMarker = addMarker(allPoints.get(0), R.drawable.marker_start);
                    LatLng point = allPoints.get(0);
                    // This runs after drawRoute, so the camera ends on the first point rather than
                    // on drawRoute's midpoint.
                    mapView.moveCamera(point, 0.3f);
                    mapView.setZoom(15, 0.3f);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_path_offline);
        activity = this;
        carHelper = new CarRepository();
        // Stays open for the activity's lifetime and is closed in onDestroy.
        realm = Realm.getDefaultInstance();
        sessionManager = new SessionManager(activity);
        mapView = findViewById(R.id.map);
        mapView.setMapStyle(3);
        toolbar = findViewById(R.id.toolbar3);
        titleView = findViewById(R.id.title);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        titleView.setText("مشاهده مسیر");
        playButton = findViewById(R.id.play);
        pauseButton = findViewById(R.id.pause);
        previousButton = findViewById(R.id.previous);
        fastForwardButton = findViewById(R.id.fastForward);
        nextButton = findViewById(R.id.next);
        seekBar = findViewById(R.id.seekBar);
        progressText = findViewById(R.id.progressText);
        distanceText = findViewById(R.id.distance);
        speedText = findViewById(R.id.speed);
        dateText = findViewById(R.id.date);
        stopTimeText = findViewById(R.id.time);
        carNameText=findViewById(R.id.carName);
        handler = new Handler(Looper.getMainLooper());
        // Car id passed in by the caller; 0 when the extra is absent.
        carId = getIntent().getIntExtra("id", 0);

        // The integer tells each listener which control it serves: 0 play, 1 pause, 2 next, 3
        // previous, 4 fast-forward.
        playButton.setOnClickListener(new OffLinePathClickListener(this,0));
        pauseButton.setOnClickListener(new OffLinePathClickListener(this,1));
        nextButton.setOnClickListener(new OffLinePathClickListener(this,2));
        previousButton.setOnClickListener(new OffLinePathClickListener(this,3));
        fastForwardButton.setOnClickListener(new OffLinePathClickListener(this,4));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this,0));

        Intent selectDateIntent = new Intent(activity, Act_SelectDate.class);
        selectDateIntent.putExtra("id", carId);
        // The route is loaded only once this selection returns to onActivityResult with request
        // code 1.
        startActivityForResult(selectDateIntent, 1);
    }
    public final void drawRoute() {
        // A single point cannot form a line, so no route is drawn and the camera is not moved
        // here.
        if (allPoints.size() < 2) return;

        // Style
        LineStyleBuilder lineBuilder = new LineStyleBuilder();
        lineBuilder.setColor(new Color((short)0, (short)120, (short)255, (short)255));
        lineBuilder.setWidth(7);

        // Replacing rather than adding keeps a single background route on the map.
        if (routeLine != null) mapView.removePolyline(routeLine);
        routeLine = new Polyline(new ArrayList<>(allPoints), lineBuilder.buildStyle());
        mapView.addPolyline(routeLine);

        // فوکوس دوربین روی خط مسیر
        LatLng a = allPoints.get(0);
        LatLng b = allPoints.get(allPoints.size() - 1);
        // Midpoint of the first and last points only, not of the whole route. For example,
        // (35.0,51.0) and (35.2,51.4) give (35.1,51.2).
        LatLng center = new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
        mapView.moveCamera(center, .3f);
        mapView.setZoom(15, .3f);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes any pending playback step so none runs after the screen is destroyed, and
        // releases the Realm opened in onCreate.
        stopPlayback();
        realm.close();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                // A new popup is built on every selection; onRadioButtonClicked dismisses the
                // latest one through speedPopup.
                speedPopup = new PopupWindow(activity);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.choosespeed, null);
                RadioButton rdbfirst = popupView.findViewById(R.id.rdbfirst);
                RadioButton rdbsecond = popupView.findViewById(R.id.rdbsecond);
                RadioButton rdbthird = popupView.findViewById(R.id.rdbthird);
                RadioButton rdbforth = popupView.findViewById(R.id.rdbforth);
                RadioButton rdbfifth = popupView.findViewById(R.id.rdbfifth);

                // Pre-checks the button for the stored level. A value outside 1..5 leaves none
                // checked.
                int speed = sessionManager.preferences.getInt("speedcar", 3);
                switch (speed) {
                    case 1:
                        rdbfirst.setChecked(true);
                        break;
                    case 2:
                        rdbsecond.setChecked(true);
                        break;
                    case 3:
                        rdbthird.setChecked(true);
                        break;
                    case 4:
                        rdbforth.setChecked(true);
                        break;
                    case 5:
                        rdbfifth.setChecked(true);
                        break;

                }
                speedPopup.setFocusable(true);
                speedPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                speedPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                speedPopup.setContentView(popupView);
                // Anchored at the top-left of the window, offset down by twice the toolbar height.
                speedPopup.showAtLocation(toolbar, Gravity.TOP | Gravity.LEFT, 0, toolbar.getHeight() * 2);
                return true;

            case R.id.action_showalert:
                // Playback is stopped before reselecting, since onActivityResult rebuilds the
                // lists that playback reads.
                if (playing) {
                    stopPlayback();
                    playButton.setEnabled(true);
                }
                Intent selectDateIntent = new Intent(activity, Act_SelectDate.class);
                // Uses the same intent extra as carId, so the reload is for the same car.
                selectDateIntent.putExtra("id", getIntent().getIntExtra("id", 0));
                startActivityForResult(selectDateIntent, 1);
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        // Every other item is reported as handled.
        return true;
    }

    public void onRadioButtonClicked(View view) {
        // Stopping first clears playing, so the startPlayback calls below reload the interval from
        // the "speedcar" preference rather than keeping the value set here.
        stopPlayback();
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.rdbfirst:
                if (checked) {
                    intervalMillis = 3000;
                    sessionManager.setSpeedCar(1);
                    speedPopup.dismiss();
                    // Choosing a speed always restarts playback, even if it was paused before.
                    startPlayback();
                }
                break;
            case R.id.rdbsecond:
                if (checked) {
                    intervalMillis = 2000;
                    sessionManager.setSpeedCar(2);
                    speedPopup.dismiss();
                    startPlayback();
                }
                break;
            case R.id.rdbthird:
                if (checked) {
                    intervalMillis = 1000;
                    sessionManager.setSpeedCar(3);
                    speedPopup.dismiss();
                    startPlayback();
                }
                break;
            case R.id.rdbforth:
                if (checked) {
                    intervalMillis = 500;
                    sessionManager.setSpeedCar(4);
                    speedPopup.dismiss();
                    startPlayback();
                }
                break;
            case R.id.rdbfifth:
                if (checked) {
                    intervalMillis = 200;
                    sessionManager.setSpeedCar(5);
                    speedPopup.dismiss();
                    startPlayback();
                }
                break;

        }

    }
}
