/*
 * Helpers for Android color state lists. One passes a list through unchanged, turning null into a
 * fully transparent single-color list and logging a warning on API 27 and below when the default
 * color is transparent but the enabled-pressed color is not. The other reports whether a drawable
 * state set pairs enabled with focus, press or hover.
 */
package app.ui.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import io.sentry.android.core.SentryLogcatAdapter;

public abstract class ColorStateUtils
{

   public static final String TAG = ColorStateUtils.class.getSimpleName();
   public static final int[] enabledPressedState = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    public static ColorStateList ensureVisibleDefault(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return ColorStateList.valueOf(0);
        } else {
            // Only a warning is logged; the list is still returned exactly as given.
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(enabledPressedState, 0)) != 0) {
                SentryLogcatAdapter.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }

            return colorStateList;
        }
    }

    /**
     * Both flags must be seen, in any order. {state_enabled, state_pressed} returns true,
     * {state_pressed} alone returns false, and an empty array returns false.
     */
    public static boolean isInteractiveState(int[] stateSet) {
    boolean hasEnabledState = false;
        boolean hasInteractiveState = false;

       for(int state : stateSet) {

           if(state == android.R.attr.state_enabled) {
               hasEnabledState = true;
           }else if(state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
               hasInteractiveState = true;
           }

        }

        return hasEnabledState && hasInteractiveState;
    }
}
