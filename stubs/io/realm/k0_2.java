// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// k0_2 is the R8 name of the accessor interface that Realm generates for guest.GuestTag.
package io.realm;

public interface k0_2 {
    long a();
    void b(long v);
    String d();
    void c(String v);
    String h();
    void f(String v);
    Long Y0();
    void H(Long v);
    String e();
    void g(String v);
}
