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
        return car == null || car.getCar_name() == null ? "" : car.getCar_name();
    }

    /**
     * Stores a list the web API sent (CarModel or car_onlineModel rows): it replaces every stored
     * row of its class, so cars no longer listed are dropped. An empty list changes nothing.
     */
    public static void saveCars(List<? extends RealmObject> cars) {
        if (cars == null || cars.isEmpty()) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(cars.get(0).getClass());
        realm.copyToRealmOrUpdate(cars);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Stores the reports the tracker sent, each replacing the stored report of its car code; a
     * report that has no car id keeps the stored car's id and name.
     */
    public static void saveOnlineCars(List<car_onlineModel> cars) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (car_onlineModel car : cars) {
            car_onlineModel stored = realm.where(car_onlineModel.class).equalTo("car_code", car.getCar_code()).findFirst();
            if (stored != null && car.getCar_id() == 0) {
                car.setCar_id(stored.getCar_id());
                car.setCar_name(stored.getCar_name());
            }
        }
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
        realm.where(CarModel.class).equalTo("id", id).findAll().deleteAllFromRealm();
        realm.where(car_onlineModel.class).equalTo("car_id", id).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void remove(int id) {
        deleteCar(id);
    }
}
