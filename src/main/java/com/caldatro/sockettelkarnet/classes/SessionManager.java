/*
 * Wraps one private preferences file named "session". Getters return "", 0 or true when a key was
 * never written. Each setter writes through the single shared editor and commits at once. Other
 * code may also put values on the public editor and commit them itself, as the login password
 * screen does.
 */
package com.caldatro.sockettelkarnet.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session, kept in the app's shared preferences.
 */
public class SessionManager {

    public static final String PREF_NAME = "session";

    public final SharedPreferences preferences;
    /**
     * One editor serves all writes, so anything put on it and not yet committed goes out with the
     * next setter's commit.
     */
    public final SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getToken() {
        // An unset token and an empty stored token both come back as "".
        return preferences.getString("token", "");
    }

    public String getNationalId() {
        return preferences.getString("national_id", "");
    }

    public String getMyCode() {
        return preferences.getString("my_code", "");
    }

    /** The tracker's id, the one "*ID*" opens an exchange with. */
    public String getDeviceId() {
        return preferences.getString("device_id", "");
    }

    public void setDeviceId(String deviceId) {
        // commit() writes synchronously on the calling thread, so the value is stored when the
        // setter returns.
        editor.putString("device_id", deviceId).commit();
    }

    public String getCarCode() {
        return preferences.getString("car_code", "");
    }

    public void setCarCode(String carCode) {
        editor.putString("car_code", carCode).commit();
    }

    /** The user's password, which the tracker also takes as the device password. */
    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void setPassword(String password) {
        editor.putString("password", password).commit();
    }

    public String getUserName() {
        return preferences.getString("user_name", "");
    }

    public void setUserName(String userName) {
        editor.putString("user_name", userName).commit();
    }

    /** The user's mobile number. */
    public String getMobile() {
        return preferences.getString("mobile", "");
    }

    /** The phone number of the SIM card in the tracker. */
    public void setPhoneDevice(String phone) {
        editor.putString("phone_device", phone).commit();
    }

    public void setPersonId(int personId) {
        editor.putInt("person_id", personId).commit();
    }

    /** The id of the current car. */
    public int getCarId() {
        // 0 when no car id has been stored.
        return preferences.getInt("car_id", 0);
    }

    public void setCarId(int carId) {
        editor.putInt("car_id", carId).commit();
    }

    public void setCarAdded(boolean added) {
        editor.putBoolean("car_added", added).commit();
    }

    public void setLoggedIn(boolean loggedIn) {
        editor.putBoolean("logged_in", loggedIn).commit();
    }

    /** Whether buttons play their click sound; the sound settings screen sets it. */
    public boolean isSoundEnabled() {
        // Defaults to true, so sound stays on until something stores false.
        return preferences.getBoolean("soundbutton", true);
    }

    /** Whether the settings screen's notification switch is on. */
    public boolean isSyncEnabled() {
        // Also defaults to true when never written.
        return preferences.getBoolean("activeDeactiveNotif", true);
    }

    /** The offline path's playback speed, 1 to 5. */
    public void setSpeedCar(int speed) {
        // The range is not checked here; any int is stored.
        editor.putInt("speedcar", speed).commit();
    }
}
