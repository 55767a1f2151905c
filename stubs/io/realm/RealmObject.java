// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// Base class of the stored models; the stand-in keeps their fields as they are.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
