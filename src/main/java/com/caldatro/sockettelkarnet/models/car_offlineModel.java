/*
 * A read-only Realm record of one path point. It has no primary key, so a point written twice is
 * kept twice.
 */
package com.caldatro.sockettelkarnet.models;

import io.realm.RealmObject;

/**
 * One stored point of a car's recorded path.
 */
public class car_offlineModel extends RealmObject {

    private String car_code;
    private double lat;
    private double lng;
    private int speed;
    private int start;
    /**
     * tstmp, date and time are text. Sorting them as text orders them in time only if they share
     * one fixed-width form.
     */
    private String tstmp;
    private String date;
    private String time;

    public String getCar_code() {
        return car_code;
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

    public int getStart() {
        return start;
    }

    public String getTstmp() {
        return tstmp;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
