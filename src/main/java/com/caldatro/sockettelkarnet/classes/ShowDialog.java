/*
 * Builds an AlertDialog on the given screen with the message, one of three titles and an OK
 * button. showError, showSuccess and showMessage differ only in the title; the non-cancelable
 * variant also ignores back presses and outside touches.
 */
package com.caldatro.sockettelkarnet.classes;

import android.app.Activity;
import android.app.AlertDialog;

import com.caldatro.sockettelkarnet.R;

/**
 * Shows a screen's error, success and plain messages in a dialog with an OK button.
 */
public class ShowDialog {

    public final Activity activity;

    public ShowDialog(Activity activity) {
        this.activity = activity;
    }

    public void showError(String message) {
        show(R.string.dialog_error_title, message, true);
    }

    public void showSuccess(String message) {
        show(R.string.dialog_success_title, message, true);
    }

    public void showMessage(String message) {
        show(R.string.dialog_message_title, message, true);
    }

    /** A message that only its OK button closes. */
    public void showNonCancelableMessage(String message) {
        show(R.string.dialog_message_title, message, false);
    }

    private void show(int title, String message, boolean cancelable) {
        // A finishing screen has no usable window for a dialog, so the message is dropped.
        if (activity.isFinishing()) {
            return;
        }
        // A null listener on the positive button means OK only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }
}
