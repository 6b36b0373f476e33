/*
 * Opens a subscription web page for a car and dismisses the dialog that holds the button. Mode 0
 * expects the host to be Act_ShowAndNewCar, and any other mode expects Act_ShowCars. Both branches
 * build the same URL, carrying the session's mobile number and the car id as query parameters.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;
import com.caldatro.sockettelkarnet.activites.Act_ShowCars;

import dialog.AlertDialogHolder;
import ui.BaseActivity;

public final class CarSubscriptionClickListener implements View.OnClickListener {

	public final int mode;
	public final BaseActivity host;
	public final  int carId;
	public final  AlertDialogHolder dialog;

	public CarSubscriptionClickListener(BaseActivity activity, int carId, AlertDialogHolder dialog, int mode) {
		this.mode = mode;
		this.host = activity;
		this.carId = carId;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		AlertDialogHolder dialog = this.dialog;
		int carId = this.carId;
		BaseActivity host = this.host;
		switch (this.mode) {
			case 0:
				Act_ShowAndNewCar carActivity = (Act_ShowAndNewCar) host;
				carActivity.getClass();
				// appendQueryParameter encodes each value. Car 42, for example, adds cid=42 after
				// the mobile parameter.
				String url = Uri.parse("https://subs.vehicle-portal.example/").buildUpon()
						.appendQueryParameter("mobile", carActivity.sessionManager.getMobile())
						.appendQueryParameter("cid", String.valueOf(carId))
						.build().toString();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// The activity is started from the host's context field; this flag lets that call
				// succeed even when the context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				carActivity.context.startActivity(intent);
				// The dialog is dismissed only after startActivity returns, so an exception from
				// the launch leaves it open.
				dialog.dismiss();
				return;
			default:
				Act_ShowCars showActivity = (Act_ShowCars) host;
				showActivity.getClass();
				String url1 = Uri.parse("https://subs.vehicle-portal.example/").buildUpon()
						.appendQueryParameter("mobile", showActivity.sessionManager.getMobile())
						.appendQueryParameter("cid", String.valueOf(carId))
						.build().toString();
				Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				showActivity.context.startActivity(intent2);
				dialog.dismiss();
		}
	}
}
