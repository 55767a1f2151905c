/*
 * Wraps an input stream and records response metrics as it is read: byte count, start time and end
 * time, with a metrics build at end of stream and again on close. Every method that can throw
 * IOException stamps the end time, reports the error through MetricsUtils and rethrows. The three
 * state fields use -1 for unset, so each value is recorded once or accumulated from the first
 * success on.
 */
package network;

import perf.NetworkMetrics;

import java.io.IOException;
import java.io.InputStream;

import timing.Clock;

public final class ProgressInputStream extends InputStream {

    private final InputStream delegate;
    private final NetworkMetrics metrics;
    private final Clock clock;
    /**
     * Holds -1 until the first successful read or skip; Math.max turns that into a start of 0.
     * E.g. three read() calls, then read(buf) returning 5, give 1, 2, 3 and 8.
     */
    private long bytesRead = -1;
    /**
     * Taken from metrics at construction; a read or skip replaces it only while it is -1.
     */
    private long startTime;
    /**
     * Fixed by the first end-of-stream read or by close, whichever comes first, so a close after
     * end of stream keeps the earlier time.
     */
    private long endTime = -1;

    public ProgressInputStream(InputStream delegate, NetworkMetrics metrics, Clock clock) {
        this.clock = clock;
        this.delegate = delegate;
        this.metrics = metrics;
        this.startTime = metrics.getResponseStartTime();
    }

    @Override
    public int available() throws IOException {
        try {
            return delegate.available();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        // Read before the delegate closes, so the close itself is not counted in endTime.
        long time = clock.getElapsedTime();
        if (endTime == -1) {
            endTime = time;
        }
        try {
            delegate.close();
            // Metrics are written and built again here even after an end-of-stream read built
            // them, now with byte count and start time.
            if (bytesRead != -1) {
                metrics.setResponseBytes(bytesRead);
            }
            if (startTime != -1) {
                metrics.setResponseStartTime(startTime);
            }
            metrics.setResponseEndTime(endTime);
            metrics.build();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }

    @Override
    public void mark(int readlimit) {
        // mark and markSupported pass straight through; neither throws IOException, so no metrics
        // are touched.
        delegate.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            int value = delegate.read();
            long time = clock.getElapsedTime();
            if (startTime == -1) {
                startTime = time;
            }
            // Only the first -1 records the end time and builds; a later -1 changes nothing, and
            // each data byte adds exactly one.
            if (value == -1 && endTime == -1) {
                endTime = time;
                metrics.setResponseEndTime(time);
                metrics.build();
            } else if (value != -1) {
                bytesRead = Math.max(bytesRead, 0) + 1;
                metrics.setResponseBytes(bytesRead);
            }
            return value;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            delegate.reset();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            long bytesSkipped = delegate.skip(byteCount);
            long time = clock.getElapsedTime();
            if (startTime == -1) {
                startTime = time;
            }
            // Unlike the reads, this branch does not build the metrics; any other result,
            // including 0, is added to the count.
            if (bytesSkipped == -1 && endTime == -1) {
                endTime = time;
                metrics.setResponseEndTime(time);
            } else {
                bytesRead = Math.max(bytesRead, 0) + bytesSkipped;
                metrics.setResponseBytes(bytesRead);
            }
            return bytesSkipped;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            // The local bytesRead shadows the field, hence this.bytesRead for the total; a 0-byte
            // read still moves the total from -1 to 0.
            int bytesRead = delegate.read(buffer, byteOffset, byteCount);
            long time = clock.getElapsedTime();
            if (startTime == -1) {
                startTime = time;
            }
            if (bytesRead == -1 && endTime == -1) {
                endTime = time;
                metrics.setResponseEndTime(time);
                metrics.build();
            } else if (bytesRead != -1) {
                this.bytesRead = Math.max(this.bytesRead, 0) + bytesRead;
                metrics.setResponseBytes(this.bytesRead);
            }
            return bytesRead;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            int bytesRead = delegate.read(buffer);
            long time = clock.getElapsedTime();
            if (startTime == -1) {
                startTime = time;
            }
            if (bytesRead == -1 && endTime == -1) {
                endTime = time;
                metrics.setResponseEndTime(time);
                metrics.build();
            } else if (bytesRead != -1) {
                this.bytesRead = Math.max(this.bytesRead, 0) + bytesRead;
                metrics.setResponseBytes(this.bytesRead);
            }
            return bytesRead;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }
}
