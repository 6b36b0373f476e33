package app.ui.listeners;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.caldatro.sockettelkarnet.activites.Act_Btn_Connect_Device;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Setting;
import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;

/**
 * Every type value, including unknown ones, ends by dismissing the dialog. Types 0 to 2 differ
 * only in first reading a static field of another activity into a local.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public final int type;

    public DismissDialogListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                int i = Act_Btn_Connect_Device.DEFAULT_FLAG;
                dialog.dismiss();
                return;
            }
            case 1: {
                PackageInfo packageInfo = Act_Btn_Setting.packageInfo;
                dialog.dismiss();
                return;
            }
            case 2: {
                int i = Act_ShowAndNewCar.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }
}
