/*
 * One class serves every button of the connect screen, and the kind fixed at construction chooses
 * the branch. Each branch either builds a confirmation dialog or starts one activity, and nothing
 * runs after the switch.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_Active_GPRS;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Connect_Device;
import com.caldatro.sockettelkarnet.activites.Act_SettingErrors;
import com.caldatro.sockettelkarnet.activites.Sharj;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_Power;

/**
 * The connect screen's buttons. Kind 0 asks whether the device should ring (DialogClickListener
 * mode 0 sends "*ring"), 1 to 3 open the GPRS, charge and power screens, and any other kind opens
 * the device settings. Each click first plays the click sound when the session has sound enabled.
 */
public final class ConnectClickListener implements View.OnClickListener {

    public final Act_Btn_Connect_Device activity;
    public final int kind;

    public ConnectClickListener(Act_Btn_Connect_Device activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Act_Btn_Connect_Device a = this.activity;
        // The sound check runs before the switch, so every kind, the dialog one included, plays
        // the click when sound is enabled.
        if (a.sessionManager.isSoundEnabled()) {
            a.player.start();
        }
        switch (kind) {
            case 0: {
                AlertDialog.Builder dialog = new AlertDialog.Builder(a);
                dialog.setTitle("زنگ ردیاب");
                dialog.setMessage("آیا ردیاب زنگ بزند؟");
                // The ring only follows the positive button; AlertDialog closes itself after
                // either button is pressed.
                dialog.setPositiveButton("بله", new DialogClickListener(0, a));
                dialog.setNegativeButton("خیر", new DismissDialogListener());
                dialog.show();
                return;
            }
            // Each start uses this activity as context, so the new screen opens on top of the
            // connect screen.
            case 1:
                a.startActivity(new Intent(a, Act_Active_GPRS.class));
                return;
            case 2:
                a.startActivity(new Intent(a, Sharj.class));
                return;
            case 3:
                a.startActivity(new Intent(a, Dialog_Power.class));
                return;
            // Any kind below 0 or above 3 lands here, so an unexpected kind opens the settings
            // screen rather than doing nothing.
            default:
                a.startActivity(new Intent(a, Act_SettingErrors.class));
        }
    }
}
