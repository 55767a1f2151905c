// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// Called with a DynamicRealm when a stored schema is older than the configured version.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
