/*
 * Shows two sound switches, starting each from values stored through SessionManager. Their changes
 * go to SoundSettingCheckedListener, using index 0 for the general sound switch and 1 for the
 * alarm switch.
 */
package com.caldatro.sockettelkarnet.dialogActivity;

import app.listeners.SoundSettingCheckedListener;

import android.os.Bundle;
import android.widget.Switch;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;

import androidx.appcompat.app.AppCompatActivity;

public class Dialog_SettingSound extends AppCompatActivity {

    public SessionManager sessionManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingsound);
        Switch switch_sound = findViewById(R.id.swich_sound);
        Switch switch_soundalarm = findViewById(R.id.swich_soundalarm);

        sessionManager = new SessionManager(getApplicationContext());
        switch_sound.setChecked(sessionManager.isSoundEnabled());
        // The alarm switch reads the "soundalarm" preference directly and starts on when that key
        // was never stored.
        switch_soundalarm.setChecked(sessionManager.preferences.getBoolean("soundalarm", true));

        switch_sound.setOnCheckedChangeListener(new SoundSettingCheckedListener(this, 0));
        switch_soundalarm.setOnCheckedChangeListener(new SoundSettingCheckedListener(this, 1));

    }

}
