/*
 * Singleton whose a(c) looks up the value keyed by E_2.a(b_2.class, Executor.class) through c.f,
 * casts it to Executor and returns k0_2.a of it.
 */
package com.google.firebase.ktx;

import H7.G_2;
import H7.k0_2;

import d4.b_2;

import g4.E_2;
import g4.d_2;
import g4.g_2;

import java.util.concurrent.Executor;

public final class FirebaseCommonKtxRegistrar$c implements g_2 {
   public static final FirebaseCommonKtxRegistrar$c a = new FirebaseCommonKtxRegistrar$c();

   @Override
   public final G_2 a(d_2 c) {
      Object executor = c.f(E_2.a(b_2.class, Executor.class));
      return k0_2.a((Executor) executor);
   }
}
