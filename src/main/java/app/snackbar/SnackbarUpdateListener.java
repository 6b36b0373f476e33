/*
 * Copies each frame's animated value onto the snackbar's view: mode 0 sets alpha, mode 1 sets both
 * scales, and mode 2 or any other mode sets translationY. Modes 0 and 1 read a Float and the
 * others read an Integer, so the mode must match the animator's value type or the cast throws
 * ClassCastException.
 */
package app.snackbar;

import android.animation.ValueAnimator;

public final class SnackbarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseSnackbar snackbar;
    public final int mode;
    public SnackbarUpdateListener(BaseSnackbar snackbar, int mode) {
        // This constructor selects mode 2 whatever int is passed.
        this.mode = 2;
        this.snackbar = snackbar;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        BaseSnackbar bar = this.snackbar;
        switch (mode) {
            case 0:
                bar.view.setAlpha((Float) animation.getAnimatedValue());
                return;
            case 1: {
                float scale = (Float) animation.getAnimatedValue();
                bar.view.setScaleX(scale);
                bar.view.setScaleY(scale);
                return;
            }
            case 2: {
                int translation = (Integer) animation.getAnimatedValue();
                bar.view.setTranslationY(translation);
                return;
            }
            default: {
                int translation = (Integer) animation.getAnimatedValue();
                bar.view.setTranslationY(translation);
            }
        }

    }
    public SnackbarUpdateListener(BaseSnackbar snackbar, int mode, byte flag) {
        this.mode = mode;
        this.snackbar = snackbar;
    }
}
