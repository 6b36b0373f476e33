/*
 * Static helpers over the default Realm. Each method opens an instance, queries or writes, and
 * closes it before returning. Reads filter CarModel by sync flag or id. Writes come from two
 * sources: the web API's list through saveCars and the tracker's reports through saveOnlineCars.
 * deleteCar removes a car together with its reports. getCars, loadCars, saveCarList and remove
 * only forward to other methods.
 */
package app.sync;

import com.caldatro.sockettelkarnet.models.CarModel;
import com.caldatro.sockettelkarnet.models.car_onlineModel;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

/**
 * The user's cars as stored on the device: the CarModel list and the cars' last reports
 * (car_onlineModel, one per car code).
 */
public class CarRepository {

    /** The stored cars, in the order they were saved. */
    public static RealmResults<CarModel> getAllCars() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CarModel> cars = realm.where(CarModel.class).findAll();
        realm.close();
        return cars;
    }

    public static RealmResults<CarModel> getCars() {
        return getAllCars();
    }

    /** The stored cars with this sync state: 0 not yet sent to the web API, 1 sent. */
    public static RealmResults<CarModel> getCars(int sync) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CarModel> cars = realm.where(CarModel.class).equalTo("sync", sync).findAll();
        realm.close();
        return cars;
    }

    public static RealmResults<CarModel> loadCars() {
        return getAllCars();
    }

    /** The stored car with this id, or null. */
    public static CarModel getCar(int id) {
        Realm realm = Realm.getDefaultInstance();
        CarModel car = realm.where(CarModel.class).equalTo("id", id).findFirst();
        realm.close();
        return car;
    }

    /** The name of the stored car with this id; empty when there is none. */
    public static String getCarName(int id) {
        CarModel car = getCar(id);
        // A car stored with a null name yields "", as does an unknown id, so callers never get
        // null.
        return car == null || car.getCar_name() == null ? "" : car.getCar_name();
    }

    /**
     * Stores a list the web API sent. CarModel rows are merged by CarSyncTransaction; car_onlineModel
     * rows replace every stored row, so cars no longer listed are dropped. An empty list changes
     * nothing.
     */
    public static void saveCars(List<? extends RealmObject> cars) {
        // Returns before any Realm is opened, so no transaction runs and stored rows stay as they
        // are.
        if (cars == null || cars.isEmpty()) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        // The type of the first element picks the path for the whole list, and the remaining
        // elements are treated as the same type.
        if (cars.get(0) instanceof CarModel) {
            // executeTransaction commits when CarSyncTransaction kind 0 returns and cancels if it
            // throws.
            realm.executeTransaction(new CarSyncTransaction(0, realm, cars));
            realm.close();
            return;
        }
        realm.beginTransaction();
        // Deleting every row of the class first is what makes the list a full replacement;
        // copyToRealmOrUpdate alone would keep rows the list no longer contains.
        realm.delete(cars.get(0).getClass());
        realm.copyToRealmOrUpdate(cars);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Stores the reports the tracker sent, each replacing the stored report of its car code; a
     * report that has no car id keeps the stored report's car id and name, or, before the first
     * report, those of the stored car with its car code.
     */
    public static void saveOnlineCars(List<car_onlineModel> cars) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Each report is filled in before the single copy below, so the whole list is written in
        // one transaction.
        for (car_onlineModel car : cars) {
            // Only rows already stored are seen here; reports earlier in this same list are copied
            // after the loop, so duplicates within one list do not fill each other.
            car_onlineModel stored = realm.where(car_onlineModel.class).equalTo("car_code", car.getCar_code()).findFirst();
            // Example: stored report {code X, car_id 7, name N} and incoming {code X, car_id 0}
            // leave as {X, 7, N}; an incoming nonzero car_id is kept as sent.
            if (stored != null && car.getCar_id() == 0) {
                car.setCar_id(stored.getCar_id());
                car.setCar_name(stored.getCar_name());
            } else if (car.getCar_id() == 0) {
                CarModel model = realm.where(CarModel.class).equalTo("car_code", car.getCar_code()).findFirst();
                if (model != null) {
                    car.setCar_id(model.getId());
                    car.setCar_name(model.getCar_name());
                }
            }
        }
        // copyToRealmOrUpdate matches rows by the model's primary key, which it needs to replace
        // rather than add.
        realm.copyToRealmOrUpdate(cars);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveCarList(List<car_onlineModel> cars) {
        saveOnlineCars(cars);
    }

    /** Removes the car with this id and its stored reports. */
    public static void deleteCar(int id) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Both deletes share one transaction, so a car and its reports go together; an unknown id
        // deletes nothing.
        realm.where(CarModel.class).equalTo("id", id).findAll().deleteAllFromRealm();
        realm.where(car_onlineModel.class).equalTo("car_id", id).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void remove(int id) {
        deleteCar(id);
    }
}
