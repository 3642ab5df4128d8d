/*
 * Requests a token with an unsigned AuthTokenRequest body, which is posted as JSON; the answer
 * comes back through an ApiCallback.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthTokenRequest;
import io.swagger.client.model.AuthTokenResponse;

import okhttp3.Call;

/** Token for an unsigned request: POST /api/Auth/Token (body AuthTokenRequest, answer AuthTokenResponse). */
public class AuthApi {
    private final ApiClient apiClient = new ApiClient();

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * An invalid base path throws here, before anything is queued; otherwise the returned Call can
     * be cancelled, which ends in onFailure with status 0.
     */
    public Call apiAuthTokenPostAsync(AuthTokenRequest body, ApiCallback<AuthTokenResponse> callback) throws ApiException {
        Call call = apiClient.buildCall("POST", "/api/Auth/Token", body);
        apiClient.executeAsync(call, AuthTokenResponse.class, callback);
        return call;
    }
}
