/*
 * Lets the user view and edit the four phone numbers stored for the session's car. onCreate binds
 * the views, shows a progress dialog that cannot be cancelled and attaches listeners. On each
 * resume the screen replaces its socket link and sends an "*ID*" command. Car data that then
 * arrives through onDataReceived closes the dialog, saves the car record and fills the phone
 * fields. Numbers can also come from contacts: pickContact starts the picker with a request code,
 * and onActivityResult writes the normalized number into the matching field. The link is dropped
 * in onPause and the sound player is released in onDestroy.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.AddDeleteUserClickListener;
import app.ui.listeners.AddDeleteUserTextWatcher;
import app.ui.listeners.ActivityMessageHandler;

import app.sync.CarRepository;

import api.ApiService;
import api.AuthApiClient;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;
import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.models.car_onlineModel;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_AddDeleteUser extends AppCompatActivity
{
  /**
   * Request codes for the contact picker; onActivityResult compares against them to choose which
   * of the four phone fields receives the number.
   */
  private static final int PICK_CONTACT_FOR_PHONE1 = 1;
  private static final int PICK_CONTACT_FOR_PHONE2 = 2;
  private static final int PICK_CONTACT_FOR_PHONE3 = 3;
  private static final int PICK_CONTACT_FOR_PHONE4 = 4;
  public Button btnClear;
  public Button btnClearPhone1;
  public Button btnClearPhone2;
  public Button btnClearPhone3;
  public Button btnClearPhone4;
  public Button btnDelete;
  public Button btnLoad;
  public Button btnSave;
  public Context appContext;
  public CarRepository carListHelper;
  public AppCompatEditText phone1Input;
  public AppCompatEditText phone2Input;
  public AppCompatEditText phone3Input;
  public AppCompatEditText phone4Input;
  public AppCompatImageView pickContact1;
  public AppCompatImageView pickContact2;
  public AppCompatImageView pickContact3;
  public AppCompatImageView pickContact4;
  public SessionManager sessionManager;
  public ShowDialog dialogHelper;
  public MediaPlayer player;
  public ProgressDialog progressDialog;
  public Socket_Connect socketConnection;
  /**
   * Reset to false on every resume.
   */
  public boolean connecting = false;
  public String lastCarCode = "";
  public String lastPass = "";
  public ApiService apiService;
  /**
   * While true, onDataReceived ignores matching car data, so the dialog stays up and the fields
   * keep what the user typed.
   */
  public boolean editingDisabled = false;
  public ActivityMessageHandler socketCallback;

  /**
   * Opens the system picker over phone-number rows; the result returns to onActivityResult tagged
   * with requestCode, and a code other than the four PICK_CONTACT values fills no field.
   */
  public final void pickContact(int requestCode) {
    var intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    this.startActivityForResult(intent, requestCode);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // A cancelled or failed pick is ignored and the fields stay unchanged.
    if (resultCode == RESULT_OK) {
      var uri = intent.getData();
      // Only the first row of the cursor is read.
      var cursor = this.getContentResolver().query(uri, new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
      // A null cursor, or one with no rows, fills nothing.
      if (cursor != null && cursor.moveToNext()) {
        // Column 0 is the NUMBER column, the only one requested in the query.
        var phoneNumber = cursor.getString(0);
        // normalize the international prefix to the local leading zero
        if (phoneNumber.startsWith("+98")) {
          // Example: "+98 912 000 0000" becomes "0 912 000 0000" here, and "09120000000" once
          // spaces and dashes are stripped below.
          phoneNumber = phoneNumber.replace("+98", "0");
        } else if (phoneNumber.startsWith("98")) {
          // Example: "989120000000" drops its first two digits and gains a leading zero, giving
          // "09120000000".
          phoneNumber = "0" + phoneNumber.substring(2);
        }
        var phone = phoneNumber.replace("-", "").replace(" ", "");
        // Only an 11-character result such as "09120000000" is accepted; any other length leaves
        // every field unchanged and shows a long toast instead.
        if (phone.trim().length() == 11) {
          if (requestCode == PICK_CONTACT_FOR_PHONE1) {
            this.phone1Input.setText(phone.trim());
          } else if (requestCode == PICK_CONTACT_FOR_PHONE2) {
            this.phone2Input.setText(phone.trim());
          } else if (requestCode == PICK_CONTACT_FOR_PHONE3) {
            this.phone3Input.setText(phone.trim());
          } else if (requestCode == PICK_CONTACT_FOR_PHONE4) {
            this.phone4Input.setText(phone.trim());
          }
        } else {
          Toast.makeText(this.appContext, "شماره موبایل صحیح نمی باشد", Toast.LENGTH_LONG).show();
        }
      }
      // The cursor is closed whether or not a row was read.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.act_adddelete_user);
    this.btnLoad = findViewById(R.id.btnLoad);
    this.btnSave = findViewById(R.id.btnSave);
    this.btnDelete = findViewById(R.id.btnDelete);
    this.btnClear = findViewById(R.id.btnClear);
    this.phone1Input = findViewById(R.id.txtPhone_Number_1_Input);
    this.phone2Input = findViewById(R.id.txtPhone_Number_2_Input);
    this.phone3Input = findViewById(R.id.txtPhone_Number_3_Input);
    this.phone4Input = findViewById(R.id.txtPhone_Number_4_Input);
    this.btnClearPhone1 = findViewById(R.id.btnClearPhone1);
    this.btnClearPhone2 = findViewById(R.id.btnClearPhone2);
    this.btnClearPhone3 = findViewById(R.id.btnClearPhone3);
    this.btnClearPhone4 = findViewById(R.id.btnClearPhone4);
    this.pickContact1 = findViewById(R.id.pickContact1);
    this.pickContact2 = findViewById(R.id.pickContact2);
    this.pickContact3 = findViewById(R.id.pickContact3);
    this.pickContact4 = findViewById(R.id.pickContact4);

    { // Ensure the progressDialog object is initialized and managed properly
      try {
        // Because the dialog cannot be cancelled, within this class it only goes away when
        // onDataReceived accepts matching car data while editing is enabled.
        if (this.progressDialog == null) {
          this.progressDialog = new ProgressDialog(this);
          this.progressDialog.getWindow()
                             .addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
          this.progressDialog.setCancelable(false);
          this.progressDialog.setMessage("در حال دریافت اطلاعات...");
        }

        // Show the progress dialog if it's not already showing
        if (!this.progressDialog.isShowing()) {
          try {
            this.progressDialog.show();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    this.appContext = this.getApplicationContext();
    this.carListHelper = new CarRepository();
    this.sessionManager = new SessionManager(this.appContext);
    this.dialogHelper = new ShowDialog(this);
    this.apiService = new AuthApiClient(100).apiService;
    // The player made here is released in onDestroy.
    this.player = MediaPlayer.create(this, R.raw.msg);
    try {
      // Each phone field gets its own watcher bound to this activity.
      this.phone1Input.addTextChangedListener(new AddDeleteUserTextWatcher(this));
      this.phone2Input.addTextChangedListener(new AddDeleteUserTextWatcher(this));
      this.phone3Input.addTextChangedListener(new AddDeleteUserTextWatcher(this));
      this.phone4Input.addTextChangedListener(new AddDeleteUserTextWatcher(this));
      // Each click listener receives this activity and an int; the four contact images use 1 to 4,
      // the same values as the PICK_CONTACT request codes, and the remaining buttons use 0 and 5
      // to 11.
      this.btnLoad.setOnClickListener(new AddDeleteUserClickListener(this, 0));
      this.btnSave.setOnClickListener(new AddDeleteUserClickListener(this, 5));
          this.btnDelete.setOnClickListener(new AddDeleteUserClickListener(this, 6));
          this.btnClear.setOnClickListener(new AddDeleteUserClickListener(this, 7));
          this.btnClearPhone1.setOnClickListener(new AddDeleteUserClickListener(this, 8));
          this.btnClearPhone2.setOnClickListener(new AddDeleteUserClickListener(this, 9));
          this.btnClearPhone3.setOnClickListener(new AddDeleteUserClickListener(this, 10));
          this.btnClearPhone4.setOnClickListener(new AddDeleteUserClickListener(this, 11));
          this.pickContact1.setOnClickListener(new AddDeleteUserClickListener(this, 1));
          this.pickContact2.setOnClickListener(new AddDeleteUserClickListener(this, 2));
          this.pickContact3.setOnClickListener(new AddDeleteUserClickListener(this, 3));
          this.pickContact4.setOnClickListener(new AddDeleteUserClickListener(this, 4));
        } catch (Exception e) {
      e.printStackTrace();
    }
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

    // A fresh handler and link are built on every resume because onPause disconnects the previous
    // link.
    this.socketCallback = new ActivityMessageHandler(this, 1);

    // Any earlier link is disconnected first, so the old one is closed before the new one is
    // built.
    if (this.socketConnection != null) {
      Socket_Connect.disconnect();
    }
    this.socketConnection = new Socket_Connect(this, this.socketCallback);

    // The "*ID*" command is sent only after the new connection object exists.
    protocol.PacketSigner.sendCommand(this.sessionManager, new StringBuilder("*ID*"), "", true);
    this.connecting = false;
  }

  /**
   * Only captions containing "{" are handled; data is parsed as JSON and mapped by Gson onto
   * car_onlineModel.
   */
  public final void onDataReceived(String caption, String data) {
    if (caption.contains("{")) {
      JSONObject objJSON = null;
      final var car_list = new ArrayList<car_onlineModel>();
      try {
        objJSON = new JSONObject(data);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      final var carModel = new Gson().fromJson(objJSON.toString(), car_onlineModel.class);
      // check reseive correct data to show
      if (carModel.getCar_code().equals(this.sessionManager.getCarCode())) {
        // Data carrying a car code other than the session's is dropped by the check above; here,
        // edits in progress take priority over incoming data.
        if (!this.editingDisabled) {
          // hide progressdialog
          try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
              this.progressDialog.dismiss();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // save & update data
          car_list.add(carModel);
          // The one-element list is handed to the repository to be saved before the fields are
          // filled.
          this.carListHelper.saveCarList(car_list);
          // show phone data
          if (car_list.size() > 0) {
            var car = car_list.get(0);
            // A null phone leaves its field untouched, while an empty one shows the "+98" prefix
            // so the user can type the rest; the same rule applies to all four phones.
            if (car.getPhone1() != null) {
              if (car.getPhone1().equals("")) {
                this.phone1Input.setText("+98");
              } else {
                this.phone1Input.setText(car.getPhone1());
              }
            }
            if (car.getPhone2() != null) {
              if (car.getPhone2().equals("")) {
                this.phone2Input.setText("+98");
              } else {
                this.phone2Input.setText(car.getPhone2());
              }
            }
            if (car.getPhone3() != null) {
              if (car.getPhone3().equals("")) {
                this.phone3Input.setText("+98");
              } else {
                this.phone3Input.setText(car.getPhone3());
              }
            }
            if (car.getPhone4() != null) {
              if (car.getPhone4().equals("")) {
                this.phone4Input.setText("+98");
              } else {
                this.phone4Input.setText(car.getPhone4());
              }
            }
          }
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    this.player.release();
    super.onDestroy();
  }
}
