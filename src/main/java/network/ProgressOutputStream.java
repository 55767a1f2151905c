/*
 * Wraps an output stream and records request metrics: bytes written after each successful write,
 * and the request end time on close. Any IOException from the delegate records a response end
 * time, is reported through MetricsUtils and rethrown.
 */
package network;

import perf.NetworkMetrics;

import java.io.IOException;
import java.io.OutputStream;

import timing.Clock;

public final class ProgressOutputStream extends OutputStream {

    private final OutputStream delegate;
    NetworkMetrics metrics;
    /**
     * -1 means nothing written yet; the first write resets it to 0, and a count is added only
     * after the delegate's write returns. E.g. write(int) then write(buf, 2, 10) give 1, then 11.
     */
    long bytesWritten = -1;
    private final Clock clock;

    public ProgressOutputStream(OutputStream outputStream, NetworkMetrics metrics, Clock clock) {
        this.delegate = outputStream;
        this.metrics = metrics;
        this.clock = clock;
    }

    @Override
    public void close() throws IOException {
        // Request metrics are set before the delegate closes, so they are recorded even if close
        // fails; a stream never written to leaves request bytes unset.
        if (bytesWritten != -1) {
            metrics.setRequestBytes(bytesWritten);
        }
        metrics.setRequestEndTime(clock.getElapsedTime());
        try {
            delegate.close();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            delegate.flush();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }

    @Override
    public void write(int i) throws IOException {
        try {
            delegate.write(i);
            if (bytesWritten == -1) bytesWritten = 0;
            bytesWritten++;
            metrics.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        try {
            delegate.write(buffer);
            if (bytesWritten == -1) bytesWritten = 0;
            // Counts the whole array length, whereas the offset form counts only count.
            bytesWritten += buffer.length;
            metrics.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        try {
            delegate.write(buffer, offset, count);
            if (bytesWritten == -1) bytesWritten = 0;
            bytesWritten += count;
            metrics.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.getElapsedTime());
            MetricsUtils.reportError(metrics);
            throw e;
        }
    }
}
