/*
 * Combines a list decoration and a child attach listener around one ItemTouchHelper built from the
 * given callback. The gesture and velocity fields stay null until the screen assigns them, and
 * TouchListener reads them on every event. Each row that attaches posts an attach call for that
 * helper, and a detaching row clears overdrawChild.
 */
package swipe;

import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Touch handling for swiping a list's rows. The screen attaches it to its RecyclerView by setting
 * recyclerView, the decoration, the touch listener and the gesture detector; the swiping itself is
 * done by androidx's ItemTouchHelper with the same callback, given the list once a row shows.
 */
public class SwipeTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public final ItemTouchHelper.Callback callback;
    public final TouchListener itemTouchListener;
    public final ItemTouchHelper swipeHelper;
    // RecoverAnimation entries of rows still settling back after a swipe
    public final ArrayList recoverAnimations = new ArrayList();
    /**
     * This field is null until the screen sets it, and onChildViewAttachedToWindow dereferences
     * it, so it must be set before this listener is registered.
     */
    public RecyclerView recyclerView;
    public View overdrawChild;
    public VelocityTracker velocityTracker;
    public GestureListener gestureListener;
    public GestureDetectorCompat gestureDetector;
    public float swipeEscapeVelocity;
    public float maxSwipeVelocity;
    public int touchSlop;

    public SwipeTouchHelper(ItemTouchHelper.Callback callback) {
        this.callback = callback;
        // TouchListener keeps this helper, so it sees later assignments of the detector and the
        // tracker without being rebuilt.
        this.itemTouchListener = new TouchListener(this);
        this.swipeHelper = new ItemTouchHelper(callback);
    }

    /** Rows attach during a layout, which may add no decoration: the helper is attached after it. */
    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The local copy makes the posted call use the list that was current at post time, even if
        // the field changes before the call runs.
        RecyclerView list = recyclerView;
        list.post(() -> swipeHelper.attachToRecyclerView(list));
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // This is an identity check, and dropping the reference keeps a detached view from being
        // held.
        if (view == overdrawChild) {
            overdrawChild = null;
        }
    }
}
