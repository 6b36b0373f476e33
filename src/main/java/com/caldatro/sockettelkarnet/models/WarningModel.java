package com.caldatro.sockettelkarnet.models;

import io.realm.RealmObject;

/**
 * A warning the tracker reported for a car.
 */
public class WarningModel extends RealmObject {

    private int idcar;
    private String txtwarning;
    private String date;

    public int getIdcar() {
        return idcar;
    }

    public String getTxtwarning() {
        return txtwarning;
    }

    public String getDate() {
        return date;
    }
}
