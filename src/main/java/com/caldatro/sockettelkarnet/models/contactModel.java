/*
 * A read-only Realm record with no primary key. Every field is text, returned exactly as stored.
 */
package com.caldatro.sockettelkarnet.models;

import io.realm.RealmObject;

/**
 * The company's contact details, from the web API.
 */
public class contactModel extends RealmObject {

    private String modir;
    private String poshtibani;
    private String telegram;
    private String instagram;
    private String sait;
    private String address;
    private String phone;

    public String getModir() {
        return modir;
    }

    public String getPoshtibani() {
        return poshtibani;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getSait() {
        return sait;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
