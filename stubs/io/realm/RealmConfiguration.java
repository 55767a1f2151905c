// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// A configuration owns its data: the stand-in keeps the stored objects in memory, per configuration,
// and (Java-serialized) in the file default.realm of the files folder that Realm.init got; the file is
// read when the configuration is first opened and written at each commit, so a new process finds the
// data again. Before Realm.init a configuration has no file and starts empty.
package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class RealmConfiguration {
    // Kept as given; the file holds no version, so the migration never has an older schema to
    // bring up to date.
    private final long schemaVersion;
    private final RealmMigration migration;
    /** Stored objects: class → primary key → object, in insertion order. */
    final Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new HashMap<>();
    /** One write transaction at a time. */
    final ReentrantLock writeLock = new ReentrantLock();
    private final File file = Realm.filesDir == null ? null : new File(Realm.filesDir, "default.realm");
    private boolean opened;

    private RealmConfiguration(Builder builder) {
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    /** Reads the file the first time a Realm of this configuration opens. */
    @SuppressWarnings("unchecked")
    void open() {
        synchronized (tables) {
            if (!opened && file != null && file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    tables.putAll((Map<Class<?>, LinkedHashMap<Object, RealmModel>>) in.readObject());
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException("Could not read " + file, e);
                }
            }
            opened = true;
        }
    }

    /** Writes every stored object to the file; called by each commit. */
    void write() {
        synchronized (tables) {
            if (file != null) {
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                    out.writeObject(tables);
                } catch (IOException e) {
                    throw new IllegalStateException("Could not write " + file, e);
                }
            }
        }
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
