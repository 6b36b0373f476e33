/*
 * Makes rows of the warning list swipe-to-delete with a confirmation step: swipes in either
 * horizontal direction are allowed and dragging is off. Each swipe opens a non-cancelable dialog
 * whose yes button deletes through WarningDeleteListener and whose no button restores the row
 * through WarningActionListener.
 */
package app.ui.listeners;

import android.app.AlertDialog;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_Warning;
import com.caldatro.sockettelkarnet.models.WarningModel;

/**
 * Helper for the warning list of Act_Warning.
 */
public final class WarningListHelper extends ItemTouchHelper.Callback {
    public final Act_Warning activity;

    public WarningListHelper(Act_Warning a) {
        this.activity = a;
    }

    /** Rows are swiped either way and never dragged. */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Drag flags are 0, so rows never start a drag; false also reports that no move took
        // place.
        return false;
    }

    /** A swiped row asks: yes deletes the warning, no puts the row back. */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read at swipe time and passed to both listeners, which later notify the
        // adapter at that same index.
        int position = viewHolder.getAdapterPosition();
        WarningModel warning = activity.warnings.get(position);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_warning_question)
                .setPositiveButton(R.string.yes, new WarningDeleteListener(this, warning, position))
                .setNegativeButton(R.string.no, new WarningActionListener(this, position))
                .setCancelable(false)
                .show();
    }
}
