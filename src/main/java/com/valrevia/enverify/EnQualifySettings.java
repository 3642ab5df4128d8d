package com.valrevia.enverify;

import io.swagger.client.model.VerifyMobileParameterGetResponse;

/**
 * The mobile settings the back office returned for the current session (null until they arrive).
 */
public final class EnQualifySettings {
    private static final EnQualifySettings instance = new EnQualifySettings();
    private VerifyMobileParameterGetResponse settingsResult;

    public static EnQualifySettings getInstance() {
        return instance;
    }

    public VerifyMobileParameterGetResponse getSettingsResult() {
        return settingsResult;
    }

    public void setSettingsResult(VerifyMobileParameterGetResponse settingsResult) {
        this.settingsResult = settingsResult;
    }
}
