// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// Realm's generated proxies implement this (T0 is the R8 name of the call that binds a proxy to its
// Realm); the stand-in generates no proxies, so nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void T0();
}
