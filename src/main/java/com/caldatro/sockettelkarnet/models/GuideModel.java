/*
 * A title and text stored in Realm with no primary key, so identical guides can be stored twice.
 */
package com.caldatro.sockettelkarnet.models;

import io.realm.RealmObject;

/**
 * A help page from the web API.
 */
public class GuideModel extends RealmObject {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
