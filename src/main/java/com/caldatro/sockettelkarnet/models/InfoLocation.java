/*
 * A plain, mutable holder, not stored in Realm, whose values are set one by one and read back
 * unchanged. Date, time and stop time stay as the text given. Speed is a whole number and distance
 * a double, and nothing here converts or checks them.
 */
package com.caldatro.sockettelkarnet.models;

/**
 * What the offline path screen shows about one point of the path.
 */
public class InfoLocation {

    private String name;
    private String date;
    private String time;
    private int speed;
    private double distance;
    private String stoptime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getStoptime() {
        return stoptime;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }
}
