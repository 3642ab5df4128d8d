/*
 * Describes the app in a token request as JSON. Fluent setters return this for chaining, and Gson
 * maps the fields by their SerializedName keys, leaving unset ones out of the body.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The app on the device asking for a token.
 */
public class AuthDeviceAppInfo {
  @SerializedName("App")
  private String app = null;

  @SerializedName("Version")
  private String version = null;

  /**
   * Free text; no check or formatting is applied before it is sent.
   */
  @SerializedName("Locale")
  private String locale = null;

  @SerializedName("RegistrationId")
  private String registrationId = null;

  public AuthDeviceAppInfo app(String app) {
    this.app = app;
    return this;
  }

  public String getApp() {
    return app;
  }

  public AuthDeviceAppInfo version(String version) {
    this.version = version;
    return this;
  }

  public String getVersion() {
    return version;
  }

  public AuthDeviceAppInfo locale(String locale) {
    this.locale = locale;
    return this;
  }

  public String getLocale() {
    return locale;
  }

  /**
   * Stored as given; nothing here validates it or requires it to be set.
   */
  public AuthDeviceAppInfo registrationId(String registrationId) {
    this.registrationId = registrationId;
    return this;
  }

  public String getRegistrationId() {
    return registrationId;
  }
}
