/*
 * Lets the user view and change the car's password. On each resume it shows a cancelable progress
 * dialog, replaces the socket link and sends an "*ID*" command. Car data that arrives through
 * onDataReceived is parsed and passed to showCarPassword. That method closes the dialog, fills the
 * password field once and stores the password in the session when it matches the field.
 * PasswordChangeClickListener handles the Save and Cancel clicks, using codes 0 and 1.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.ActivityMessageHandler;
import app.ui.listeners.PasswordChangeClickListener;

import api.ApiService;
import api.AuthApiClient;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import protocol.PacketSigner;

import com.google.gson.Gson;
import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.models.car_onlineModel;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_ChangePasswordPannel extends AppCompatActivity
{
  public Button btnSave;
  public EditText passwordInput;
  public Button btnCancel;
  public Context appContext;
  public SessionManager sessionManager;
  public ShowDialog dialogHelper;
  public Socket_Connect socketConnection;
  public boolean connecting = false;
  public String lastCarCode = "";
  public String lastPass = "";
  public ProgressDialog progressDialog;
  /**
   * True until the first car data fills the field, so later data never overwrites what the user
   * has typed.
   */
  public boolean firstLoad = true;
  public ApiService apiService;
  public ActivityMessageHandler socketCallback;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.act_changepassword_pannel);
    this.btnSave = findViewById(R.id.btnSavePassword);
    this.btnCancel = findViewById(R.id.btnCancel);
    this.passwordInput = findViewById(R.id.txtChangePassword);
    this.appContext = this.getApplicationContext();
    this.sessionManager = new SessionManager(this.appContext);
    this.dialogHelper = new ShowDialog(this);
    this.apiService = new AuthApiClient(100).apiService;
    this.btnSave.setOnClickListener(new PasswordChangeClickListener(this, 0));
    this.btnCancel.setOnClickListener(new PasswordChangeClickListener(this, 1));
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

    this.socketCallback = new ActivityMessageHandler(this, 4);

    {
      // Define the message to display in the progress dialog
      String message = this.getString(R.string.ChangePassword);

      // Ensure the progressDialog object is initialized and managed properly
      try {
        // The dialog is built once and reused on later resumes; because it is cancelable, the user
        // can close it if no data arrives.
        if (this.progressDialog == null) {
          this.progressDialog = new ProgressDialog(this);
          this.progressDialog.getWindow()
                             .addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
          this.progressDialog.setCancelable(true);
          this.progressDialog.setMessage(message);
        }

        // Show the progress dialog if it's not already showing
        if (!this.progressDialog.isShowing()) {
          this.progressDialog.show();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (this.socketConnection != null) {
      Socket_Connect.disconnect();
    }
    // An earlier link is disconnected first, and the "*ID*" command is sent only after the new one
    // exists.
    this.socketConnection = new Socket_Connect(this, this.socketCallback);

    PacketSigner.sendCommand(this.sessionManager, new StringBuilder("*ID*"), "", true);

    this.connecting = false;
  }

  /**
   * Only the first car in the list is used; an empty list just closes the dialog.
   */
  public final void showCarPassword(ArrayList<car_onlineModel> car_list) {
    // hide progressdialog
    if (this.progressDialog != null && this.progressDialog.isShowing()) {
      this.progressDialog.dismiss();
    }
    if (!car_list.isEmpty()) {
      var car = car_list.get(0);
      if (this.firstLoad) {
        this.firstLoad = false;
        this.passwordInput.setText(car.getPass());
      }
      // The session password changes only when the received password equals the field's text, for
      // example right after the first load, or later when the received data carries the same text
      // the user typed.
      if (car.getPass().equals(this.passwordInput.getText()
                                                 .toString())) {
        this.sessionManager.setPassword(car.getPass());
      }
    }
  }

  /**
   * Only captions containing "{" are handled; if the data is not valid JSON the error is only
   * logged, nothing is shown, and the dialog stays up until the user cancels it.
   */
  public final void onDataReceived(String caption, String data) {
    if (caption.contains("{")) {
      var car_list = new ArrayList<car_onlineModel>();
      try {
        var objJSON = new JSONObject(data);
        var carModel = new Gson().fromJson(objJSON.toString(), car_onlineModel.class);
        car_list.add(carModel);
        car_list.add(carModel);
        this.showCarPassword(car_list);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
