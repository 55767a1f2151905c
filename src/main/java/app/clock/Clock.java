package app.clock;

/**
 * Platform-neutral time source.
 */
public interface Clock {
    long elapsedRealtime();

    /**
     * Microseconds; the Android version is only millisecond-precise.
     */
    long wallMicros();
}
