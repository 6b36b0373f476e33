/*
 * A callback that may use up part of a view's insets and passes on the rest.
 */
package insets;

import android.view.View;

/**
 * Told the window insets a view gets; returns the insets that are left.
 */
public interface InsetsListener {
    WindowInsetValues applyInsets(View v, WindowInsetValues insets);
}
