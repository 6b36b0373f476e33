package app.transform;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.transformation.ExpandableBehavior;

/**
 * Pre-draw listener that removes itself and, when the behavior is still in the given state,
 * passes the widget and the anchor view to the behavior.
 */
public final class ExpandOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
  public final ExpandableBehavior behavior;
  public final View anchor;
  public final int state;
  public final ExpandableWidget fab;

  public ExpandOnPreDraw(ExpandableBehavior behavior, View anchor, int state, ExpandableWidget fab) {
    this.behavior = behavior;
    this.anchor = anchor;
    this.state = state;
    this.fab = fab;
  }

  @Override
  public boolean onPreDraw() {
    // Removing the listener first makes this run for one pre-draw pass only.
    anchor.getViewTreeObserver().removeOnPreDrawListener(this);
    // Acts only if the behavior is still in the state captured at construction, so a state change
    // in between cancels the call. The served behavior keeps its state and onExpandedStateChange
    // out of reach, so they are reached by reflection.
    try {
      Field currentState = ExpandableBehavior.class.getDeclaredField("currentState");
      currentState.setAccessible(true);
      if (currentState.getInt(behavior) == state) {
        Method onExpandedStateChange = ExpandableBehavior.class.getDeclaredMethod("onExpandedStateChange", View.class, View.class, boolean.class, boolean.class);
        onExpandedStateChange.setAccessible(true);
        onExpandedStateChange.invoke(behavior, (View) fab, anchor, fab.isExpanded(), false);
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    // Returning false cancels the current frame's draw, so the next frame is drawn after the
    // behavior update.
    return false;
  }
}
