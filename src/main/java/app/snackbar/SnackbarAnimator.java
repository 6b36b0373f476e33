/*
 * Reports the end of the snackbar's show and hide animators back to the BaseSnackbar and, for the
 * slide animators, fades the content's message and action views in step with the slide. The int
 * action picks the behaviour: actions 0 and 2 end with onViewHidden, every other action ends with
 * onViewShown, and only actions 1 and 2 do work at the start. Durations are read from the snackbar
 * when the animation starts.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimator extends AnimatorListenerAdapter {
    /**
     * In this document 0 is passed for the fade-out hide, 1 for the slide-in show, 2 for the
     * slide-out hide and 3 for the fade-in show.
     */
    public final int action;
    public final BaseSnackbar snackbar;

    public SnackbarAnimator(BaseSnackbar snackbar, int action) {
        super();
        this.action = action;
        this.snackbar = snackbar;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        switch (action) {
            case 0:
                snackbar.onViewHidden();
                return;
            case 1:
                snackbar.onViewShown();
                return;
            case 2:
                snackbar.onViewHidden();
                return;
            default:
                snackbar.onViewShown();
        }

    }
      public SnackbarAnimator(BaseSnackbar snackbar, int dismissEvent, int action) {

          super();
          this.action = action;
          this.snackbar = snackbar;
      }
    @Override
    public void onAnimationStart(Animator animator) {
        switch (action) {
            case 1: {
                SnackbarContentLayout contentLayout = this.snackbar.contentLayout;
                // The slide duration is used as the moment by which the text fade must have
                // finished.
                int targetDelayInMs = this.snackbar.slideDuration;
                int fadeInDuration = this.snackbar.fadeInDuration;
                // The text is reset to transparent first, so the fade starts from 0 even if it was
                // left visible.
                contentLayout.getMessageView().setAlpha(0.f);
                long duration = (long) fadeInDuration;
                ViewPropertyAnimator animation = contentLayout.getMessageView().animate().alpha(1.f).setDuration(duration);
                TimeInterpolator interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
                // Delaying by slideDuration minus fadeInDuration makes the fade end with the
                // slide: with a 250 ms slide and a 180 ms fade, the text starts fading at 70 ms
                // and is opaque at 250 ms.
                animation.setInterpolator(interpolator).setStartDelay((long) targetDelayInMs - duration).start();
                // The action view is animated only while visible. A hidden action is left
                // untouched.
                if (contentLayout.getActionView().getVisibility() == View.VISIBLE) {
                    contentLayout.getActionView().setAlpha(0.f);
                    contentLayout.getActionView().animate().alpha(1.f).setDuration(duration).setInterpolator(interpolator).setStartDelay((long)targetDelayInMs - duration).start();
                }
                return;
                }
            case 2: {
                SnackbarContentLayout contentLayout = this.snackbar.contentLayout;
                contentLayout.getMessageView().setAlpha(1.f);
                long duration = (long) snackbar.fadeOutDuration;
                ViewPropertyAnimator animation = contentLayout.getMessageView().animate().alpha(0.f).setDuration(duration);
                TimeInterpolator interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
                // On hide the fade starts at once, with no delay, and runs over fadeOutDuration
                // alongside the slide out.
                animation.setInterpolator(interpolator).setStartDelay(0).start();
                if (contentLayout.getActionView().getVisibility() == View.VISIBLE) {
                    contentLayout.getActionView().setAlpha(1.f);
                    contentLayout.getActionView().animate().alpha(0.f).setDuration(duration).setInterpolator(interpolator).setStartDelay(0).start();
                }
                break;
            }
            default: {
                // Actions 0 and 3 need no start work, and the adapter's own method is empty.
                super.onAnimationStart(animator);
            }
        }
    }
}
