/*
 * A title and text stored in Realm with no primary key, so the same item can be stored twice.
 */
package com.caldatro.sockettelkarnet.models;

import io.realm.RealmObject;

/**
 * A news item from the web API.
 */
public class NewsModel extends RealmObject {

    private String title;
    private String text;
    private int priority;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
