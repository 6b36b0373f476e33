package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Stand-in for Realm's hooks that make and cache Realm instances.
 */
public class ObjectServerFacade {

    public interface RealmCacheAccessor {
        Realm createRealmOrGetFromCache(RealmConfiguration configuration, OsSharedRealm.VersionID versionId);
    }

    public interface RealmInstanceFactory {
        Realm createInstance(OsSharedRealm sharedRealm);
    }
}
