/*
 * A Realm record of one geofence, keyed by a string id, with a centre, a radius and an on/off
 * flag. The setters take the centre as doubles but store it as text, so readers must parse getLat
 * and getLon back. On a managed object every setter needs a write transaction.
 */
package com.caldatro.sockettelkarnet.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A geofence the user drew for a car: a named circle that can be switched on or off.
 */
public class GeofenceModel extends RealmObject {

    /**
     * Primary key: one geofence per id string.
     */
    @PrimaryKey
    private String id;
    private String namegeo;
    private String car_code;
    /**
     * Set through String.valueOf(double): 35.6892 is kept as "35.6892", but 0.0001 becomes
     * "1.0E-4", so any parser must accept exponent form.
     */
    private String lat;
    private String lon;
    private double radius;
    /**
     * Boxed, so it is null until setActdeac runs. Unboxing getActdeac() straight into a boolean
     * then throws NullPointerException.
     */
    private Boolean actdeac;

    public String getId() {
        return id;
    }

    public String getNamegeo() {
        return namegeo;
    }

    public String getCar_code() {
        return car_code;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public double getRadius() {
        return radius;
    }

    public Boolean getActdeac() {
        return actdeac;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNamegeo(String namegeo) {
        this.namegeo = namegeo;
    }

    public void setCar_code(String car_code) {
        this.car_code = car_code;
    }

    public void setLat(double lat) {
        this.lat = String.valueOf(lat);
    }

    public void setLon(double lon) {
        this.lon = String.valueOf(lon);
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setActdeac(Boolean actdeac) {
        this.actdeac = actdeac;
    }
}
