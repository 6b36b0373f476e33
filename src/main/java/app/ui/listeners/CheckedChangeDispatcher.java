/*
 * Routes a compound button's checked-state change by the type given at construction. Type 0 saves
 * the new state under the "activeDeactiveNotif" key through the session editor of the
 * Act_Btn_Setting passed as callback. Any other type hands the event to the listener that a Chip
 * keeps in a private field, which is read by reflection. The callback must match the type, an
 * Act_Btn_Setting for 0 and a Chip otherwise, or the cast fails when the button toggles.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Setting;
import com.caldatro.sockettelkarnet.classes.SessionManager;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final KeyEvent.Callback callback;

    public CheckedChangeDispatcher(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (type) {
            case 0: {
                SessionManager sessionManager = ((Act_Btn_Setting)callback).sessionManager;
                sessionManager.getClass();
                SharedPreferences.Editor editor = sessionManager.editor;
                editor.putBoolean("activeDeactiveNotif", isChecked);
                // commit() writes synchronously, so the new value is stored before this method
                // returns.
                editor.commit();
                return;
            }
            default: {
                Chip chip = (Chip)callback;
                CompoundButton.OnCheckedChangeListener checkedChangeListener = internalListener(chip);
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
            }
        }
    }

    /** The chip's own listener, which the material library keeps private. */
    private static CompoundButton.OnCheckedChangeListener internalListener(Chip chip) {
        try {
            java.lang.reflect.Field field = Chip.class.getDeclaredField("onCheckedChangeListenerInternal");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            // If the field is absent or cannot be read, null comes back and onCheckedChanged
            // forwards nothing.
            return null;
        }
    }
}
