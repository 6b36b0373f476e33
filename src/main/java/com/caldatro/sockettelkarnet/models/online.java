/*
 * A plain holder, not stored in Realm. The list is null when the answer carried none.
 */
package com.caldatro.sockettelkarnet.models;

import java.util.List;

/**
 * The web API's answer to a car list request: the user's cars with their current reports.
 */
public class online {

    private List<car_onlineModel> car_onlineModels;

    public List<car_onlineModel> getCar_onlineModels() {
        return car_onlineModels;
    }
}
