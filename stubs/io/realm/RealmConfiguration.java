/*
 * Name, schema version and migration are only kept: no migration ever runs, and each configuration
 * object holds its own data even when two share a name.
 */
package io.realm;

/**
 * Stand-in for Realm's configuration: the settings the app gives its default Realm.
 */
public class RealmConfiguration {

    public final String name;
    public final long schemaVersion;
    public final RealmMigration migration;
    /** The data of this configuration, shared by every Realm instance opened with it. */
    final RealmStore store = new RealmStore();

    RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        // The stand-in keeps its data in memory, so there is never an old file to delete.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        // Every thread may write to the stand-in.
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
