/*
 * Wraps one of two deferred actions as a Kotlin no-argument function, picked by the mode set at
 * construction. Mode 0 builds a mutable, updating PendingIntent for GeofenceJobService. Any other
 * mode reports the activity as fully drawn.
 */
package app.geofence.ui;

import android.app.PendingIntent;
import android.content.Intent;

import com.caldatro.sockettelkarnet.MyApplication;

import app.input.ProfileHolder;

import kotlin.jvm.functions.Function0;

public final class ActionThunk implements Function0 {

    public final int mode;
    public final Object target;

    @Override
    public final Object invoke() {
        // The target's type must match the mode, or the cast below throws ClassCastException.
        switch (this.mode) {
            case 0:
                // holder.payload must be the MyApplication, which serves as the context for both
                // the Intent and the PendingIntent.
                ProfileHolder holder = (ProfileHolder) this.target;
                // Request code 0 means repeated calls refer to the same PendingIntent.
                return PendingIntent.getService((MyApplication) holder.payload, 0, new Intent((MyApplication) holder.payload, GeofenceJobService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // Every mode other than 0 lands here and returns null.
            default:
                ((androidx.fragment.app.FragmentActivity) this.target).reportFullyDrawn();
                return null;
        }
    }

    public ActionThunk(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
