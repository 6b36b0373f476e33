package db;

import io.realm.RealmMigration;

/**
 * The migration given to the app's Realm configuration.
 */
public class AppMigration implements RealmMigration {
}
