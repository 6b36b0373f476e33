package io.realm;

import android.content.Context;

import io.realm.internal.OsSharedRealm;

/**
 * Stand-in for the Realm database, whose native library is built for Android devices only: an
 * in-process replacement holding the calls this app makes.
 */
public class Realm {

    private static RealmConfiguration defaultConfiguration;

    public final RealmConfiguration configuration;

    Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm createInstance(OsSharedRealm sharedRealm) {
        return new Realm(sharedRealm.configuration);
    }

    public static Realm a(RealmConfiguration configuration, OsSharedRealm.VersionID versionId) {
        return new Realm(configuration);
    }
}
