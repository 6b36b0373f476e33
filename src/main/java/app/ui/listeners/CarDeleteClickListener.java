/*
 * Dialog button handler for a car on the show-and-new-car screen. Action 1 shows a progress dialog
 * the user cannot cancel, then asks the API service to delete the car and hands the reply to
 * CarCallbacks. Any other action removes the car from CarRepository and redraws the list at once.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import app.ui.CarCallbacks;

import app.sync.CarRepository;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;

public final class CarDeleteClickListener implements DialogInterface.OnClickListener {
	public final Act_ShowAndNewCar activity;
	public final int action;
	public final int carId;

	public CarDeleteClickListener(Act_ShowAndNewCar activity, int action, int carId) {
		this.activity = activity;
		this.action = action;
		this.carId = carId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Act_ShowAndNewCar carActivity = this.activity;
		int action = this.action;
		int carId = this.carId;
		if (action == 1) {
			String message = carActivity.getString(R.string.waitApiServer);
			try {
				// The progress dialog is created only once and kept on the activity for later
				// clicks; it is shown only when it is not already visible.
				if (carActivity.progressDialog == null) {
					carActivity.progressDialog = new ProgressDialog(carActivity);
					carActivity.progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
					carActivity.progressDialog.setCancelable(false);
					carActivity.progressDialog.setMessage(message);
				}
				if (!carActivity.progressDialog.isShowing()) {
					// Errors while showing the dialog are printed and otherwise ignored, so the
					// delete request below is still enqueued.
					try {
						carActivity.progressDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			carActivity.apiService.delete(carId, 1).enqueue(new CarCallbacks(carId, 2, carActivity));
		} else {
			// The getClass call throws NullPointerException when carStore is null; otherwise the
			// removal goes through the static CarRepository.remove.
			carActivity.carStore.getClass();
			CarRepository.remove(carId);
			carActivity.showCarList();
		}
	}
}
