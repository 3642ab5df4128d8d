/*
 * Holds a token request as fields that Gson maps to JSON under the capitalized keys given in each
 * @SerializedName. Every field starts null and is filled through fluent setters that return this,
 * so a request can be built in one chained expression, e.g. new
 * AuthTokenRequest().userName(u).password(p).client(c). toString serializes the same object
 * through the shared JSON.gson instance and removes the Password key before printing.
 */
package io.swagger.client.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import io.swagger.client.JSON;

/**
 * Request for a bearer token: credentials, how to validate them, and the app, device and client.
 */
public class AuthTokenRequest {
  /**
   * Each annotation string is the exact JSON key on the wire; renaming the Java field leaves the
   * JSON as it is, but changing the annotation changes what the back office receives.
   */
  @SerializedName("Domain")
  private String domain = null;

  @SerializedName("UserName")
  private String userName = null;

  @SerializedName("Password")
  private String password = null;

  @SerializedName("AuthType")
  private String authType = null;

  @SerializedName("DomainType")
  private String domainType = null;

  @SerializedName("ValidationType")
  private AuthTokenValidationTypeEnum validationType = null;

  @SerializedName("App")
  private AuthDeviceAppInfo app = null;

  @SerializedName("Device")
  private AuthDeviceInfo device = null;

  @SerializedName("Client")
  private AuthClientInfo client = null;

  public AuthTokenRequest domain(String domain) {
    this.domain = domain;
    return this;
  }

  public String getDomain() {
    return domain;
  }

  public AuthTokenRequest userName(String userName) {
    this.userName = userName;
    return this;
  }

  public String getUserName() {
    return userName;
  }

  public AuthTokenRequest password(String password) {
    this.password = password;
    return this;
  }

  public String getPassword() {
    return password;
  }

  public AuthTokenRequest authType(String authType) {
    this.authType = authType;
    return this;
  }

  public String getAuthType() {
    return authType;
  }

  public AuthTokenRequest domainType(String domainType) {
    this.domainType = domainType;
    return this;
  }

  public String getDomainType() {
    return domainType;
  }

  public AuthTokenRequest validationType(AuthTokenValidationTypeEnum validationType) {
    this.validationType = validationType;
    return this;
  }

  public AuthTokenValidationTypeEnum getValidationType() {
    return validationType;
  }

  public AuthTokenRequest app(AuthDeviceAppInfo app) {
    this.app = app;
    return this;
  }

  public AuthDeviceAppInfo getApp() {
    return app;
  }

  public AuthTokenRequest device(AuthDeviceInfo device) {
    this.device = device;
    return this;
  }

  public AuthDeviceInfo getDevice() {
    return device;
  }

  /**
   * The client can be set fluently here or through setClient below; both write the same field.
   */
  public AuthTokenRequest client(AuthClientInfo client) {
    this.client = client;
    return this;
  }

  public AuthClientInfo getClient() {
    return client;
  }

  public void setClient(AuthClientInfo client) {
    this.client = client;
  }

  /** The model as JSON, without the password, for the logs. */
  @Override
  public String toString() {
    // Building a tree instead of a string lets one key be taken out before printing; only the
    // printed copy loses it, and getPassword still returns the real value.
    JsonObject json = JSON.gson.toJsonTree(this).getAsJsonObject();
    // Removal goes by JSON key, so this string must match the annotation on password, or the
    // password shows up in the log text; removing an absent key returns null, so a request with no
    // password prints the same way.
    json.remove("Password");
    return getClass().getSimpleName() + " " + json;
  }
}
