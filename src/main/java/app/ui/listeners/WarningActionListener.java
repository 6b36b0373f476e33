package app.ui.listeners;

import android.content.DialogInterface;

import com.caldatro.sockettelkarnet.activites.Act_Warning;

/**
 * Dialog listener that notifies the warning list adapter about the item at the given position.
 */
public final class WarningActionListener implements DialogInterface.OnClickListener {
    public final WarningListHelper owner;
    public final int position;

    public WarningActionListener(WarningListHelper owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Act_Warning activity = owner.activity;
        activity.warningAdapter.notifyItemChanged(position);
    }
}
