package io.swagger.client.api;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.BaseResponse;

/** Reachability probe: GET /api/Status/Get (no body, answer BaseResponse), run on the calling thread. */
public class StatusApi {
    private final ApiClient apiClient = new ApiClient();

    public ApiClient getApiClient() {
        return apiClient;
    }

    public BaseResponse apiStatusGetGet() throws ApiException {
        return apiClient.execute(apiClient.buildCall("GET", "/api/Status/Get", null), BaseResponse.class);
    }
}
