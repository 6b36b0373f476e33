/*
 * Gesture callbacks tied to one SwipeTouchHelper. shouldReactToLongPress starts true and is public
 * so callers can toggle it.
 */
package swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on a list under SwipeTouchHelper; long presses count only while
 * shouldReactToLongPress is set.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeTouchHelper helper;
    public boolean shouldReactToLongPress = true;

    public GestureListener(SwipeTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true from onDown tells the detector that the rest of the gesture is wanted.
        return true;
    }
}
