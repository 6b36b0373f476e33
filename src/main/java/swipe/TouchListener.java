/*
 * Registered on the list, it feeds every intercepted event to the helper's detector and tracker,
 * but only once the screen has set each one.
 */
package swipe;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes the list's touch events to the helper's gesture detector and velocity tracker; it never
 * takes the events from the list.
 */
public final class TouchListener implements RecyclerView.OnItemTouchListener {
    public final SwipeTouchHelper helper;

    public TouchListener(SwipeTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Both fields start null in SwipeTouchHelper and are set by the screen later, so each
        // needs a null check.
        if (helper.gestureDetector != null) {
            helper.gestureDetector.onTouchEvent(event);
        }
        if (helper.velocityTracker != null) {
            helper.velocityTracker.addMovement(event);
        }
        // Returning false leaves the event with the list, so onTouchEvent below is never called
        // for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
