/*
 * Holds one snackbar's view, timing settings and insets. showView queues the show on the view,
 * dispatchDismiss routes hiding through a Handler shared by every snackbar, and onViewHidden then
 * detaches the view. Insets reach the layout only when updateMargins copies them.
 */
package app.snackbar;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * A snackbar: its view in a container, the animation settings, and the window insets its margins
 * follow. Showing and hiding run on the main thread through SnackbarHandlerCallback.
 */
public class BaseSnackbar {
    public static final String TAG = "BaseSnackbar";
    /**
     * Static and bound to the main looper, so dismiss messages sent from any thread are handled on
     * the main thread by one SnackbarHandlerCallback.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper(), new SnackbarHandlerCallback());

    public Context context;
    public ViewGroup container;
    public SnackbarView view;
    public SnackbarContentLayout contentLayout;
    public AccessibilityManager accessibilityManager;
    public int slideDuration;
    public int fadeInDuration;
    public int fadeOutDuration;
    public TimeInterpolator fadeInterpolator;
    public TimeInterpolator scaleInterpolator;
    public TimeInterpolator linearOutSlowIn;
    public float swipeSensitivity;
    public int insetLeft;
    public int insetRight;
    public int insetBottom;
    public int gestureInset;
    public int appliedGestureInset;
    /** Set while the show waits for the view's first layout. */
    public boolean pendingShow;

    /** Animates the view in once it is laid out. */
    public void showView() {
        // Cleared before posting, so the flag stops reporting a wait once the show is queued.
        pendingShow = false;
        // Posting runs the kind 2 work later from the view's UI-thread queue rather than inline.
        view.post(new SnackbarRunnable(this, 2));
    }

    /** Sets the view's side and bottom margins to the window insets. */
    public void updateMargins() {
        // Layout params without margins are left untouched, and no layout is requested.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.leftMargin = insetLeft;
            params.rightMargin = insetRight;
            params.bottomMargin = insetBottom;
            // New margins only take effect after a layout pass.
            view.requestLayout();
        }
    }

    /** Hides the snackbar for the given dismiss event. */
    public void dispatchDismiss(int event) {
        // The message carries what 1, arg1 the event and obj this snackbar; the shared callback
        // reads them on the main thread.
        handler.obtainMessage(1, event, 0, this).sendToTarget();
    }

    /** Nothing here listens for the shown state. */
    public void onViewShown() {
    }

    /** Takes the hidden view out of its container. */
    public void onViewHidden() {
        ViewParent parent = view.getParent();
        // A detached view has no ViewGroup parent, so a repeated call does nothing.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
