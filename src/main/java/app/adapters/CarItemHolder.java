/*
 * Holds a car row for a ClickableItemList. It keeps the list it belongs to and puts a click
 * listener with action code 13 on the whole row, so a tap can find both the items and the callback
 * through adapter. The row's position comes from getAdapterPosition, which already reflects
 * pending changes.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.MultiActionClickListener;

/**
 * A car row of ClickableItemList; a tap on the row passes the car to the adapter's CarCallback
 * (MultiActionClickListener code 13).
 */
public final class CarItemHolder extends RecyclerView.ViewHolder {
    public final ClickableItemList adapter;

    public CarItemHolder(ClickableItemList adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(new MultiActionClickListener(13, this));
    }

    /** The row's position in the adapter's items, or -1 while it is being removed. */
    public int getItemPosition() {
        return getAdapterPosition();
    }
}
