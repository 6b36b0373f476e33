/*
 * A read-only Realm record of one agent, read through getters and keyed by id, so the Realm holds
 * one agent per id. Contact data is kept as text, and cod_city is an int stored beside the city
 * name.
 */
package com.caldatro.sockettelkarnet.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A sales agent of the tracker company, as the web API lists it.
 */
public class AgentModel extends RealmObject {

    /**
     * Primary key: writing a second agent with the same id either fails or replaces the first,
     * depending on the Realm insert call used.
     */
    @PrimaryKey
    private int id;
    private String cod;
    private String name;
    private String tel;
    private String mobil;
    private String address;
    private String city;
    private int cod_city;
    private String location;
    /** The agents list is ordered by it. */
    private int priority;

    public int getId() {
        return id;
    }

    public String getCod() {
        return cod;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getMobil() {
        return mobil;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public int getCod_city() {
        return cod_city;
    }

    public String getLocation() {
        return location;
    }
}
