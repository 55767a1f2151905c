// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// m0_2 is the R8 name of the accessor interface that Realm generates for guest.GuestDetails.
package io.realm;

public interface m0_2 {
    long a();
    void b(long v);
    String P1();
    void W1(String v);
    String Y1();
    void y(String v);
    Long c2();
    void O(Long v);
    Long F0();
    void Z0(Long v);
    String d();
    void c(String v);
    Long c1();
    void C2(Long v);
    String B2();
    void w1(String v);
    String Q1();
    void e0(String v);
    String h0();
    void N(String v);
    String C1();
    void g2(String v);
    String b2();
    void N0(String v);
    String E0();
    void p2(String v);
    String s0();
    void d1(String v);
    String S0();
    void e1(String v);
    String p1();
    void j2(String v);
    String X();
    void e2(String v);
    String i0();
    void B1(String v);
    Integer m1();
    void F1(Integer v);
    String k0();
    void C0(String v);
    Boolean K();
    void P0(Boolean v);
    Boolean y0();
    void x1(Boolean v);
    String t0();
    void R0(String v);
}
