/*
 * The main screen after login, unless the app lock redirects first. onCreate starts WarningService
 * and loads the current car: through fetchCar and CarCallbacks kind 1 into showCars, or from
 * CarRepository when no token is stored. Each resume opens a fresh tracker link through
 * ActivityMessageHandler kind 6, and each pause closes it. The tracker's reports arrive in
 * onDataReceived and fill the status line. The live map and settings screens get the session's car
 * id as the "id" extra.
 */
package com.caldatro.sockettelkarnet.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.WarningService;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.models.car_onlineModel;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import java.util.List;

import api.ApiService;
import api.AuthApiClient;
import app.sync.CarRepository;
import app.ui.CarCallbacks;
import app.ui.listeners.ActivityMessageHandler;
import ui.BaseActivity;

/**
 * The main screen: the current car, fetched from the web API or, when that fails, the stored one;
 * the link to the tracker; and the way to the live map, settings, connect device, warnings and the
 * menu.
 */
public class Act_MainActivity extends BaseActivity {

    /** An intent extra: the app lock password was given. */
    public static final String UNLOCKED = "unlocked";

    /**
     * Most of these are set only when onCreate gets past the lock check.
     */
    public Context context;
    public SessionManager sessionManager;
    public ShowDialog dialogHelper;
    public ApiService apiService;
    public CarRepository carRepository;
    public ActivityMessageHandler socketHandler;
    public TextView carNameView;
    public TextView statusView;
    public ProgressDialog progressDialog;
    public boolean hasProgress;
    public boolean connecting;
    public String carName = "";
    public String lastCarCode = "";
    public String lastPass = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        sessionManager = new SessionManager(context);
        // With the lock on and no UNLOCKED extra, the screen hands over to the lock screen and
        // returns before any view or handler is set.
        if (sessionManager.preferences.getBoolean("loginpass", false) && !getIntent().getBooleanExtra(UNLOCKED, false)) {
            startActivity(new Intent(this, Act_LoginPasswordApp.class));
            finish();
            return;
        }
        setContentView(R.layout.act_main);
        dialogHelper = new ShowDialog(this);
        apiService = new AuthApiClient(100).apiService;
        carRepository = new CarRepository();
        socketHandler = new ActivityMessageHandler(this, 6);
        carNameView = findViewById(R.id.carName);
        statusView = findViewById(R.id.carStatus);
        // The live map and settings screens both read the current car id from the "id" extra.
        findViewById(R.id.btnLiveMap).setOnClickListener(view -> startActivity(new Intent(this, Act_ShowOnLineLocation.class).putExtra("id", sessionManager.getCarId())));
        findViewById(R.id.btnSettings).setOnClickListener(view -> startActivity(new Intent(this, Act_Btn_Setting.class).putExtra("id", sessionManager.getCarId())));
        findViewById(R.id.btnConnectDevice).setOnClickListener(view -> startActivity(new Intent(this, Act_Btn_Connect_Device.class)));
        findViewById(R.id.btnWarnings).setOnClickListener(view -> startActivity(new Intent(this, Act_Warning.class)));
        findViewById(R.id.btnMenu).setOnClickListener(view -> startActivity(new Intent(this, Act_btn_Telkarnet.class)));
        // The warning service starts on every creation of this screen.
        startService(new Intent(context, WarningService.class));
        fetchCar();
    }

    /**
     * Asks the web API for the user's cars; CarCallbacks kind 1 shows the answer. With no token
     * there is no signed-in session to ask with, so the stored car is shown without a request.
     */
    public final void fetchCar() {
        // Without a token the stored car name is shown and no dialog opens, so hasProgress stays
        // false.
        if (sessionManager.getToken().equals("")) {
            carName = CarRepository.getCarName(sessionManager.getCarId());
            carNameView.setText(carName);
            return;
        }
        // hasProgress records that a dialog was opened for this request.
        hasProgress = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        apiService.fetchCars(sessionManager.getToken(), sessionManager.getDeviceId())
                .enqueue(new CarCallbacks(sessionManager.getCarId(), 1, this));
    }

    /** Shows the first car of the list, the current one. */
    public final void showCars(List cars, boolean scroll) {
        // An empty list leaves the name already shown.
        if (cars.isEmpty()) {
            return;
        }
        car_onlineModel car = (car_onlineModel) cars.get(0);
        // An unnamed car falls back to the stored name: car name "" with carName "Car A" shows
        // "Car A".
        String name = car.getCar_name().isEmpty() ? carName : car.getCar_name();
        // A car with no name keeps the placeholder CarCallbacks shows.
        if (!name.isEmpty()) {
            carNameView.setText(name);
        }
    }

    /** The link opened on resume closes when the screen leaves the front. */
    @Override
    protected void onPause() {
        // Socket_Connect.disconnect is static, so it closes whichever link is open.
        Socket_Connect.disconnect();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // socketHandler is null when onCreate returned early for the lock screen, and then no link
        // is opened.
        if (socketHandler == null) {
            return;
        }
        // Any earlier link is closed before the new one, so reports reach only the current
        // handler.
        Socket_Connect.disconnect();
        new Socket_Connect(this, socketHandler);
    }

    public final void sendIdentifier() {
        // Identifies the device to the tracker as "*ID*" followed by the stored device id.
        Socket_Connect.sendMessage("*ID*" + sessionManager.getDeviceId(), "", true);
    }

    /** The tracker's report of the car, shown as it comes. */
    public final void onDataReceived(String caption, String data) {
        // Each report replaces the last one whole, with no parsing.
        statusView.setText(data);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
