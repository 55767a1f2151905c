/*
 * Implements Clock with Android system time: monotonic elapsed realtime packed as a Kotlin
 * Duration value, and wall-clock time given in microseconds.
 */
package app.clock;

import android.os.SystemClock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class AndroidClock implements Clock {
	public static final Companion Companion = new Companion(null);

	// Elapsed realtime packed as a Kotlin Duration value
	@Override
	public long elapsedRealtime() {
		Duration.Companion durationCompanion = Duration.Companion;
		return DurationKt.toDuration(SystemClock.elapsedRealtime(), DurationUnit.MILLISECONDS);
	}

	@Override
	public long wallMicros() {
		// Scales milliseconds by 1000, so resolution stays one millisecond: 1,500 ms becomes
		// 1,500,000.
		return System.currentTimeMillis() * 1000L;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
