package io.realm;

/**
 * Stand-in for Realm's migration hook; the in-memory stand-in has no stored schema to migrate.
 */
public interface RealmMigration {
}
