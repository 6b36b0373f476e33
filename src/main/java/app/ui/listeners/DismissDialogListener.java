/*
 * Closes whichever dialog it is attached to and ignores which button fired, so one instance suits
 * any button.
 */
package app.ui.listeners;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
