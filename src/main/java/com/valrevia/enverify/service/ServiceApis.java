/*
 * Builds swagger-generated API clients that all point at one shared back-office base URL. A single
 * lazily created instance holds the bearer token and an optional CA certificate stream. The base
 * URL is static, so it applies to every client built after it is set. Each getter returns a new
 * client built from the values held at that moment, so the setters must run before the getters.
 * Only the verify clients carry the Authorization header, and only the status client gets the
 * certificate.
 */
package com.valrevia.enverify.service;

import io.swagger.client.ApiClient;
import io.swagger.client.api.Auth2Api;
import io.swagger.client.api.AuthApi;
import io.swagger.client.api.StatusApi;
import io.swagger.client.api.VerifyApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ServiceApis {


    private static ServiceApis instance;
    private static String backOfficeBaseUrl = "";
    private String token;
    private InputStream is = null;
    /**
     * Bytes read from is and kept here, so the stream is read only once while each status client
     * still gets its own fresh stream.
     */
    private byte[] certificateBytes = null;

    public void setCertificateIs(InputStream is) {
        this.is = is;
        // Dropping the cached bytes makes the next getStatusApi call read the new stream.
        this.certificateBytes = null;
    }

    /**
     * The instance is created on first use, and later calls return the same object, so the token
     * and certificate set on it are seen by every caller.
     */
    public static ServiceApis getInstance() {
        if(instance == null) {
            instance = new ServiceApis();
        }
        return instance;
    }

    public void setBearerToken(String token) {
        this.token = token;
    }

    public void setBackOfficeBaseUrl(String backOfficeBaseUrl) {
        // This assigns the static field, so the URL is shared by every instance, not just this
        // one.
        ServiceApis.backOfficeBaseUrl = backOfficeBaseUrl;
    }

    public  VerifyApi getVerifyApi() {
        ApiClient apiClient = new ApiClient();
        apiClient.setBasePath(backOfficeBaseUrl);
        VerifyApi verifyApi = new VerifyApi();
        // The token is read when the client is built, so a token set later only affects clients
        // built after that.
        apiClient.addDefaultHeader("Authorization", "bearer " + token);
        verifyApi.setApiClient(apiClient);

        return verifyApi;
    }

    public  VerifyApi getVerifyApi(int fileUploadTimeout) {
        // Works like the no-argument version, except that the ApiClient is built with the given
        // timeout.
        ApiClient apiClient = new ApiClient(fileUploadTimeout);
        apiClient.setBasePath(backOfficeBaseUrl);
        VerifyApi verifyApi = new VerifyApi();
        apiClient.addDefaultHeader("Authorization", "bearer " + token);
        verifyApi.setApiClient(apiClient);

        return verifyApi;
    }

    public AuthApi getAuthApi() {
        AuthApi authApi = new AuthApi();
        authApi.getApiClient().setBasePath(backOfficeBaseUrl);
        return authApi;
    }

    public Auth2Api getAuth2Api() {
        Auth2Api auth2Api = new Auth2Api();
        auth2Api.getApiClient().setBasePath(backOfficeBaseUrl);
        return auth2Api;
    }

    public StatusApi getStatusApi() {
        StatusApi statusApi = new StatusApi();
        statusApi.getApiClient().setBasePath(backOfficeBaseUrl);
        try {
            // With no certificate stream, caCert stays null and is passed on as it is.
            InputStream caCert = is;
            if (is != null) {
                if (certificateBytes == null) {
                    certificateBytes = readCertificate(is);
                }
                // Each call wraps the cached bytes in a new ByteArrayInputStream, because the
                // client reads the stream it is given.
                caCert = new ByteArrayInputStream(certificateBytes);
            }
            statusApi.getApiClient().setSslCaCert(caCert);
        } catch (IllegalArgumentException exception) {
            // Rethrown with only the original message, so the original exception is not kept as
            // the cause.
            throw new IllegalArgumentException(exception.getMessage());
        }
        return statusApi;
    }

    /**
     * Copies the stream into a byte array in 4096-byte chunks until read returns -1, and rethrows
     * any IOException unchecked.
     */
    private static byte[] readCertificate(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

}
