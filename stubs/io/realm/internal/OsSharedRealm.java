package io.realm.internal;

import io.realm.RealmConfiguration;

/**
 * Stand-in for Realm's shared native handle: the configuration it was opened with.
 */
public class OsSharedRealm {

    public final RealmConfiguration configuration;

    /**
     * Only keeps the configuration and opens no native file, unlike Realm's OsSharedRealm, which
     * opens one through getInstance.
     */
    public OsSharedRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The stand-in keeps one version of its data. */
    public static class VersionID {
    }
}
