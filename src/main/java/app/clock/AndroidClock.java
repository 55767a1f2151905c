package app.clock;

import android.os.SystemClock;

public final class AndroidClock implements Clock {
	public static final Companion Companion = new Companion(null);

	// Elapsed realtime packed as a Kotlin Duration value
	@Override
	public long elapsedRealtime() {
		G7.a_2.a_3 durationCompanion = G7.a_2.q;
		return G7.c_2.p(SystemClock.elapsedRealtime(), G7.d_2.MILLISECONDS);
	}

	@Override
	public long wallMicros() {
		// Only millisecond precision: 1,234 ms becomes 1,234,000, so the last three digits are
		// always zero.
		return System.currentTimeMillis() * 1000L;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(y7.g_2 marker) {
			this();
		}
	}
}
