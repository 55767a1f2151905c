// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// A configuration owns its data: the stand-in keeps every stored object in memory, per configuration,
// for the life of the process (a new configuration starts empty, as a new process does).
package io.realm;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class RealmConfiguration {
    // Kept as given; data held in memory is always created at this version, so the migration
    // never has an older schema to bring up to date.
    private final long schemaVersion;
    private final RealmMigration migration;
    /** Stored objects: class → primary key → object, in insertion order. */
    final Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new HashMap<>();
    /** One write transaction at a time. */
    final ReentrantLock writeLock = new ReentrantLock();

    private RealmConfiguration(Builder builder) {
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public static final class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
