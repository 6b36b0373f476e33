/*
 * Shows a connect button and four option tiles for the device, each wired to a
 * ConnectClickListener with its own code from 0 to 4. The screen holds a socket link only while it
 * is in front. onResume builds a new message handler and Socket_Connect, then sends an "*ID*"
 * command through PacketSigner, and onPause disconnects the link. The sound player made in
 * onCreate is released in onDestroy.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.ActivityMessageHandler;
import app.ui.listeners.ConnectClickListener;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import protocol.PacketSigner;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

public class Act_Btn_Connect_Device extends AppCompatActivity
{
  public LinearLayout btnConnect;
  public LinearLayout btnOption1;
  public LinearLayout btnOption2;
  public LinearLayout btnOption3;
  public LinearLayout btnOption4;
  /**
   * Reset to false on every resume.
   */
  public boolean connecting = false;
  public String lastCarCode = "";
  public String lastPass = "";
  public SessionManager sessionManager;
  public Context appContext;
  public ShowDialog dialogHelper;
  public MediaPlayer player;
  public Socket_Connect socketConnection;
  public ActivityMessageHandler socketCallback;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.act_btn_connect_device);
    this.appContext = this.getApplicationContext();

    this.btnConnect = findViewById(R.id.btnConnect);
    this.btnOption1 = findViewById(R.id.device_option1);
    this.btnOption2 = findViewById(R.id.device_option2);
    this.btnOption3 = findViewById(R.id.device_option3);
    // The fourth tile is bound to the SetSetting view, not to a device_option id like the first
    // three.
    this.btnOption4 = findViewById(R.id.SetSetting);

    this.sessionManager = new SessionManager(this.appContext);

    this.dialogHelper = new ShowDialog(this);

    this.player = MediaPlayer.create(this, R.raw.msg);

    this.btnConnect.setOnClickListener(new ConnectClickListener(this, 0));
    this.btnOption1.setOnClickListener(new ConnectClickListener(this, 1));
    this.btnOption2.setOnClickListener(new ConnectClickListener(this, 2));
    this.btnOption3.setOnClickListener(new ConnectClickListener(this, 3));
    this.btnOption4.setOnClickListener(new ConnectClickListener(this, 4));
  }

  /** The link opened on resume closes when the screen leaves the front. */
  @Override
  public final void onPause() {
    Socket_Connect.disconnect();
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();

    this.socketCallback = new ActivityMessageHandler(this, 2);

    // An earlier link is disconnected before the new one is made.
    if (this.socketConnection != null) {
      Socket_Connect.disconnect();
    }
    this.socketConnection = new Socket_Connect(this, this.socketCallback);

    // The command is sent only after the new connection object exists.
    PacketSigner.sendCommand(this.sessionManager, new StringBuilder("*ID*"), "", true);
    this.connecting = false;
  }

  @Override
  protected void onDestroy() {
    this.player.release();
    super.onDestroy();
  }
}
