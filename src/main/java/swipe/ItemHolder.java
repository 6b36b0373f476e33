package swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that SwipeTouchHelper can move.
 */
public abstract class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
    }
}
