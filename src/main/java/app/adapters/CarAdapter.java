/*
 * Binds the user's stored cars to rows of car_item_row, reading each car by its position in the
 * results. Each holder gets a reference to this adapter, so a row's controls can reach the four
 * listeners and the session through it. The adapter itself only sets the two texts of each row.
 * The listeners and the session are fixed at construction and shared by every row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.models.CarModel;

import io.realm.RealmResults;

/**
 * The user's cars, one row each (CarViewHolder). Taps on a row's controls go to the four
 * listeners given by the screen.
 */
public final class CarAdapter extends RecyclerView.Adapter<CarViewHolder> {
    /**
     * Each row is read by position and cast to CarModel on bind, so these results must hold
     * CarModel rows.
     */
    public final RealmResults cars;
    public final Context context;
    // gives the signed-in mobile number for the subscription page
    public final SessionManager sessionManager;
    public final CarDeleteListener deleteListener;
    public final CarEditListener editListener;
    public final CarSyncListener syncListener;
    public final WarrantyListener warrantyListener;

    public CarAdapter(RealmResults cars, Context context, CarDeleteListener deleteListener, CarEditListener editListener, CarSyncListener syncListener, WarrantyListener warrantyListener) {
        this.cars = cars;
        this.context = context;
        // Made from the given context, one per adapter, rather than passed in like the listeners.
        this.sessionManager = new SessionManager(context);
        this.deleteListener = deleteListener;
        this.editListener = editListener;
        this.syncListener = syncListener;
        this.warrantyListener = warrantyListener;
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one. It passes this adapter
        // into the holder, so the holder's click handlers can find the listeners and the results.
        return new CarViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.car_item_row, parent, false));
    }

    /**
     * The row shows the car's name and, in delete_text, its code.
     */
    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        CarModel car = (CarModel) cars.get(position);
        holder.carText.setText(car.getCar_name());
        holder.deleteText.setText(car.getCar_code());
    }
}
