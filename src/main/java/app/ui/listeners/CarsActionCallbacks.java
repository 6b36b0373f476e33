/*
 * Implements four car-list listener interfaces by acting on Act_ShowCars. A delete request hands
 * the car's id and code back to the caller and closes the screen. Edit opens the rename dialog,
 * and showWarranty builds and shows a warranty dialog. Sync either opens the delete dialog or
 * drops the car locally. The rename and delete dialogs are both started with request code 1.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.adapters.CarDeleteListener;
import app.adapters.CarEditListener;
import app.adapters.CarSyncListener;
import app.adapters.WarrantyListener;

import app.sync.CarRepository;

import app.ui.CarCallbacks;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_ShowCars;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_Delete;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_RenameNameCar;

import dialog.AlertDialogBuilder;
import dialog.AlertDialogHolder;

public final class CarsActionCallbacks implements CarDeleteListener, CarEditListener, CarSyncListener, WarrantyListener {
	public final Act_ShowCars activity;

	public CarsActionCallbacks(Act_ShowCars activity) {
		this.activity = activity;
	}

	@Override
	public void delete(int carId, String carCode) {
		Act_ShowCars showCarsActivity = this.activity;
		showCarsActivity.getClass();
		Intent intent = new Intent();
		intent.putExtra("idcar", carId);
		intent.putExtra("codecar", carCode);
		// The caller gets idcar and codecar under result code RESULT_CANCELED, and
		// then this screen closes.
		showCarsActivity.setResult(Activity.RESULT_CANCELED, intent);
		showCarsActivity.finish();
	}

	@Override
	public void edit(String carCode, int carId, String carName, int carModel, String phoneDevice) {
		Act_ShowCars showCarsActivity = this.activity;
		showCarsActivity.getClass();
		// The rename dialog receives the car's code, id, name, model and phone device as extras,
		// and its result comes back under request code 1.
		Intent intent = new Intent(showCarsActivity.context, Dialog_RenameNameCar.class);
		intent.putExtra("car_code", carCode);
		intent.putExtra("car_id", carId);
		intent.putExtra("car_name", carName);
		intent.putExtra("car_model", carModel);
		intent.putExtra("phone_device", phoneDevice);
		showCarsActivity.startActivityForResult(intent, 1);
	}

	@Override
	public void showWarranty(int warrantyDays, int carId, String warrantyDate) {
		Act_ShowCars showCarsActivity = this.activity;
		showCarsActivity.getClass();
		View carWarrantyDialog = LayoutInflater.from(showCarsActivity).inflate(R.layout.custom_car_warranty, null);
		TextView textViewTextWarranty = carWarrantyDialog.findViewById(R.id.textViewTextWarranty);
		TextView textViewWarrantyDate = carWarrantyDialog.findViewById(R.id.textViewWarrantyDate);
		Button btnCancelDialog = carWarrantyDialog.findViewById(R.id.btnCancelDialog);
		Button btnCarSubscription = carWarrantyDialog.findViewById(R.id.btnCarSubscription);
		// The day count gets the word " روز" appended, so 30 shows as "30 روز". The date string
		// goes into textViewTextWarranty.
		textViewWarrantyDate.setText(warrantyDays + " روز");
		textViewTextWarranty.setText(warrantyDate);
		CarCallbacks carCallbacks = new CarCallbacks(showCarsActivity);
		// CarCallbacks built from the activity exposes its dialog builder as target. The custom
		// view and cancelable are set on that builder before create, so the created dialog uses
		// them.
		AlertDialogBuilder builder = (AlertDialogBuilder) carCallbacks.target;
		builder.customView = carWarrantyDialog;
		builder.cancelable = true;
		AlertDialogHolder dialog = carCallbacks.create();
		dialog.show();
		// Mode 1 sends CarSubscriptionClickListener into its Act_ShowCars branch.
		btnCarSubscription.setOnClickListener(new CarSubscriptionClickListener(showCarsActivity, carId, dialog, 1));
		btnCancelDialog.setOnClickListener(new DialogDismissClickListener(dialog));
	}

	@Override
	public void sync(int carId, int mode) {
		// Mode 1 opens Dialog_Delete for a result under request code 1. Any other mode removes the
		// car from CarRepository and refreshes the adapter without asking.
		if (mode == 1) {
			Act_ShowCars showCarsActivity = this.activity;
			showCarsActivity.getClass();
			Intent intent = new Intent(showCarsActivity.context, Dialog_Delete.class);
			intent.putExtra("car_id", carId);
			showCarsActivity.startActivityForResult(intent, 1);
			return;
		}
		Act_ShowCars showCarsActivity2 = this.activity;
		showCarsActivity2.carStore.getClass();
		CarRepository.remove(carId);
		showCarsActivity2.carAdapter.notifyDataSetChanged();
	}
}
