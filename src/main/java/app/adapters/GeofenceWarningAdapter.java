/*
 * Feeds a RecyclerView from Realm results in two modes chosen by constructor. Geofence mode shows
 * each GeofenceModel's name, active switch and car name, and redraws on any change to its results
 * through a GeofenceChangeListener. Warning mode shows each WarningModel's car name, text and
 * date, with a bar image picked from the text. On geofence bind the switch listener is removed
 * before the state is set and added back afterward. This way binding itself never triggers a Realm
 * write, and only user toggles reach GeofenceSwitchListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.sync.CarRepository;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_ShowGeofencing;
import com.caldatro.sockettelkarnet.models.CarModel;
import com.caldatro.sockettelkarnet.models.GeofenceModel;
import com.caldatro.sockettelkarnet.models.WarningModel;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Objects;

public final class GeofenceWarningAdapter extends RecyclerView.Adapter {
    public final Context context;
    // 0 = geofence rows, 1 = warning rows
    public final int mode;
    public final LayoutInflater inflater;
    public final RealmResults results;
    public final CarRepository repository;

    @Override
    public int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.results.size();
            default:
                return this.results.size();
        }
    }

    /**
     * Geofence mode. requireNonNull throws NullPointerException for null results before a change
     * listener is registered on them.
     */
    public GeofenceWarningAdapter(RealmResults realmResults, Act_ShowGeofencing act_ShowGeofencing) {
        this.mode = 0;
        this.results = realmResults;
        this.context = act_ShowGeofencing;
        this.inflater = LayoutInflater.from(act_ShowGeofencing);
        this.repository = new CarRepository();
        Objects.requireNonNull(realmResults).addChangeListener(new GeofenceChangeListener(this));
    }

    /**
     * Warning mode registers no change listener, so these rows redraw only when the adapter is
     * notified from outside.
     */
    public GeofenceWarningAdapter(RealmResults realmResults, Context context) {
        this.mode = 1;
        this.results = realmResults;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.repository = new CarRepository();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                GeofenceViewHolder geofenceViewHolder = (GeofenceViewHolder) viewHolder;
                GeofenceModel geofenceModel = (GeofenceModel) this.results.get(position);
                // Only the text before the first semicolon is shown. For example, "Home;x" shows
                // "Home", and a name with no semicolon shows in full.
                geofenceViewHolder.geofenceNameText.setText(geofenceModel.getNamegeo().split(";")[0]);
                boolean actdeac = geofenceModel.getActdeac();
                Switch activeSwitch = geofenceViewHolder.activeSwitch;
                // A reused row still holds the previous row's listener, which must not hear this.
                activeSwitch.setOnCheckedChangeListener(null);
                activeSwitch.setChecked(actdeac);
                String car_code = geofenceModel.getCar_code();
                // A default Realm is opened for the car lookup and closed again before the name is
                // set on the row.
                Realm defaultInstance = Realm.getDefaultInstance();
                // This fallback label stays when no stored car has this geofence's car code.
                String car_name = "بدون نام";
                CarModel carModel;
                // The checks run in order and stop early. An empty car table skips the lookup, and
                // otherwise the first car whose car_code equals the geofence's supplies the name.
                if (defaultInstance.where(CarModel.class) != null && defaultInstance.where(CarModel.class).findAll().size() > 0 && (carModel = (CarModel) defaultInstance.where(CarModel.class).equalTo("car_code", car_code).findFirst()) != null) {
                    // The name is read here, while the Realm that returned the object is still
                    // open; the object can no longer be read after the close below.
                    car_name = carModel.getCar_name();
                }
                defaultInstance.close();
                geofenceViewHolder.carNameText.setText(car_name);
                // Each bind attaches a new listener holding this row's model, so a toggle updates
                // the geofence now shown in the row, not one from an earlier bind.
                activeSwitch.setOnCheckedChangeListener(new GeofenceSwitchListener(this, geofenceModel));
                break;
            default:
                WarningViewHolder warningViewHolder = (WarningViewHolder) viewHolder;
                WarningModel warningmodel = (WarningModel) this.results.get(position);
                TextView textView = warningViewHolder.carText;
                int idcar = warningmodel.getIdcar();
                // The car name comes from the static CarRepository.getCarName using the warning's
                // car id.
                textView.setText(CarRepository.getCarName(idcar));
                warningViewHolder.warningText.setText(warningmodel.getTxtwarning());
                warningViewHolder.dateText.setText(warningmodel.getDate());
                // The bar image is chosen by comparing the warning text with localized string
                // resources. Text matching none of them leaves the bar empty, as a new row is.
                if (warningmodel.getTxtwarning().equals(this.context.getString(R.string.warning_type_accumulator))) {
                    warningViewHolder.warningBar.setBackgroundResource(R.drawable.bar_accumulator);
                } else if (warningmodel.getTxtwarning().equals(this.context.getString(R.string.warning_type_battery))) {
                    warningViewHolder.warningBar.setBackgroundResource(R.drawable.bar_battery);
                } else if (warningmodel.getTxtwarning().equals(this.context.getString(R.string.warning_type_gearbox))) {
                    warningViewHolder.warningBar.setBackgroundResource(R.drawable.bar_gearbox);
                } else if (warningmodel.getTxtwarning().equals(this.context.getString(R.string.warning_type_airbag))) {
                    warningViewHolder.warningBar.setBackgroundResource(R.drawable.bar_airbag);
                } else if (warningmodel.getTxtwarning().equals(this.context.getString(R.string.warning_type_engine_problem))) {
                    warningViewHolder.warningBar.setBackgroundResource(R.drawable.bar_engine_problem);
                } else if (warningmodel.getTxtwarning().equals(this.context.getString(R.string.warning_type_shutdown))) {
                    warningViewHolder.warningBar.setBackgroundResource(R.drawable.bar_shutdown);
                } else if (warningmodel.getTxtwarning().equals(this.context.getString(R.string.warning_type_neutral))) {
                    warningViewHolder.warningBar.setBackgroundResource(R.drawable.bar_neutral);
                } else if (warningmodel.getTxtwarning().equals(this.context.getString(R.string.warning_type_abs))) {
                    warningViewHolder.warningBar.setBackgroundResource(R.drawable.bar_abs);
                } else if (warningmodel.getTxtwarning().equals(this.context.getString(R.string.warning_type_fuel))) {
                    warningViewHolder.warningBar.setBackgroundResource(R.drawable.bar_fuel);
                } else if (warningmodel.getTxtwarning().equals(this.context.getString(R.string.warning_type_prohibition))) {
                    warningViewHolder.warningBar.setBackgroundResource(R.drawable.bar_prohibition);
                } else {
                    // Resource 0 clears the background, so a recycled row does not keep the
                    // previous warning's bar.
                    warningViewHolder.warningBar.setBackgroundResource(0);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                return new GeofenceViewHolder(this, this.inflater.inflate(R.layout.geofence_item_row, viewGroup, false));
            default:
                // Unlike the other holders, this one gets its views assigned here after
                // construction. All four must be set before bind reads them.
                View inflate = this.inflater.inflate(R.layout.warning_item_row, viewGroup, false);
                WarningViewHolder warningViewHolder = new WarningViewHolder(inflate);
                warningViewHolder.carText = (TextView) inflate.findViewById(R.id.warning_car_text);
                warningViewHolder.warningText = (TextView) inflate.findViewById(R.id.warningText);
                warningViewHolder.dateText = (TextView) inflate.findViewById(R.id.dateText);
                warningViewHolder.warningBar = (ImageView) inflate.findViewById(R.id.warning_bar);
                return warningViewHolder;
        }
    }
}
