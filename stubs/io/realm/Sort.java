// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
