package app.ui.listeners;

import android.view.View;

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
		// Both modes dismiss the same dialog.
		switch (this.mode) {
			case 0:
				dialog.dismiss();
				return;
			default:
				dialog.dismiss();
		}
	}
}
