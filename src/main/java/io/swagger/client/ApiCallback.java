package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of an asynchronous API call. The methods run on an OkHttp thread, not on
 * the main thread.
 */
public interface ApiCallback<T> {
    /** The call failed: no answer, an HTTP error status or a body that could not be read. */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /** The call answered with a 2xx status; result is the parsed body (null for an empty one). */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
