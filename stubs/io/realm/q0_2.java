// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// q0_2 is the R8 name of the accessor interface that Realm generates for guest.GuestRoom.
package io.realm;

public interface q0_2 {
    long a();
    void b(long v);
    String u1();
    void y1(String v);
    String Q0();
    void k1(String v);
    int c0();
    void v1(int v);
    Boolean s();
    void C(Boolean v);
    int g1();
    void M0(int v);
}
