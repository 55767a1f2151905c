/*
 * Provides the Random held by a per-instance RandomHolder, null-checked through Kotlin Intrinsics
 * before the cast.
 */
package app.rand;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class SharedRandom extends RandomSource {
  private final RandomHolder threadLocal;

  public SharedRandom() {
    threadLocal = new RandomHolder();
  }

  @Override
  public Random current() {
    Object object = threadLocal.get();
    Intrinsics.checkNotNullExpressionValue(object, "get(...)");
    return (Random) object;
  }
}
