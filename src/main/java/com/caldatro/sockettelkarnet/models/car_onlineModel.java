/*
 * A Realm record of one car's latest report, keyed by car_code text, so the Realm holds one report
 * per code. Position and speed are read-only here. Only car_id and car_name can be changed, inside
 * a write transaction when the object is managed. The four phone numbers, pass and checkRebot are
 * text kept as received.
 */
package com.caldatro.sockettelkarnet.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A car's current report, from the web API's car list or the tracker's socket.
 */
public class car_onlineModel extends RealmObject {

    /**
     * Primary key, unlike CarModel, which keys on its int id.
     */
    @PrimaryKey
    private String car_code;
    private int car_id;
    private String car_name;
    private String phone_device;
    private double lat;
    private double lng;
    private int speed;
    private String phone1;
    private String phone2;
    private String phone3;
    private String phone4;
    private String pass;
    private String checkRebot;

    public String getCar_code() {
        return car_code;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getPhone_device() {
        return phone_device;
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

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public String getPhone4() {
        return phone4;
    }

    public String getPass() {
        return pass;
    }

    public String getCheckRebot() {
        return checkRebot;
    }
}
