/*
 * Firebase component registrar returning five elements: h_2.b built from two fixed strings, then
 * one entry each for a_2, d4.c_2, b_2 and d_2. Each entry pairs its class with G_2 and lists
 * E_2.a(class, Executor.class), the same key that its inner singleton's lookup reads.
 */
package com.google.firebase.ktx;

import H7.G_2;

import androidx.annotation.Keep;

import com.google.firebase.components.ComponentRegistrar;

import d4.a_2;
import d4.b_2;
import d4.d_2;

import g4.E_2;
import g4.c_2;
import g4.q_2;

import java.util.List;
import java.util.concurrent.Executor;

import n7.j_2;

import q5.h_2;

@Keep
public final class FirebaseCommonKtxRegistrar implements ComponentRegistrar {
  @Override
  public List<c_2> getComponents() {
    return j_2.g(
        h_2.b("fire-core-ktx", "unspecified"),
        c_2.c(E_2.a(a_2.class, G_2.class)).b(q_2.j(E_2.a(a_2.class, Executor.class))).f(FirebaseCommonKtxRegistrar$a.a).d(),
        c_2.c(E_2.a(d4.c_2.class, G_2.class)).b(q_2.j(E_2.a(d4.c_2.class, Executor.class))).f(FirebaseCommonKtxRegistrar$b.a).d(),
        c_2.c(E_2.a(b_2.class, G_2.class)).b(q_2.j(E_2.a(b_2.class, Executor.class))).f(FirebaseCommonKtxRegistrar$c.a).d(),
        c_2.c(E_2.a(d_2.class, G_2.class)).b(q_2.j(E_2.a(d_2.class, Executor.class))).f(FirebaseCommonKtxRegistrar$d.a).d()
    );
  }
}
