/*
 * Shows one chosen car on a Neshan map and follows it live. onCreate loads the stored cars,
 * selects the one whose id came in the intent, offers a subscription when its days have run out
 * and draws it through showCar. onResume opens a Socket_Connect with an ActivityMessageHandler and
 * sends the identifier. handleCarUpdate takes a server packet, saves it, animates and rotates the
 * marker, and keeps the label, camera and route polyline in step. The tracking state
 * (lastPosition, routePoints, timers, camera flags) is cleared by resetTracking when another car
 * is picked, and needsRefresh makes onResume redraw that car. The user's own position comes
 * separately through requestLastLocation and showLocation.
 */
package com.caldatro.sockettelkarnet.activites;

import compat.PermissionHelper;

import dialog.DialogBuilder;

import app.ui.listeners.MapControlClickListener;
import app.ui.listeners.MarkerAnimator;
import app.ui.listeners.SingleLocationListener;
import app.ui.listeners.SubscribeDialogClickListener;
import app.ui.listeners.ActivityMessageHandler;

import app.sync.CarRepository;

import api.AuthApiClient;
import api.ApiService;

import util.ListUtils;

import protocol.PacketSigner;

import dialog.AlertDialogBuilder;
import ui.BaseActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.carto.graphics.Color;
import com.carto.styles.LineStyle;
import com.carto.styles.LineStyleBuilder;
import com.carto.styles.MarkerStyle;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.styles.TextStyle;
import com.carto.styles.TextStyleBuilder;
import com.carto.utils.BitmapUtils;
import com.google.gson.Gson;
import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.models.CarModel;
import com.caldatro.sockettelkarnet.models.car_onlineModel;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import io.realm.Realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.neshan.common.model.LatLng;
import org.neshan.mapsdk.MapView;
import org.neshan.mapsdk.model.Label;
import org.neshan.mapsdk.model.Marker;
import org.neshan.mapsdk.model.Polyline;

public class Act_ShowOnLineLocation extends BaseActivity {

    public MapView mapView;
    public Marker carMarker, userMarker;
    public Label carLabel;
    public CarRepository carRepository;
    public SessionManager sessionManager;
    public ShowDialog dialog;
    public LocationManager locationManager;

    public Socket_Connect socketConnect;
    public ActivityMessageHandler socketListener;
    public ApiService apiService;

    public MarkerStyle carMarkerStyle, userMarkerStyle;
    public TextStyle labelStyle;
    public ImageView followButton, recenterButton;
    public TextView statusView;
    /**
     * Stored cars loaded in onCreate; selectedIndex points into this list, and onResume and
     * onActivityResult read the car back by that index.
     */
    public AbstractList<CarModel> cars = new ArrayList<>();
    public Polyline routeLine;
    /**
     * Trail of live positions, each more than 5 m from the point it was checked against, capped at
     * 500 by dropping the oldest; resetTracking empties it.
     */
    public final ArrayList<LatLng> routePoints = new ArrayList<>();
    /**
     * Set by resetTracking and cleared by showCar, so onResume redraws the selected car only after
     * a new car was picked.
     */
    public boolean needsRefresh = false;
    /**
     * Runs MarkerAnimator steps on the main looper; the running one is kept in moveAnimation so a
     * newer packet can cancel it before starting its own.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final int zeroValue = 0;
    /**
     * Final and true, so this condition never stops the guard in handleCarUpdate.
     */
    public final boolean trackingEnabled=true;
    /**
     * selectedIndex stays 0 when no stored car matches carId, so the first stored car is the one
     * shown.
     */
    public int selectedIndex = 0, carId=0;
    /**
     * Millisecond timestamps of the last camera move and route redraw; 0 means none yet, so the
     * first throttle check always passes.
     */
    public long lastCameraMoveTime = 0, lastRouteUpdateTime = 0;
    /**
     * showLocation turns cameraFollowing off so live packets stop pulling the camera away from the
     * user; initialCamera makes the first followed packet also zoom to 17.
     */
    public boolean cameraFollowing = true, initialCamera = true;
    public String carName = "";
    /**
     * Start point for the next animation and bearing; null after resetTracking, so the next packet
     * starts from its own position.
     */
    public LatLng lastPosition = null;
    public MarkerAnimator moveAnimation;
    public int mapStyle = 3;

