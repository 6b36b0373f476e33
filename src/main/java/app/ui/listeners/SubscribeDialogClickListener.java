/*
 * Handles the subscription dialog's buttons: action 0 opens a payment page in a browser with the
 * user's mobile number and the current car id as query parameters, and any other action closes the
 * dialog and finishes the screen.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caldatro.sockettelkarnet.activites.Act_ShowOnLineLocation;

/**
 * Dialog click listener that either opens the subscription page or closes the screen.
 */
public final class SubscribeDialogClickListener implements DialogInterface.OnClickListener {

    public final Act_ShowOnLineLocation activity;
    // 0 = subscribe, default = close
    public final int action;

    public SubscribeDialogClickListener(Act_ShowOnLineLocation activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: // subscribe
                dialog.dismiss();
                // Uri.Builder encodes each query value, so a mobile value with special characters
                // stays valid; the car id is turned into text with String.valueOf.
                String payUrl = Uri.parse("https://subs.example/").buildUpon()
                        .appendQueryParameter("mobile", activity.sessionManager.getMobile())
                        .appendQueryParameter("cid", String.valueOf(activity.carId))
                        .build().toString();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
                break;
            default: // close
                dialog.dismiss();
                activity.finish();
                break;
        }
    }
}
