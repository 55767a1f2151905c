// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// Marker of the classes that Realm stores.
package io.realm;

public interface RealmModel {
}
