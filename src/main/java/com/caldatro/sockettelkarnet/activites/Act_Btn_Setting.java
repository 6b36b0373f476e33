/*
 * Settings screen with ten option tiles, a sync switch and a version label. onCreate binds the
 * views and listeners, hides two options unless the car code's first letter allows them, ties the
 * switch to the session's sync flag and appends the app's version code to the label. As on the
 * other screens, onResume replaces the socket link and message handler and sends an "*ID*"
 * command, and onPause disconnects the link.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.CheckedChangeDispatcher;
import app.ui.listeners.SettingsClickListener;
import app.ui.listeners.ActivityMessageHandler;

import app.sync.CarRepository;

import api.ApiService;
import api.AuthApiClient;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import protocol.PacketSigner;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

/**
 * Settings activity.
 */
public class Act_Btn_Setting extends AppCompatActivity
{
  /**
   * Static, so the package info read most recently in onCreate is shared by every instance of this
   * screen.
   */
  public static PackageInfo packageInfo;
  public int carId;
  public ApiService apiService;
  public AppCompatTextView versionText;
  public Context appContext;
  public String lastCarCode = "";
  public Switch syncSwitch;
  public SessionManager sessionManager;
  public ShowDialog dialogHelper;
  public MediaPlayer player;
  public Socket_Connect socketConnection;
  public ActivityMessageHandler socketCallback;
  public CarRepository carListHelper;
  public String lastPass = "";
  public LinearLayoutCompat btnOption1;
  public LinearLayoutCompat btnOption2;
  public LinearLayoutCompat btnOption3;
  public LinearLayoutCompat btnOption4;
  public LinearLayoutCompat btnOption5;
  public LinearLayoutCompat btnOption6;
  public LinearLayoutCompat btnOption7;
  public LinearLayoutCompat btnOption8;
  public LinearLayoutCompat btnOption9;
  public LinearLayoutCompat btnOption10;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.act_btn_setting);

    this.appContext = this.getApplicationContext();

    this.btnOption1 = findViewById(R.id.option1);
    this.btnOption2 = findViewById(R.id.option2);
    this.btnOption3 = findViewById(R.id.option3);
    this.btnOption4 = findViewById(R.id.option4);
    this.btnOption5 = findViewById(R.id.option5);
    this.btnOption6 = findViewById(R.id.option6);
    this.btnOption7 = findViewById(R.id.option7);
    this.btnOption8 = findViewById(R.id.option8);
    this.btnOption9 = findViewById(R.id.option9_Setting);
    this.syncSwitch = findViewById(R.id.sync_switch_1);
    this.versionText = findViewById(R.id.text_version);
    this.btnOption10 = findViewById(R.id.Auto_CarLock);

    // Listener codes do not follow the tile numbers: option9 gets 1, option8 gets 2, option6 gets
    // 3, option7 gets 4, option1 to option5 get 5 to 9, and the Auto_CarLock tile gets 0.
    this.btnOption9.setOnClickListener(new SettingsClickListener(this, 1));
    this.btnOption8.setOnClickListener(new SettingsClickListener(this, 2));
    this.btnOption6.setOnClickListener(new SettingsClickListener(this, 3));
    this.btnOption7.setOnClickListener(new SettingsClickListener(this, 4));
    this.btnOption1.setOnClickListener(new SettingsClickListener(this, 5));
    this.btnOption2.setOnClickListener(new SettingsClickListener(this, 6));
    this.btnOption3.setOnClickListener(new SettingsClickListener(this, 7));
    this.btnOption4.setOnClickListener(new SettingsClickListener(this, 8));
    this.btnOption5.setOnClickListener(new SettingsClickListener(this, 9));
    this.btnOption10.setOnClickListener(new SettingsClickListener(this, 0));

    this.sessionManager = new SessionManager(this.appContext);
    this.dialogHelper = new ShowDialog(this);
    this.carListHelper = new CarRepository();
    // Defaults to 0 when the launching intent carries no "id" extra.
    this.carId = this.getIntent().getIntExtra("id", 0);
    this.player = MediaPlayer.create(this, R.raw.msg);
    // Options 2 and 5 start hidden and are shown only by the switch below.
    this.btnOption2.setVisibility(View.GONE);
    this.btnOption5.setVisibility(View.GONE);
    // these options are only shown for car codes starting with f, k, r or s
    var carCodeFirstChar = this.sessionManager.getCarCode()
                                              .toLowerCase()
                                              .charAt(0);
    // Example: a car code "K12" lowercases to 'k' and shows both options, while "A12" falls
    // through the switch and leaves them hidden.
    switch (carCodeFirstChar) {
      case 'f':
      case 'k':
      case 'r':
      case 's':
        this.btnOption2.setVisibility(View.VISIBLE);
        this.btnOption5.setVisibility(View.VISIBLE);
        break;
    }
    this.apiService = new AuthApiClient(100).apiService;

    // The checked state is restored before the listener is attached, so restoring it does not fire
    // the dispatcher.
    this.syncSwitch.setChecked(this.sessionManager.isSyncEnabled());
    this.syncSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
    var manager = this.appContext.getPackageManager();
    try {
      packageInfo = manager.getPackageInfo(this.appContext.getPackageName(), 0);
      // The version code is appended to whatever text the label already holds, in parentheses
      // after the caption.
      this.versionText.setText(this.versionText.getText() + "(نسخه فعلی :" + packageInfo.versionCode + ")");
    } catch (PackageManager.NameNotFoundException e) {
      // A missing package aborts onCreate with an unchecked exception rather than being ignored.
      throw new RuntimeException(e);
    }
  }

  /**
   * Reset to false on every resume.
   */
  public boolean checkedFlag = false;

  /** The link opened on resume closes when the screen leaves the front. */
  @Override
  public final void onPause() {
    Socket_Connect.disconnect();
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();

    this.socketCallback = new ActivityMessageHandler(this, 3);

    // An earlier link is disconnected before the new one is built and the "*ID*" command is sent.
    if (this.socketConnection != null) {
      Socket_Connect.disconnect();
    }
    this.socketConnection = new Socket_Connect(this, this.socketCallback);

    PacketSigner.sendCommand(this.sessionManager, new StringBuilder("*ID*"), "", true);
    this.checkedFlag = false;
  }

  @Override
  protected void onDestroy() {
    this.player.release();
    super.onDestroy();
  }
}
