package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Setting;
import com.caldatro.sockettelkarnet.classes.SessionManager;

/**
 * The type fixes what callback must be. 0 expects an Act_Btn_Setting and any other value expects a
 * Chip. A mismatched pair throws ClassCastException on the first toggle.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final KeyEvent.Callback callback;

    public CheckedChangeDispatcher(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (type) {
            case 0: {
                SessionManager sessionManager = ((Act_Btn_Setting)callback).sessionManager;
                sessionManager.getClass();
                SharedPreferences.Editor editor = sessionManager.editor;
                // The switch state is kept under "activeDeactiveNotif". commit writes
                // synchronously, so the value is stored before this returns.
                editor.putBoolean("activeDeactiveNotif", isChecked);
                editor.commit();
                return;
            }
            default: {
                Chip chip = (Chip)callback;
                // The change is forwarded only when the chip has its own listener set. With none,
                // it is dropped.
                CompoundButton.OnCheckedChangeListener checkedChangeListener = chip.q;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
            }
        }
    }
}
