/*
 * A Realm record of one car, keyed by its int id. car_code is text, a field that geofences, path
 * points and current reports also carry. The name, phone, remaining days and sync state can be
 * changed; on a managed object those setters must run inside a Realm write transaction, or Realm
 * throws.
 */
package com.caldatro.sockettelkarnet.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A car of the user, as the web API lists it at login and the app stores it.
 */
public class CarModel extends RealmObject {

    /**
     * Primary key: one stored car per id.
     */
    @PrimaryKey
    private int id;
    private String car_code;
    private String car_name;
    private int person_id;
    private String phone;
    /**
     * The last known position, kept as doubles, unlike GeofenceModel, which keeps its centre as
     * text.
     */
    private double lat;
    private double lng;
    private int speed;
    private int remainingDays;
    /**
     * Kept as text, so using it as a time means parsing it with the pattern noted on its getter;
     * any other form fails to parse.
     */
    private String created_at;
    private int sync;
    private int model;

    public int getId() {
        return id;
    }

    public String getCar_code() {
        return car_code;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public int getPerson_id() {
        return person_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getSpeed() {
        return speed;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    /** When the car was registered, "yyyy-MM-dd HH:mm:ss"; its warranty runs a year from then. */
    public String getCreated_at() {
        return created_at;
    }

    /**
     * Returns what setSync stored, or 0 for a car that was never marked.
     */
    public int getSync() {
        return sync;
    }

    /** 1 once the web API has the car, 0 while it waits to be sent. */
    public void setSync(int sync) {
        this.sync = sync;
    }

    public int getModel() {
        return model;
    }
}
