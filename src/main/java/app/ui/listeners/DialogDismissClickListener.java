/*
 * Click listener that dismisses one alert dialog holder; it is used for the warranty dialog's
 * cancel button.
 */
package app.ui.listeners;

import android.view.View;

import dialog.AlertDialogHolder;

public final class DialogDismissClickListener implements View.OnClickListener {
	public final AlertDialogHolder dialog;

	public DialogDismissClickListener(AlertDialogHolder alertDialogHolder) {
		this.dialog = alertDialogHolder;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
