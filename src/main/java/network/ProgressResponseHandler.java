/*
 * Wraps an Apache HttpClient ResponseHandler to record response metrics before the wrapped handler
 * runs.
 */
package network;

import perf.NetworkMetrics;

import java.io.IOException;

import timing.Clock;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;

public class ProgressResponseHandler implements ResponseHandler {

    private final ResponseHandler delegate;
    private final Clock clock;
    private final NetworkMetrics metrics;

    public ProgressResponseHandler(ResponseHandler responseHandler, Clock clock, NetworkMetrics metrics) {
        this.delegate = responseHandler;
        this.clock = clock;
        this.metrics = metrics;
    }

    @Override
    public Object handleResponse(HttpResponse httpResponse) throws IOException {
        // The end time is taken on entry, so time the delegate spends reading the body is
        // excluded. Status, length and type are recorded and metrics built before delegation, so a
        // failure in the delegate leaves them unchanged here.
        metrics.setResponseEndTime(clock.getElapsedTime());
        StatusLine statusLine = httpResponse.getStatusLine();
        metrics.setStatusCode(statusLine.getStatusCode());
        Long contentLength = MetricsUtils.getContentLength(httpResponse);
        if (contentLength != null) {
            metrics.setResponseBytes(contentLength);
        }
        String contentType = MetricsUtils.getContentType(httpResponse);
        if (contentType != null) {
            metrics.setContentType(contentType);
        }
        metrics.build();
        return delegate.handleResponse(httpResponse);
    }
}
