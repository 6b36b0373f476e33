/*
 * FrameLayout that carries two public fields for its snackbar: animationMode, also read through
 * getAnimationMode, and isAddingToContainer, which starts false.
 */
package app.snackbar;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a snackbar shows; animationMode 1 fades and scales it in and out, any other value
 * slides it.
 */
public class SnackbarView extends FrameLayout {
    /** Raised by the snackbar only while it adds this view to its container. */
    public boolean isAddingToContainer;
    public int animationMode;

    public SnackbarView(Context context) {
        super(context);
    }

    public int getAnimationMode() {
        return animationMode;
    }
}
