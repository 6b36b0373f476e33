/*
 * Screen that edits one car. The name and phone arrive as extras, and a contact pick can fill the
 * phone. saveCar writes both into the Realm CarModel with that id, then sends the updated car,
 * serialized by SyncService.carModels, to sendCarModels. The screen closes with result 1 even when
 * no stored car matched.
 */
package com.caldatro.sockettelkarnet.dialogActivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import api.AuthApiClient;

import app.listeners.RenameCarClickListener;

import callbacks.UpdateCarModelCallback;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.SyncService;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.models.CarModel;

import androidx.appcompat.app.AppCompatActivity;

import io.realm.Realm;

import java.util.List;

/**
 * Edits a stored car's name and device phone number, on the phone and on the web API (the phone can be picked from the contacts).
 * Saving closes the screen with result code 1.
 */
public class Dialog_RenameNameCar extends AppCompatActivity {
    public EditText nameInput;
    public EditText phoneInput;
    public int carId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename_name_car);
        Intent intent = getIntent();
        // 0 when the intent has no car_id; saveCar then matches only a car whose id is 0.
        carId = intent.getIntExtra("car_id", 0);
        nameInput = findViewById(R.id.rename_car_name);
        phoneInput = findViewById(R.id.rename_car_phone);
        // A missing extra gives null, which shows as an empty field.
        nameInput.setText(intent.getStringExtra("car_name"));
        phoneInput.setText(intent.getStringExtra("phone_device"));
        findViewById(R.id.rename_contact_icon).setOnClickListener(new RenameCarClickListener(this, 0));
        findViewById(R.id.btn_no).setOnClickListener(new RenameCarClickListener(this, 1));
        findViewById(R.id.btn_save).setOnClickListener(new RenameCarClickListener(this, 2));
    }

    /**
     * Takes the picked contact's number as 11 digits with a leading 0 (a 98 prefix becomes 0).
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer with request code 1 and a contact uri is read.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            // All non-digits are stripped. "+98 912 345 6789" becomes "989123456789" and then
            // "09123456789"; "0912-345-6789" becomes "09123456789" directly.
            String phoneNumber = cursor.getString(0).replaceAll("[^0-9]", "");
            if (phoneNumber.startsWith("98")) {
                phoneNumber = "0" + phoneNumber.substring(2);
            }
            // Any other length is rejected with a toast, and the field keeps its previous text.
            if (phoneNumber.length() == 11) {
                phoneInput.setText(phoneNumber);
            } else {
                Toast.makeText(this, R.string.wrong_mobile_number, Toast.LENGTH_LONG).show();
            }
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();
    }

    public final void btn_no(View view) {
        finish();
    }

    /**
     * Saves the new name and phone on the stored car and sends the car to the web API as SyncService
     * does. An empty name is refused.
     */
    public final void saveCar(View view) {
        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        // The phone is not checked, so it may be saved empty.
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.car_name_empty, Toast.LENGTH_LONG).show();
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The lookup and the edits happen inside the transaction, as Realm requires for changing a
        // managed object.
        CarModel car = realm.where(CarModel.class).equalTo("id", carId).findFirst();
        if (car != null) {
            car.setCar_name(name);
            car.setPhone(phone);
        }
        // The transaction is committed even when no car matched; it then changes nothing.
        realm.commitTransaction();
        // car is still a managed Realm object here, so it must be read before realm.close() below;
        // reading it after the close would throw.
        if (car != null) {
            // The web API keeps the new name too, so the next list it sends does not revert it.
            String data = SyncService.carModels(new SessionManager(this), List.of(car));
            new AuthApiClient(100).apiService.sendCarModels(data).enqueue(new UpdateCarModelCallback(4));
        }
        // Closed only after the car has been serialized and the request queued.
        realm.close();
        // The result is set without waiting for the web API; UpdateCarModelCallback(4) receives
        // its answer.
        setResult(1);
        finish();
    }
}
