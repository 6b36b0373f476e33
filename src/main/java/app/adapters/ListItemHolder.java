/*
 * Holds a date-range row for a ClickableItemList. It keeps the list it belongs to and puts a click
 * listener with action code 12 on the whole row, so a tap can reach the items and the listener
 * through adapter. The position it reports comes from getAdapterPosition and so reflects pending
 * changes.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.MultiActionClickListener;

/**
 * A date-range row of ClickableItemList; a tap on the row applies that range through the adapter's
 * listener (MultiActionClickListener code 12).
 */
public final class ListItemHolder extends RecyclerView.ViewHolder {
    public final ClickableItemList adapter;

    public ListItemHolder(ClickableItemList adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(new MultiActionClickListener(12, this));
    }

    /** The row's position in the adapter's items, or -1 while it is being removed. */
    public int getItemPosition() {
        return getAdapterPosition();
    }
}
