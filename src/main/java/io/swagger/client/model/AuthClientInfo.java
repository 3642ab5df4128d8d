/*
 * Carries the requesting client's details into a token request as JSON. Each fluent setter stores
 * its value and returns this, so a body can be built in one chain. Gson maps the fields by their
 * SerializedName keys, and because JSON.gson does not serialize nulls, fields that are never set
 * are left out.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The client asking for a token: app version, device, screen, platform, language and time.
 */
public class AuthClientInfo {
  /**
   * The server reads the capitalised SerializedName keys; the Java names can change, the key
   * strings cannot.
   */
  @SerializedName("Version")
  private String version = null;

  @SerializedName("Device")
  private String device = null;

  @SerializedName("Resolution")
  private String resolution = null;

  @SerializedName("Platform")
  private String platform = null;

  @SerializedName("Language")
  private String language = null;

  /**
   * Plain text rather than OffsetDateTime, so the date adapter in JSON does not touch it and the
   * caller chooses its format.
   */
  @SerializedName("DateTime")
  private String dateTime = null;

  /**
   * Null and an empty list differ on the wire: null is left out, while an empty list is written as
   * [].
   */
  @SerializedName("Tokens")
  private List<String> tokens = null;

  public AuthClientInfo version(String version) {
    this.version = version;
    return this;
  }

  public String getVersion() {
    return version;
  }

  public AuthClientInfo device(String device) {
    this.device = device;
    return this;
  }

  public String getDevice() {
    return device;
  }

  public AuthClientInfo resolution(String resolution) {
    this.resolution = resolution;
    return this;
  }

  public String getResolution() {
    return resolution;
  }

  public AuthClientInfo platform(String platform) {
    this.platform = platform;
    return this;
  }

  public String getPlatform() {
    return platform;
  }

  public AuthClientInfo language(String language) {
    this.language = language;
    return this;
  }

  public String getLanguage() {
    return language;
  }

  public AuthClientInfo dateTime(String dateTime) {
    this.dateTime = dateTime;
    return this;
  }

  public String getDateTime() {
    return dateTime;
  }

  /**
   * Stores the given list itself, so later changes to that list show up in the JSON when the body
   * is serialized.
   */
  public AuthClientInfo tokens(List<String> tokens) {
    this.tokens = tokens;
    return this;
  }

  public List<String> getTokens() {
    return tokens;
  }
}
