/*
 * Runs on a Handler to show or hide a BaseSnackbar carried in the message's obj: what 0 shows it,
 * and what 1 hides it with arg1 as the dismiss event. Showing attaches the view to the snackbar's
 * container when it is detached, then either starts the show at once or marks it pending until
 * layout. Hiding chooses an immediate hide, a fade-out or a slide-out, and each of these ends in
 * onViewHidden. Any other what returns false, so the Handler passes the message to its own
 * handleMessage.
 */
package app.snackbar;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar.Behavior;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

import app.dispatch.CallbackHandler;

public final class SnackbarHandlerCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        switch(message.what) {
            case 0: {
                BaseSnackbar snackbar = (BaseSnackbar)message.obj;
                SnackbarView view = snackbar.view;
                // Setup runs only for a detached view; a view that is already attached goes
                // straight to the layout check.
                if (view.getParent() == null) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    // Only CoordinatorLayout params get a swipe-to-dismiss Behavior. Its listener
                    // dispatches dismiss event 0 when the snackbar is swiped away, and gravity
                    // pins the view to the bottom.
                    if (lp instanceof CoordinatorLayout.LayoutParams) {
                        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams)lp;
                        Behavior behavior = new Behavior();
                        behavior.setSensitivity(snackbar.swipeSensitivity);
                        behavior.setListener(new SnackbarInsetsListener(snackbar));

                        coordinatorParams.setBehavior(behavior);
                        coordinatorParams.gravity = Gravity.BOTTOM;
                    }

                    // The flag is true only while addView runs and is cleared as soon as it
                    // returns.
                    view.isAddingToContainer = true;
                    snackbar.container.addView(view);
                    view.isAddingToContainer = false;
                    snackbar.updateMargins();
                    // The view stays invisible until the show animation makes it visible.
                    view.setVisibility(View.INVISIBLE);
                }

                // A laid-out view is shown at once; otherwise pendingShow records the request for
                // later.
                if (view.isLaidOut()) {
                    snackbar.showView();
                } else {
                    snackbar.pendingShow = true;
                }

                return true;
            }
            case 1: {
                BaseSnackbar snackbar = (BaseSnackbar)message.obj;
                int dismissEvent = message.arg1;
                AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
                // Without an AccessibilityManager the spoken-feedback check is skipped and one of
                // the animated paths is used.
                if (accessibilityManager != null) {
                    // Any enabled spoken-feedback service, or a null list, means the
                    // snackbar is hidden immediately with no animation.
                    List<AccessibilityServiceInfo> services = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
                    // With accessibility services on, hide without animating
                    if (services == null || !services.isEmpty()) {
                        snackbar.onViewHidden();
                        return true;
                    }
                }

                SnackbarView view = snackbar.view;
                // An invisible or gone view has nothing to animate, so it falls through to an
                // immediate onViewHidden.
                if (view.getVisibility() == View.VISIBLE) {
                    // Animation mode 1 fades alpha from 1 to 0 (update mode 0) over
                    // fadeOutDuration, and action 0 reports the view hidden when the fade ends.
                    if (view.getAnimationMode() == 1) {
                        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                        alphaAnimator.setInterpolator(snackbar.fadeInterpolator);
                        alphaAnimator.addUpdateListener(new SnackbarUpdateListener(snackbar, 0, (byte) 0));
                        alphaAnimator.setDuration(snackbar.fadeOutDuration);
                        alphaAnimator.addListener(new SnackbarAnimator(snackbar, dismissEvent, 0));
                        alphaAnimator.start();
                        return true;
                    }
                    ValueAnimator animator = new ValueAnimator();
                    int visibleHeight = view.getHeight();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The slide ends once the view has moved down by its height plus its bottom
                    // margin: a 120 px view with a 16 px margin animates translationY from 0 to
                    // 136.
                    animator.setIntValues(0,
                            layoutParams instanceof ViewGroup.MarginLayoutParams
                            ? visibleHeight + ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin : visibleHeight);
                    animator.setInterpolator(snackbar.linearOutSlowIn);
                    animator.setDuration(snackbar.slideDuration);
                    // Action 2 fades the message and action views out as the slide starts and
                    // reports the view hidden when the slide ends.
                    animator.addListener(new SnackbarAnimator(snackbar, dismissEvent, 2));
                    animator.addUpdateListener(new SnackbarUpdateListener(snackbar, 3, (byte) 0));
                    animator.start();
                    return true;
                }
                snackbar.onViewHidden();
                return true;
            }
            default:
                return false;
        }
    }


}
