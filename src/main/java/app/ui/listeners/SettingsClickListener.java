/*
 * Handles the buttons of the Act_Btn_Setting screen, one per type. Every branch first plays the
 * activity's click sound when the session has sound enabled, then acts. Types 0, 1, 5, 6, 7 and 8
 * open a screen, type 2 checks for an app update and type 3 asks before sending a message. Type 4
 * replaces this screen with the login profile screen, and any other type opens the error settings.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_AddDeleteUser;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Setting;
import com.caldatro.sockettelkarnet.activites.Act_ChangePasswordPannel;
import com.caldatro.sockettelkarnet.activites.Act_LoginProfile;
import com.caldatro.sockettelkarnet.activites.Act_SettingErrors;
import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;
import com.caldatro.sockettelkarnet.activites.SpeedActivity;
import com.caldatro.sockettelkarnet.classes.UpdateApp;
import com.caldatro.sockettelkarnet.dialogActivity.Act_DefineLoginPass;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_SettingSound;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Screen whose session, sound player, api service, app context and car id the branches read.
     */
    public final Act_Btn_Setting setting;
    public final int type;

    public SettingsClickListener(Act_Btn_Setting setting, int type) {
        this.type = type;
        this.setting = setting;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                Act_Btn_Setting setting = this.setting;
                // The sound depends only on the session flag; the screen change happens either
                // way.
                if (setting.sessionManager.isSoundEnabled()) {
                    setting.player.start();
                }
                setting.startActivity(new Intent(setting, Act_ChangePasswordPannel.class));
                return;
            }
            case 1: {
                Act_Btn_Setting setting = this.setting;
                if (setting.sessionManager.isSoundEnabled()) {
                    setting.player.start();
                }
                setting.startActivity(new Intent(setting, Dialog_SettingSound.class));
                return;
            }
            case 2: {
                Act_Btn_Setting setting = this.setting;
                if (setting.sessionManager.isSoundEnabled()) {
                    setting.player.start();
                }
                // The static UpdateApp.activity is assigned to this screen before checkForUpdate
                // is called with the screen's apiService and true.
                UpdateApp.activity = setting;
                UpdateApp.checkForUpdate(setting.apiService, true);
                return;
            }
            case 3: {
                Act_Btn_Setting setting = this.setting;
                if (setting.sessionManager.isSoundEnabled()) {
                    setting.player.start();
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(setting);
                dialog.setTitle("ارسال پیام");
                dialog.setMessage("آیا پیام ارسال شود؟");
                // The dialog title and message, in Persian, ask whether to send the message. Yes
                // hands this screen to DialogClickListener type 1, and no only dismisses the
                // dialog.
                dialog.setPositiveButton("بله", new DialogClickListener(1, setting));
                dialog.setNegativeButton("خیر", new DismissDialogListener());
                dialog.show();
                return;

            }
            case 4: {
                Act_Btn_Setting setting = this.setting;
                if (setting.sessionManager.isSoundEnabled()) {
                    setting.player.start();
                }
                // This is the only branch that finishes the settings screen, so back from the
                // profile screen does not return here.
                setting.startActivity(new Intent(setting, Act_LoginProfile.class));
                setting.finish();
                return;
            }
            case 5: {
                Act_Btn_Setting setting = this.setting;
                if (setting.sessionManager.isSoundEnabled()) {
                    setting.player.start();
                }
                Intent intent = new Intent(setting, Act_AddDeleteUser.class);
                // Act_AddDeleteUser receives this screen's carId under the extra key "id".
                intent.putExtra("id", setting.carId);
                setting.startActivity(intent);
                return;
            }
            case 6: {
                Act_Btn_Setting setting = this.setting;
                if (setting.sessionManager.isSoundEnabled()) {
                    setting.player.start();
                }
                setting.startActivity(new Intent(setting, Act_ShowAndNewCar.class));
                return;
            }
            case 7: {
                Act_Btn_Setting setting = this.setting;
                if (setting.sessionManager.isSoundEnabled()) {
                    setting.player.start();
                }
                // appContext only supplies the package for the component; the start still goes
                // through the activity, so no new-task flag is needed.
                setting.startActivity(new Intent(setting.appContext, SpeedActivity.class));
                return;
            }
            case 8: {
                Act_Btn_Setting setting = this.setting;
                if (setting.sessionManager.isSoundEnabled()) {
                    setting.player.start();
                }
                setting.startActivity(new Intent(setting, Act_DefineLoginPass.class));
                return;
            }
            // Any type above 8, or a negative one, opens Act_SettingErrors.
            default: {
                Act_Btn_Setting setting = this.setting;
                if (setting.sessionManager.isSoundEnabled()) {
                    setting.player.start();
                }
                setting.startActivity(new Intent(setting, Act_SettingErrors.class));
            }
        }
    }
}
