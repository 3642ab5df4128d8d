package io.swagger.client;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends JSON requests to the back office with OkHttp and reads the answers with {@link JSON#gson}.
 * Every client shares one connection pool and dispatcher; the default headers go on each request.
 */
public class ApiClient {
    private static final OkHttpClient SHARED = new OkHttpClient();
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    private String basePath = "http://localhost";
    private final Map<String, String> defaultHeaders = new LinkedHashMap<>();
    private OkHttpClient httpClient;

    public ApiClient() {
        httpClient = SHARED;
    }

    /** A client for large uploads: writing the request and reading the answer may each take this many seconds. */
    public ApiClient(int uploadTimeoutSeconds) {
        httpClient = SHARED.newBuilder()
                .writeTimeout(uploadTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(uploadTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public String getBasePath() {
        return basePath;
    }

    /** Scheme, host and optional prefix the API paths are appended to; a trailing slash is dropped. */
    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaders.put(key, value);
        return this;
    }

    /**
     * Trusts only the X.509 certificates in the stream for HTTPS (certificate pinning); null keeps
     * the system's trust. Throws IllegalArgumentException when the stream holds no usable certificate.
     */
    public ApiClient setSslCaCert(InputStream sslCaCert) {
        if (sslCaCert == null) {
            return this;
        }
        try {
            Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509").generateCertificates(sslCaCert);
            if (certificates.isEmpty()) {
                throw new IllegalArgumentException("expected non-empty set of trusted certificates");
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            int index = 0;
            for (Certificate certificate : certificates) {
                keyStore.setCertificateEntry("ca" + index++, certificate);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            TrustManager[] trustManagers = factory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            httpClient = httpClient.newBuilder().sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]).build();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return this;
    }

    /** Builds the call for basePath + path; the body (not for GET) is sent as JSON. */
    public Call buildCall(String method, String path, Object body) throws ApiException {
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(basePath.replaceAll("/+$", "") + path);
        } catch (IllegalArgumentException e) {
            throw new ApiException("Invalid URL: " + basePath + path, e, 0);
        }
        for (Map.Entry<String, String> header : defaultHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        builder.header("Accept", "application/json");
        builder.method(method, "GET".equals(method) ? null : RequestBody.create(JSON.gson.toJson(body), JSON_TYPE));
        return httpClient.newCall(builder.build());
    }

    /** Runs the call on this thread and returns the parsed answer. */
    public <T> T execute(Call call, Type returnType) throws ApiException {
        try (Response response = call.execute()) {
            return handleResponse(response, returnType);
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), e, 0);
        }
    }

    /** Runs the call on an OkHttp thread and reports the outcome to callback there. */
    public <T> void executeAsync(Call call, Type returnType, ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new ApiException(e.getMessage(), e, 0), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                try (Response r = response) {
                    result = handleResponse(r, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, e.getCode(), response.headers().toMultimap());
                    return;
                }
                callback.onSuccess(result, response.code(), response.headers().toMultimap());
            }
        });
    }

    private <T> T handleResponse(Response response, Type returnType) throws ApiException {
        String body;
        try {
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), e, response.code());
        }
        if (!response.isSuccessful()) {
            throw new ApiException("HTTP " + response.code() + " " + response.message() + (body.isEmpty() ? "" : ": " + body), null, response.code());
        }
        if (body.isEmpty()) {
            return null;
        }
        try {
            return JSON.gson.fromJson(body, returnType);
        } catch (RuntimeException e) {
            throw new ApiException("Unreadable response: " + e.getMessage(), e, response.code());
        }
    }
}
