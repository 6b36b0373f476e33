/*
 * A plain holder, not stored in Realm. The list is returned as it is, or null if the answer had
 * none.
 */
package com.caldatro.sockettelkarnet.models;

import java.util.List;

/**
 * The web API's answer to a login: the cars of the user.
 */
public class ListCarModel {

    private List<CarModel> carModels;

    public List<CarModel> getCarModels() {
        return carModels;
    }
}
