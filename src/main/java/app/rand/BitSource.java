/*
 * Supplies int bits through nextBits. The shared source is fetched from MusicPathResolver once at
 * class initialization, and DEFAULT forwards every nextBits call to it.
 */
package app.rand;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.MusicPathResolver;

public abstract class BitSource {
  private static final BitSource shared;

  public abstract int nextBits();

  public static final DefaultBits DEFAULT = new DefaultBits(null);

  static {
    shared = MusicPathResolver.INSTANCE.defaultBitSource();
  }

  public static final BitSource getShared() {
    return shared;
  }

  public static final class DefaultBits extends BitSource implements Serializable {

    private static final class DefaultBitsHolder implements Serializable {
      public static final DefaultBitsHolder DEFAULT = new DefaultBitsHolder();

      private final Object readResolve() {
        return BitSource.DEFAULT;
      }
    }

    /**
     * The marker argument is ignored.
     */
    public DefaultBits(DefaultConstructorMarker marker) {
      this();
    }

    private DefaultBits() {
    }

    /**
     * Serializing DEFAULT writes the holder instead, whose readResolve returns BitSource.DEFAULT,
     * so deserialization yields that same instance.
     */
    private final Object writeReplace() {
      return DefaultBitsHolder.DEFAULT;
    }

    @Override
    public int nextBits() {
      return getShared().nextBits();
    }
  }
}
