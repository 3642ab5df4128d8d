/*
 * Two visibility states, each carrying the lowercase text that getValue returns.
 */
package com.valrevia.enverify.helpers;

/**
 * App visibility as passed to EnVerifyApi.setApplicationState.
 */
public enum ApplicationState {
    BACKGROUND("background"),
    FOREGROUND("foreground");

    private final String value;

    ApplicationState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
