/*
 * Saves a switch's checked state as soon as it changes. Index 0 stores it under "soundbutton", and
 * any other index stores it under "soundalarm".
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.caldatro.sockettelkarnet.dialogActivity.Dialog_SettingSound;

public final class SoundSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Dialog_SettingSound sound;
    private final int index;

    public SoundSettingCheckedListener(Dialog_SettingSound sound, int index){
        this.index = index;
        this.sound = sound;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (index){
            case 0: {
                SharedPreferences.Editor editor = sound.sessionManager.editor;
                editor.putBoolean("soundbutton", isChecked);
                // commit() writes synchronously, so the preference is saved before the callback
                // returns.
                editor.commit();
                break;
            }
            default: {
                SharedPreferences.Editor editor = sound.sessionManager.editor;
                editor.putBoolean("soundalarm", isChecked);
                editor.commit();
            }
        }
    }

}
