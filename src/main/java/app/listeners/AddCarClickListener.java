/*
 * Handles the add-car dialog's clicks, with the index given at construction choosing the action.
 * Index 0 opens the phone contact picker with request code 1, and index 1 finishes the dialog. Any
 * other index reads the phone and description inputs, shows a progress dialog, and sets up a fresh
 * message handler and socket connection. It then sends the device id command through
 * Socket_Connect.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;

import app.ui.listeners.ActivityMessageHandler;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_AddCar;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

public final class AddCarClickListener implements View.OnClickListener {
    private final int index;
    private final Dialog_AddCar car;

    public AddCarClickListener(Dialog_AddCar car, int index){
        this.index = index;
        this.car = car;
    }

    @Override
    public final void onClick(View view) {
        switch(index){
            case 0:
                car.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1);
                break;
            case 1:
                car.finish();
                break;
            default:
                // The phone number is trimmed and all spaces are removed, so " 0912 345 " becomes
                // "0912345".
                car.phoneDevice = car.phoneInput.getText().toString().trim().replace(" ", "");
                // The car code is trimmed and lowercased.
                car.carCode = car.descriptionInput.getText().toString().trim().toLowerCase();
                String message = car.getString(R.string.add_car_wait);
                // The progress dialog is built once and reused. Showing it only when hidden keeps
                // repeated clicks from reopening it.
                if (car.progressDialog == null) {
                    car.progressDialog = new ProgressDialog(car);
                    car.progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                    car.progressDialog.setCancelable(true);
                    car.progressDialog.setMessage(message);
                }
                if (!car.progressDialog.isShowing()) {
                    car.progressDialog.show();
                }
                car.messageHandler = new ActivityMessageHandler(car, 11);
                // Drop any previous connection before opening a new one and sending the id command
                if (car.socketConnect != null) {
                    Socket_Connect.disconnect();
                }
                car.socketConnect = new Socket_Connect(car, car.messageHandler);
                // The command is "*ID*" followed by the trimmed device id from the session
                // manager.
                Socket_Connect.sendMessage("*ID*" + car.sessionManager.getDeviceId().trim(), "", true);
        }
    }

}
