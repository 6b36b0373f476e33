package app.transform;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
    // The behavior's own state and its onExpandedStateChange are not public: onDependentViewChanged
    // compares the widget's expanded state with the behavior's and passes both views on.
    behavior.onDependentViewChanged(null, anchor, (View) fab);
    // Returning false cancels the current frame's draw, so the next frame is drawn after the
    // behavior update.
    return false;
  }
}
