// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// Base class of the stored models; the stand-in keeps their fields as they are, and serializes them
// into the configuration's file.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements RealmModel, Serializable {
}
