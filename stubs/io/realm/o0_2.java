// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// o0_2 is the R8 name of the accessor interface that Realm generates for guest.GuestSeat.
package io.realm;

public interface o0_2 {
    long a();
    void b(long v);
    String W();
    void W0(String v);
    long J1();
    void n0(long v);
    long x0();
    void q0(long v);
}
