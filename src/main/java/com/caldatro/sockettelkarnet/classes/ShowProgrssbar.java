/*
 * Keeps one ProgressDialog per screen, created on first use and then reused. Repeated showProgress
 * calls therefore change the message of the open dialog instead of stacking new dialogs.
 */
package com.caldatro.sockettelkarnet.classes;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A waiting dialog over a screen.
 */
public class ShowProgrssbar {

    public final Activity activity;
    public ProgressDialog progressDialog;

    public ShowProgrssbar(Activity activity) {
        this.activity = activity;
    }

    /** Shows a non-cancelable waiting dialog with message. */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            // Back cannot close it; only hideProgress does.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** Closes the waiting dialog when it is showing. */
    public void hideProgress() {
        // Does nothing if showProgress was never called or the dialog is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
