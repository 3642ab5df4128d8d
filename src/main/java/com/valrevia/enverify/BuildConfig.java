package com.valrevia.enverify;

/**
 * Build constants of the verification SDK. SDK_VERSION is sent with every session and token request.
 */
public final class BuildConfig {
    public static final String SDK_VERSION = "1.0.0";

    private BuildConfig() {
    }
}
