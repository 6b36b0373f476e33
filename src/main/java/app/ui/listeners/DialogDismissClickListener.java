package app.ui.listeners;

import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;
import com.caldatro.sockettelkarnet.activites.Act_ShowCars;

import dialog.AlertDialogHolder;

public final class DialogDismissClickListener implements View.OnClickListener {
	public final int mode;
	public final AlertDialogHolder dialog;

	public DialogDismissClickListener(AlertDialogHolder alertDialogHolder, int mode) {
		this.mode = mode;
		this.dialog = alertDialogHolder;
	}

	@Override
	public final void onClick(View view) {
		AlertDialogHolder dialog = this.dialog;
		// Both modes dismiss the same dialog. The mode only selects which activity's DEFAULT_VALUE
		// is read.
		switch (this.mode) {
			case 0:
				int defaultValue = Act_ShowAndNewCar.DEFAULT_VALUE;
				dialog.dismiss();
				return;
			default:
				int defaultValue2 = Act_ShowCars.DEFAULT_VALUE;
				dialog.dismiss();
		}
	}
}
