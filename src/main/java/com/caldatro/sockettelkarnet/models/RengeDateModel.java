/*
 * A plain read-only pair; its values come from whatever fills the object.
 */
package com.caldatro.sockettelkarnet.models;

/**
 * A choosable date range: its id and the title shown for it.
 */
public class RengeDateModel {

    private int ID;
    private String title;

    public int getID() {
        return ID;
    }

    public String getTitle() {
        return title;
    }
}
