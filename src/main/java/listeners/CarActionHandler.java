/*
 * Turns the car list's adapter callbacks into actions on the Act_ShowAndNewCar screen: returning a
 * picked car to the caller, opening the rename dialog, showing the warranty dialog and confirming
 * removal. It keeps no state beyond the activity, so one instance can serve every row. Each method
 * acts as its code says, not as its interface name says: delete returns the chosen car and sync
 * asks to remove one.
 */
package listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.adapters.CarDeleteListener;
import app.adapters.CarEditListener;
import app.adapters.CarSyncListener;
import app.adapters.WarrantyListener;

import app.ui.CarCallbacks;
import app.ui.listeners.CarDeleteClickListener;
import app.ui.listeners.CarSubscriptionClickListener;
import app.ui.listeners.DialogDismissClickListener;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_RenameNameCar;

import dialog.AlertDialogBuilder;
import dialog.AlertDialogHolder;

/**
 * Receives car-list adapter events and acts on them through Act_ShowAndNewCar, as
 * CarsActionCallbacks does for Act_ShowCars; the remove icon here asks before deleting.
 */
public final class CarActionHandler implements CarDeleteListener, CarEditListener, CarSyncListener, WarrantyListener {
    /**
     * The screen that every dialog, intent and result here goes through.
     */
    public final Act_ShowAndNewCar activity;

    public CarActionHandler(Act_ShowAndNewCar activity) {
        this.activity = activity;
    }

    /**
     * Returns the picked car's id and code under result code 0 and closes the screen.
     */
    @Override
    public void delete(int carId, String carCode) {
        // The extra keys idcar and codecar are the contract with whichever screen started this one
        // for a result.
        Intent intent = new Intent();
        intent.putExtra("idcar", carId);
        intent.putExtra("codecar", carCode);
        // Calling finish right after setResult delivers this intent with result code 0 to the
        // starting screen's onActivityResult.
        activity.setResult(0, intent);
        activity.finish();
    }

    /**
     * Opens Dialog_RenameNameCar; its result code 1 makes the screen reload the list.
     */
    @Override
    public void edit(String carCode, int carId, String carName, int carModel, String phoneDevice) {
        // The five extras carry the car's current values to the rename dialog.
        Intent intent = new Intent(activity.context, Dialog_RenameNameCar.class);
        intent.putExtra("car_code", carCode);
        intent.putExtra("car_id", carId);
        intent.putExtra("car_name", carName);
        intent.putExtra("car_model", carModel);
        intent.putExtra("phone_device", phoneDevice);
        // Request code 1 lets the screen's onActivityResult tell this reply apart from others.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void showWarranty(int warrantyDays, int carId, String warrantyDate) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // until the dialog holds the view.
        View carWarrantyDialog = LayoutInflater.from(activity).inflate(R.layout.custom_car_warranty, null);
        TextView textViewTextWarranty = carWarrantyDialog.findViewById(R.id.textViewTextWarranty);
        TextView textViewWarrantyDate = carWarrantyDialog.findViewById(R.id.textViewWarrantyDate);
        Button btnCancelDialog = carWarrantyDialog.findViewById(R.id.btnCancelDialog);
        Button btnCarSubscription = carWarrantyDialog.findViewById(R.id.btnCarSubscription);
        // The day count gets a fixed suffix; the date string goes into the other text view.
        textViewWarrantyDate.setText(warrantyDays + " روز");
        textViewTextWarranty.setText(warrantyDate);
        CarCallbacks carCallbacks = new CarCallbacks(activity);
        // The builder is reached through CarCallbacks.target, hence the cast; its view and
        // cancelable flag are set before create is called.
        AlertDialogBuilder builder = (AlertDialogBuilder) carCallbacks.target;
        builder.customView = carWarrantyDialog;
        builder.cancelable = true;
        AlertDialogHolder dialog = carCallbacks.create();
        // The buttons get their listeners after show; they belong to the inflated view, so wiring
        // them while the dialog is open still works.
        dialog.show();
        // Mode 0 selects the Act_ShowAndNewCar branches.
        btnCarSubscription.setOnClickListener(new CarSubscriptionClickListener(activity, carId, dialog, 0));
        // The cancel listener gets the same dialog holder that show was called on, so it closes
        // this dialog only.
        btnCancelDialog.setOnClickListener(new DialogDismissClickListener(dialog));
    }

    /**
     * Asks before removing the car: a car stored on the server (sync 1) is deleted there first,
     * any other only from the device (CarDeleteClickListener).
     */
    @Override
    public void sync(int carId, int sync) {
        // A plain platform AlertDialog, unlike the warranty dialog. The No button has a null
        // listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_car_question)
                .setPositiveButton(R.string.yes, new CarDeleteClickListener(activity, sync, carId))
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .show();
    }
}
