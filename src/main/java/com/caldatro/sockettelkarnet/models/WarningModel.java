/*
 * A read-only Realm record keyed by id. The text and date are kept as strings.
 */
package com.caldatro.sockettelkarnet.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A warning the tracker reported for a car.
 */
public class WarningModel extends RealmObject {

    @PrimaryKey
    private int id;
    /**
     * The int id of the car the warning belongs to.
     */
    private int idcar;
    private String txtwarning;
    private String date;

    public int getId() {
        return id;
    }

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
