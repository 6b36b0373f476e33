/*
 * Performs one of three snackbar jobs when run, chosen by mode. Mode 0 raises the bottom margin so
 * the view clears the gesture inset, mode 1 reports the view hidden, and any other mode makes the
 * view visible and starts its show animation. Modes other than 1 do nothing when the snackbar has
 * no view. The show is either a fade with a scale-up or a slide up from below, and a
 * SnackbarAnimator reports the view shown when it ends.
 */
package app.snackbar;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import io.sentry.android.core.SentryLogcatAdapter;

public final class SnackbarRunnable implements Runnable {
   public final BaseSnackbar snackbar;
    public final int mode;
    public SnackbarRunnable(BaseSnackbar snackbar, int mode) {
        this.mode = mode;
         this.snackbar = snackbar;
    }
    @Override
    public void run() {
        BaseSnackbar bar = this.snackbar;
        switch (mode) {
            case 0:
                if (bar.view != null) {
                    Context context = bar.context;
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Rect bounds;
                    // From API 30 the current window bounds are used; before that, the display's
                    // real size is taken as a rectangle anchored at 0,0.
                    if (Build.VERSION.SDK_INT >= 30) {
                        bounds = windowManager.getCurrentWindowMetrics().getBounds();
                    } else {
                        Display defaultDisplay = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getRealSize(point);
                        bounds = new Rect();
                        bounds.right = point.x;
                        bounds.bottom = point.y;
                    }
                    int screenHeight = bounds.height();
                    int[] windowLocation = new int[2];
                    View snackbarView = bar.view;
                    snackbarView.getLocationInWindow(windowLocation);
                    // This is the room left between the view's bottom and the screen's bottom,
                    // with the current translation added back so a slide in progress does not
                    // count. For example, a 2000 px screen with a 150 px view at y 1800 and
                    // translation 0 gives 50.
                    int extraBottomMarginGestureInset = screenHeight - (snackbarView.getHeight() + windowLocation[1]) + (int) snackbarView.getTranslationY();
                    // When there is already enough room, the inset is recorded as applied and the
                    // margin is left unchanged.
                    if (extraBottomMarginGestureInset >= bar.gestureInset) {
                        bar.appliedGestureInset = bar.gestureInset;
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = snackbarView.getLayoutParams();
                    // Without margin params there is no bottom margin to change, so a warning is
                    // logged and the inset is not recorded.
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                        SentryLogcatAdapter.w(BaseSnackbar.TAG, "Unable to apply gesture inset because layout params are not MarginLayoutParams");
                        return;
                    }
                    bar.appliedGestureInset = bar.gestureInset;
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;

                    // Only the shortfall is added: with a gesture inset of 80 and 50 px of room,
                    // bottomMargin grows by 30.
                    marginParams.bottomMargin = marginParams.bottomMargin + (bar.gestureInset - extraBottomMarginGestureInset);
                    // The new margin takes effect only after a layout pass.
                    snackbarView.requestLayout();
                }
                return;
            case 1:
                bar.onViewHidden();
                return;
            default:
                if (bar.view != null) {
                    ViewParent parent = bar.view.getParent();
                    SnackbarView snackbarView = bar.view;
                    // A detached view is not made visible, but its animation still starts.
                    if (parent != null) {
                        snackbarView.setVisibility(View.VISIBLE);
                    }
                    // Animation mode 1 runs alpha from 0 to 1 and scale from 0.8 to 1 together
                    // over fadeInDuration. Action 3 adds no start work and reports the view shown
                    // at the end.
                    if (snackbarView.getAnimationMode() == 1) {
                        ValueAnimator animator = ValueAnimator.ofFloat(0.f, 1.f);
                        animator.setInterpolator(bar.fadeInterpolator);
                        animator.addUpdateListener(new SnackbarUpdateListener(bar, 0, (byte) 0));
                        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.f);
                        scaleAnimator.setInterpolator(bar.scaleInterpolator);
                        scaleAnimator.addUpdateListener(new SnackbarUpdateListener(bar, 1, (byte) 0));
                        AnimatorSet alphaScaleSet = new AnimatorSet();
                        alphaScaleSet.playTogether(animator, scaleAnimator);
                        alphaScaleSet.setDuration(bar.fadeInDuration);
                        alphaScaleSet.addListener(new SnackbarAnimator(bar, 3));
                        alphaScaleSet.start();
                    } else {
                        int visibleHeight = snackbarView.getHeight();
                        ViewGroup.LayoutParams layoutParams = snackbarView.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            visibleHeight += ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin;
                        }

                        // The view is moved below its resting place before the animator starts:
                        // with height 120 and bottomMargin 16 it slides from 136 to 0.
                        snackbarView.setTranslationY((float)visibleHeight);
                        ValueAnimator animator = new ValueAnimator();
                        animator.setIntValues(visibleHeight, 0);
                        animator.setInterpolator(bar.linearOutSlowIn);
                        animator.setDuration(bar.slideDuration);
                        // Action 1 fades the message and action views in near the end of the slide
                        // and reports the view shown when the slide ends.
                        animator.addListener(new SnackbarAnimator(bar, 1));
                        // The two-argument listener constructor selects mode 2, so each frame
                        // writes the animated integer to translationY.
                        animator.addUpdateListener(new SnackbarUpdateListener(bar, visibleHeight));
                        animator.start();
                    }
                }
        }
    }
}