    /**
     * Rotated car marker styles keyed by bearing rounded to a multiple of 5 degrees; each key is
     * built once and reused.
     */
    public final HashMap<Integer, MarkerStyle> rotatedIconCache = new HashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_online_location);

        TextView btnHome = findViewById(R.id.btn_home);
        TextView btnMap = findViewById(R.id.btn_map);
        TextView btnObd = findViewById(R.id.btn_obd);
        Button btnFindCar = findViewById(R.id.btn_find_car);
        ImageView btnMenu = findViewById(R.id.btn_menu);
        ImageView ic_warning = findViewById(R.id.ic_warning);

        mapView = findViewById(R.id.mapView);
        mapView.setMapStyle(mapStyle);

        statusView = findViewById(R.id.statusView);
        recenterButton = findViewById(R.id.recenterButton);
        followButton = findViewById(R.id.followButton);

        sessionManager = new SessionManager(getApplicationContext());
        dialog = new ShowDialog(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Car id passed by the caller; 0 when the extra is missing.
        carId = getIntent().getIntExtra("id",zeroValue);

        apiService = new AuthApiClient(50).apiService;

        carRepository = new CarRepository();
        cars = CarRepository.loadCars();

        // Styles must exist before showCar builds the car marker and label below.
        initStyles();

        // Linear search that stops at the first car whose id equals carId.
        for (int i = 0; i < cars.size(); i++) {
            if (cars.get(i).getId()==carId) {
                selectedIndex = i;
                break;
            }
        }

        // The car code stored here is what sendIdentifier needs and what handleCarUpdate compares
        // incoming packets against.
        if (cars != null && !cars.isEmpty() && selectedIndex >= 0 && selectedIndex < cars.size()) {
            CarModel car = cars.get(selectedIndex);
            sessionManager.setCarCode(car.getCar_code());
            offerSubscription(car);
            showCar(car);
        }

        // Every control gets its own MapControlClickListener with an action number that the
        // listener's code interprets.
        ic_warning.setOnClickListener(new MapControlClickListener(this, 0));

        // Asks only when both fine and coarse location are denied; the answer comes back through
        // onRequestPermissionsResult with code 1001.
        if (PermissionHelper.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                PermissionHelper.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    1001
            );
        }

        recenterButton.setOnClickListener(new MapControlClickListener(this, 1));

        followButton.setOnClickListener(new MapControlClickListener(this, 2));

        // Returned link: only an https link with the expected host is handled; its query
        // parameters are copied into a map.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();

            if ("https".equals(scheme) && "app.example".equals(host)) {
                HashMap<String, String> map = new HashMap<>();
                // getQueryParameter gives the first value of a repeated key, so each name maps to
                // one value.
                for (String key : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(key);
                    Objects.requireNonNull(value);
                    map.put(key, value);
                }
                String message = map.get("message");
                String result = map.get("success");

                // Sets the car's remaining days to 1000
                Realm realm = Realm.getDefaultInstance();
                // The car is looked up by carId; nothing is written when it is not stored.
                if (realm.where(CarModel.class).equalTo("id", Integer.valueOf(carId)).findFirst() != null) {
                    CarModel car = realm.where(CarModel.class).equalTo("id", Integer.valueOf(carId)).findFirst();
                    realm.beginTransaction();
                    Objects.requireNonNull(car);
                    car.setRemainingDays(1000);
                    realm.copyToRealmOrUpdate(car);
                    realm.commitTransaction();
                    realm.close();
                }

                // A success value of "true", in any letter case, shows a message that cannot be
                // dismissed; any other value, or none, shows a cancelable one.
                if (result != null && result.equalsIgnoreCase("true"))
                    dialog.showNonCancelableMessage("Message: " + message);
                else
                    dialog.showMessage("Message: " + message);
            }
        }

        btnHome.setOnClickListener(new MapControlClickListener(this, 3));

        btnObd.setOnClickListener(new MapControlClickListener(this, 4));

        btnMap.setOnClickListener(new MapControlClickListener(this, 5));

        btnFindCar.setOnClickListener(new MapControlClickListener(this, 6));

        btnMenu.setOnClickListener(new MapControlClickListener(this, 7));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {
            // Only grantResults[0] is checked, which is fine location in both requests this screen
            // makes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLastLocation();
            } else {
                Toast.makeText(this, "اجازه دسترسی به لوکیشن رد شد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fine location is required here; without it the permission is asked for again and the grant
     * path calls this method once more.
     */
    public final void requestLastLocation() {
        if (PermissionHelper.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
            return;
        }

        Location loc = null;

        // A cached GPS fix is preferred, and the network provider's fix is used only when GPS gave
        // none.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (loc == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (loc != null) showLocation(loc.getLatitude(), loc.getLongitude());
        else {
            // With no cached fix, asks each enabled provider for one update delivered on the main
            // looper to a SingleLocationListener; if both providers are off, only a toast is
            // shown.
            if (PermissionHelper.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    PermissionHelper.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (!gps && !network)
                    Toast.makeText(this, "لطفا لوکیشن گوشی را روشن کنید", Toast.LENGTH_LONG).show();
                else {
                    SingleLocationListener listener = new SingleLocationListener(this);
                    if (gps)
                        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, listener, Looper.getMainLooper());
                    if (network)
                        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, Looper.getMainLooper());

                    Toast.makeText(this, "در حال دریافت موقعیت...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the car marker (size 35), the user marker (size 30) and the label style. On an
     * exception the trace is printed and the styles not yet built stay null; showLocation retries
     * when the user style is null.
     */
    public final void initStyles() {
        try {
            MarkerStyleBuilder carBuilder = new MarkerStyleBuilder();
            carBuilder.setSize(35f);
            carBuilder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker)));
            carMarkerStyle = carBuilder.buildStyle();

            MarkerStyleBuilder userBuilder = new MarkerStyleBuilder();
            userBuilder.setSize(30f);
            userBuilder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user)));
            userMarkerStyle = userBuilder.buildStyle();

            TextStyleBuilder labelBuilder = new TextStyleBuilder();
            labelBuilder.setFontSize(16f);
            // Color takes red, green, blue, alpha from 0 to 255: white text on black with alpha
            // 210, so the background lets some map show through.
            labelBuilder.setColor(new Color((short) 255, (short) 255, (short) 255, (short) 255));
            labelBuilder.setBackgroundColor(new Color((short) 0, (short) 0, (short) 0, (short) 210));
            labelBuilder.setStrokeColor(new Color((short) 0, (short) 0, (short) 0, (short) 255));
            labelBuilder.setStrokeWidth(2f);

            labelStyle = labelBuilder.buildStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showLocation(double lat, double lng) {
        // Following is switched off so later car packets do not move the camera off the user.
        cameraFollowing = false;

        LatLng userPos = new LatLng(lat, lng);

        // The user marker is created once and only moved afterwards.
        if (userMarker == null) {
            if (userMarkerStyle == null) initStyles();
            userMarker = new Marker(userPos, userMarkerStyle);
            mapView.addMarker(userMarker);
        } else
            userMarker.setLatLng(userPos);

        mapView.moveCamera(userPos, 0.3f);
        mapView.setZoom(16f, 0.3f);
    }

    /**
     * یک خودرو مشخص را نمایش می‌دهد.
     * <p>
     * - مختصات خودرو گرفته می‌شود<br>
     * - مارکر خودرو ایجاد یا آپدیت می‌شود<br>
     * - برچسب نام و سرعت خودرو نمایش داده می‌شود<br>
     * - دوربین نقشه روی موقعیت خودرو متمرکز می‌شود<br>
     *
     * @param car خودرو مورد نظر برای نمایش<br><br>
     *
     * This method shows a specific vehicle on the map.<br>
     * - Retrieves the vehicle coordinates<br>
     * - Creates or updates the vehicle marker<br>
     * - Displays a label with vehicle name and speed<br>
     * - Centers the map camera on the vehicle position<br>
     *
     * @param car vehicle object to display
     */
    public final void showCar(CarModel car) {
        try {
            if (car == null || mapView == null) return;

            double lat = car.getLat();
            double lng = car.getLng();
            carName = car.getCar_name();

            LatLng carPos = new LatLng(lat, lng);
            // Recorded so the next live packet animates from the drawn position.
            lastPosition = carPos;
            mapView.moveCamera(carPos, 0.3f);
            mapView.setZoom(17f, 0.3f);

            if (carMarker == null) {
                carMarker = new Marker(carPos, carMarkerStyle);
                mapView.addMarker(carMarker);
            } else
                carMarker.setLatLng(carPos);

            String labelText = "نام: " + car.getCar_name() + "\nسرعت: " + car.getSpeed() + " km/h";
            // The label sits 0.00035 degrees of latitude north of the car, about 39 m, so it does
            // not cover the marker.
            LatLng labelPos = new LatLng(lat + 0.00035, lng);

            if (carLabel == null) {
                carLabel = new Label(labelPos, labelStyle, labelText);
                mapView.addLabel(carLabel);

            } else {
                carLabel.setLatLng(labelPos);
                carLabel.setText(labelText);
            }

            // Marks the pending redraw as done and hides the status view.
            needsRefresh = false;
            statusView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendIdentifier() {
        // Sends only when both the device id and the car code are known; the command is "*ID*"
        // with an empty payload.
        if (sessionManager.getDeviceId() != null && sessionManager.getCarCode() != null) {
            StringBuilder builder = new StringBuilder("*ID*");
            PacketSigner.sendCommand(sessionManager, builder, "", true);
        }
    }

    /** A car with no days left is offered the subscription before it is tracked. */
    private void offerSubscription(CarModel car) {
        // Zero or negative days trigger the dialog; both buttons share
        // SubscribeDialogClickListener, with 0 for the charge button and 1 for cancel.
        if(car.getRemainingDays()<=zeroValue) {
            DialogBuilder dialogBuilder = new DialogBuilder(this, 2131951931);
            AlertDialogBuilder params = dialogBuilder.params;
            params.title = getString(2131886495);
            params.message = getString(2131886367);
            params.positiveText = "شارژ";
            params.positiveListener = new SubscribeDialogClickListener(this, 0);
            params.negativeText = "انصراف";
            params.negativeListener = new SubscribeDialogClickListener(this, 1);
            dialogBuilder.create().show();
        }
    }

    /**
     * Act_ShowCars answers the picked car (idcar, codecar): it becomes the selected car, which
     * onResume then shows and asks the tracker for, once its subscription is checked.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no idcar extra are ignored.
        if (data == null || !data.hasExtra("idcar")) return;
        carId = data.getIntExtra("idcar", zeroValue);
        // No break, so the last matching car wins; with no match selectedIndex keeps its previous
        // value.
        for (int i = 0; i < cars.size(); i++) {
            if (cars.get(i).getId() == carId) selectedIndex = i;
        }
        sessionManager.setCarCode(data.getStringExtra("codecar"));
        offerSubscription(cars.get(selectedIndex));
        // resetTracking raises needsRefresh, which the following onResume uses to redraw the newly
        // picked car.
        resetTracking();
    }

    /** The link opened on resume closes when the screen leaves the front. */
    @Override
    public final void onPause() {
        // disconnect is called on the class, so it closes whichever link is open.
        Socket_Connect.disconnect();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh handler with code 8 is made on every resume, and any earlier link is closed
        // before the new Socket_Connect opens.
        socketListener = new ActivityMessageHandler(this, 8);

        if (socketConnect != null)
            Socket_Connect.disconnect();

        socketConnect = new Socket_Connect(this, socketListener);
        // The identifier is sent right after connecting so the new link carries the device id and
        // car code.
        sendIdentifier();

        // Redraws only after resetTracking asked for it, and only when selectedIndex is inside the
        // list.
        if (needsRefresh && cars != null && !cars.isEmpty() && selectedIndex >= 0 && selectedIndex < cars.size())
            showCar(cars.get(selectedIndex));
    }

    /**
     * وضعیت فعلی خودرو را بر روی نقشه نمایش می‌دهد و در صورت نیاز حرکت و دوربین را انیمیشن می‌کند.
     * <p>
     * - دریافت و تجزیه رشته پیام سرور و تبدیل به مدل car_onlineModel<br>
     * - ذخیره اطلاعات خودرو در پایگاه داده<br>
     * - نمایش یا انیمیشن‌کردن مارکر خودرو بر روی نقشه<br>
     * - رسم مسیر خودرو در صورت تغییر موقعیت<br>
     * - انیمیشن دوربین برای دنبال کردن حرکت خودرو<br>
     *
     * @param command دستور دریافتی از سرور
     * @param message رشته شامل اطلاعات JSON خودرو
     *
     * This method updates the vehicle position on the map and manages marker movement, camera animation, and route drawing.<br>
     * - Parses the vehicle data from the server message and stores it in the database<br>
     * - Displays or animates the vehicle marker on the map<br>
     * - Draws the vehicle movement path if the location changes<br>
     * - Animates the map camera to follow the vehicle movement<br>
     *
     * @param command string command received from the server
     * @param message string containing the JSON vehicle data
     */
    public final void handleCarUpdate(String command, String message) {
        // Packets whose command has no "{" are dropped; the message text is parsed as JSON and
        // then mapped by Gson into car_onlineModel.
        if (!command.contains("{")) return;

        JSONObject jsonPacket = null;
        try {
            jsonPacket = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Saved before the car code check below, so packets for other cars are stored too.
        car_onlineModel car = new Gson().fromJson(jsonPacket.toString(), car_onlineModel.class);
        ArrayList<car_onlineModel> change = new ArrayList<>();
        change.add(car);
        CarRepository.saveOnlineCars(change);

        // Only the car matching the stored car code reaches the map.
        if (mapView == null || car == null || sessionManager.getCarCode() == null || !sessionManager.getCarCode().equals(car.getCar_code()) || !trackingEnabled) return;

        double lat = car.getLat();
        double lng = car.getLng();
        LatLng newPos = new LatLng(lat, lng);
        long now = System.currentTimeMillis();

        // The first packet places the marker without animation; later ones cancel any running
        // animation, rotate the marker toward the heading and animate from lastPosition to the new
        // point.
        if (carMarker == null) {
            carMarker = new Marker(newPos, carMarkerStyle);
            mapView.addMarker(carMarker);
        } else {
            // After a reset lastPosition is null, so old and new are the same point: the bearing
            // is atan2(0, 0) = 0 and the marker turns north.
            LatLng oldPos = lastPosition != null ? lastPosition : newPos;
            if (moveAnimation != null)
                mainHandler.removeCallbacks(moveAnimation);

            double bearing = calculateBearing(oldPos, newPos);
            rotateMarkerToBearing(carMarker, bearing);

            moveAnimation = new MarkerAnimator(this, System.currentTimeMillis(), new LinearInterpolator(), oldPos.latitude, lat, oldPos.longitude, lng);
            mainHandler.post(moveAnimation);
        }

        // The name comes from carName set in showCar; only the speed comes from the packet.
        String labelText = "نام: " + carName + "\nسرعت: " + car.getSpeed() + " km/h";
        LatLng labelPos = new LatLng(lat + 0.00035, lng);
        if (carLabel == null) {
            carLabel = new Label(labelPos, labelStyle, labelText);
            mapView.addLabel(carLabel);
        } else {
            carLabel.setText(labelText);
            carLabel.setLatLng(labelPos);
        }

        lastPosition = newPos;
        // The camera follows at most once per 4000 ms. With packets every second it moves at t=0
        // and next at t=5000, since 4000 is not greater than 4000; the first followed packet also
        // zooms to 17.
        if (cameraFollowing && (initialCamera || now - lastCameraMoveTime > 4000)) {
            mapView.moveCamera(newPos, 0.4f);
            if (initialCamera) mapView.setZoom(17f, 0.4f);
            initialCamera = false;
            lastCameraMoveTime = now;
        }

        // A point is added only when it lies more than 5 m from the trail point taken through
        // ListUtils.getFromEnd. The polyline is rebuilt at most every 1500 ms, so points added in
        // between appear with the next qualifying point.
        if (routePoints.isEmpty() || calculateDistance(ListUtils.getFromEnd(routePoints, 1), newPos) > 5) {
            routePoints.add(newPos);
            if (routePoints.size() > 500) routePoints.remove(0);
            if (now - lastRouteUpdateTime > 1500) {
                lastRouteUpdateTime = now;
                if (routeLine != null) mapView.removePolyline(routeLine);
                LineStyleBuilder lineBuilder = new LineStyleBuilder();
                lineBuilder.setWidth(5f);
                lineBuilder.setColor(new Color((short) 0, (short) 120, (short) 255, (short) 255));
                LineStyle lineStyle = lineBuilder.buildStyle();
                routeLine = new Polyline(routePoints, lineStyle);
                mapView.addPolyline(routeLine);
            }
        }
    }

    /**
     * Initial great-circle bearing in degrees, from -180 to 180, with 0 north and 90 east. From
     * (0,0) to (0,1), y = sin(1°) > 0 and x = 0, so the result is 90.
     */
    private double calculateBearing(LatLng start, LatLng end) {
        double startLat = Math.toRadians(start.latitude);
        double startLng = Math.toRadians(start.longitude);
        double endLat = Math.toRadians(end.latitude);
        double endLng = Math.toRadians(end.longitude);
        double deltaLng = endLng - startLng;

        double y = Math.sin(deltaLng) * Math.cos(endLat);
        double x = Math.cos(startLat) * Math.sin(endLat) - Math.sin(startLat) * Math.cos(endLat) * Math.cos(deltaLng);

        double bearing = Math.toDegrees(Math.atan2(y, x));
        return bearing;
    }

    private void rotateMarkerToBearing(Marker marker, double bearing) {
        // Rounds to the nearest 5 degrees: 47.6 gives 9.52, then 10, then 50; -47.6 gives -50. A
        // cache miss decodes the marker drawable again and rotates a copy clockwise by the key.
        int key = Math.round((float) bearing / 5) * 5;
        if (!rotatedIconCache.containsKey(key)) {
            Bitmap original = BitmapFactory.decodeResource(getResources(), R.drawable.marker);
            Matrix matrix = new Matrix();
            matrix.postRotate(key);
            Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);

            MarkerStyleBuilder builder = new MarkerStyleBuilder();
            builder.setSize(35f);
            builder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(rotated));
            rotatedIconCache.put(key, builder.buildStyle());
        }
        marker.setStyle(rotatedIconCache.get(key));
    }

    /**
     * Distance in metres from Location.distanceBetween, read from the first slot of the result
     * array.
     */
    private double calculateDistance(LatLng p1, LatLng p2) {
        float[] result = new float[1];
        Location.distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude, result);
        return result[0];
    }

    /**
     * تمام وضعیت مربوط به ردگیری خودرو (مسیر، آخرین موقعیت، دوربین و زمان‌بندی) را ریست می‌کند.
     * <p>
     * - پاک کردن مسیر قبلی روی نقشه<br>
     * - ریست کردن زمان بروزرسانی دوربین و مسیر<br>
     * - ریست کردن وضعیت دوربین در حالت follow<br>
     * - علامت‌گذاری برای refresh دوباره خودرو روی نقشه<br>
     *
     * This method resets all vehicle tracking states including route, last position, camera, and timing.<br>
     * - Clears the previous route from the map<br>
     * - Resets camera update and route update timers<br>
     * - Resets camera follow state to default<br>
     * - Marks the map for vehicle refresh<br>
     */
    public final void resetTracking() {
        // The car marker and label stay on the map; showCar or the next packet moves them.
        routePoints.clear();

        if (routeLine != null) {
            mapView.removePolyline(routeLine);
            routeLine = null;
        }

        lastCameraMoveTime = 0;
        lastRouteUpdateTime = 0;
        lastPosition = null;
        cameraFollowing = true;
        initialCamera = true;
        needsRefresh = true;
    }
}
