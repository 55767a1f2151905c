// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// The schema view a RealmMigration works on.
package io.realm;

public final class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
