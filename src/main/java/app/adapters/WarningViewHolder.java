/*
 * Looks up nothing itself: every field stays null until the adapter that created the holder
 * assigns it, so binding has to wait until then.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A warning row; GeofenceWarningAdapter fills the fields after creating it.
 */
public final class WarningViewHolder extends RecyclerView.ViewHolder {
    public TextView carText;
    public TextView warningText;
    public TextView dateText;
    public ImageView warningBar;

    public WarningViewHolder(View view) {
        super(view);
    }
}
