/*
 * Records the ViewHolder of one settling row; SwipeTouchHelper keeps these entries in
 * recoverAnimations.
 */
package swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A swiped row settling back into place.
 */
public final class RecoverAnimation {
    public final RecyclerView.ViewHolder viewHolder;

    public RecoverAnimation(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
