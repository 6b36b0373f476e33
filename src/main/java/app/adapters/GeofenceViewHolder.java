/*
 * Keeps the views of one geofence row for GeofenceWarningAdapter's bind step, which sets the name,
 * the switch and the car name. The constructor also gives the row's image a
 * MultiActionClickListener with code 11 and this holder, so taps on that image reach the listener.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.MultiActionClickListener;

import com.caldatro.sockettelkarnet.R;

public final class GeofenceViewHolder extends RecyclerView.ViewHolder {
    public final GeofenceWarningAdapter adapter;
    public final Switch activeSwitch;
    public final TextView carNameText;
    public final TextView geofenceNameText;

    public GeofenceViewHolder(GeofenceWarningAdapter geofenceWarningAdapter, View view) {
        super(view);
        this.adapter = geofenceWarningAdapter;
        this.geofenceNameText = (TextView) view.findViewById(R.id.geofence_name_text);
        ((ImageView) view.findViewById(R.id.provincial_view)).setOnClickListener(new MultiActionClickListener(11, this));
        this.activeSwitch = (Switch) view.findViewById(R.id.deactivated);
        this.carNameText = (TextView) view.findViewById(R.id.delete_text);
    }
}
