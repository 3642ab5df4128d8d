/*
 * Requests a token with a signed body: its one method builds the POST on the calling thread,
 * queues it on the shared OkHttp pool and reports the answer to the caller's callback.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthTokenResponse;
import io.swagger.client.model.SignedMessageAuthTokenRequest;

import okhttp3.Call;

/** Token for a signed request: POST /api/Auth2/Token (body SignedMessageAuthTokenRequest, answer AuthTokenResponse). */
public class Auth2Api {
    /**
     * Starts with ApiClient's default base path, so set the real one through getApiClient() before
     * calling.
     */
    private final ApiClient apiClient = new ApiClient();

    public ApiClient getApiClient() {
        return apiClient;
    }

    public Call apiAuth2TokenPostAsync(SignedMessageAuthTokenRequest body, ApiCallback<AuthTokenResponse> callback) throws ApiException {
        Call call = apiClient.buildCall("POST", "/api/Auth2/Token", body);
        apiClient.executeAsync(call, AuthTokenResponse.class, callback);
        return call;
    }
}
