package com.valrevia.enverify;

/**
 * Build constants of the verification SDK. SDK_VERSION is sent with every session and token request.
 * DEBUG is false in a release build, so ServiceCall does not log request contents.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String SDK_VERSION = "1.0.0";

    private BuildConfig() {
    }
}
