package app.snackbar;

import insets.InsetsListener;
import insets.WindowInsetValues;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SnackbarInsetsListener implements InsetsListener, SwipeDismissBehavior.OnDismissListener {
    public final BaseSnackbar snackbar;
    public SnackbarInsetsListener(BaseSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public WindowInsetValues applyInsets(View v, WindowInsetValues insets) {
        // The left, right and bottom insets are stored and the margins recomputed. The insets are
        // returned unconsumed.
        int inset = insets.getInsetLeft();
        BaseSnackbar bar = this.snackbar;
        bar.insetLeft = inset;
        bar.insetRight = insets.getInsetRight();
        bar.insetBottom = insets.getInsetBottom();
        bar.updateMargins();
        return insets;
    }

    @Override
    public void onDismiss(View view) {
        // The view is set to GONE only while still attached. A dismiss is dispatched in every
        // case, with event 0.
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }

        this.snackbar.dispatchDismiss(0);
    }

    @Override
    public void onDragStateChanged(int state) {
        // A drag neither shows nor hides the snackbar.
    }
}
