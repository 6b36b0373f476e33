package com.caldatro.sockettelkarnet.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session, kept in the app's shared preferences.
 */
public class SessionManager {

    public static final String PREF_NAME = "session";

    public final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public String getNationalId() {
        return preferences.getString("national_id", "");
    }

    public String getMyCode() {
        return preferences.getString("my_code", "");
    }
}
