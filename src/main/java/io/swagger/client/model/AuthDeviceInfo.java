/*
 * Describes the requesting device for a token request body. It has ten fields, each with a fluent
 * setter that stores the value and returns this, and a getter that returns it. When the body is
 * sent through ApiClient, JSON.gson writes the fields under their SerializedName keys and skips
 * those still null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The device asking for a token.
 */
public class AuthDeviceInfo {
  /**
   * Gson maps this enum to and from the strings DevicesDeviceTypeEnum defines for its constants;
   * an unknown string from the server reads as null.
   */
  @SerializedName("Type")
  private DevicesDeviceTypeEnum type = null;

  @SerializedName("Brand")
  private String brand = null;

  @SerializedName("Model")
  private String model = null;

  @SerializedName("ModelVersion")
  private String modelVersion = null;

  /**
   * The keys OS and OSVersion keep the upper-case OS, even where the Java name is os or osVersion.
   */
  @SerializedName("OS")
  private String os = null;

  @SerializedName("OSVersion")
  private String osVersion = null;

  @SerializedName("Resolution")
  private String resolution = null;

  @SerializedName("Locale")
  private String locale = null;

  @SerializedName("Info")
  private String info = null;

  @SerializedName("RegistrationId")
  private String registrationId = null;

  public AuthDeviceInfo type(DevicesDeviceTypeEnum type) {
    this.type = type;
    return this;
  }

  public DevicesDeviceTypeEnum getType() {
    return type;
  }

  public AuthDeviceInfo brand(String brand) {
    this.brand = brand;
    return this;
  }

  public String getBrand() {
    return brand;
  }

  public AuthDeviceInfo model(String model) {
    this.model = model;
    return this;
  }

  public String getModel() {
    return model;
  }

  public AuthDeviceInfo modelVersion(String modelVersion) {
    this.modelVersion = modelVersion;
    return this;
  }

  public String getModelVersion() {
    return modelVersion;
  }

  /**
   * The setter is spelled OS, while the getter is getOS and the field is os; all three serve the
   * JSON key OS.
   */
  public AuthDeviceInfo OS(String os) {
    this.os = os;
    return this;
  }

  public String getOS() {
    return os;
  }

  public AuthDeviceInfo osVersion(String osVersion) {
    this.osVersion = osVersion;
    return this;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public AuthDeviceInfo resolution(String resolution) {
    this.resolution = resolution;
    return this;
  }

  public String getResolution() {
    return resolution;
  }

  public AuthDeviceInfo locale(String locale) {
    this.locale = locale;
    return this;
  }

  public String getLocale() {
    return locale;
  }

  /**
   * A free-form string with no structure imposed here; it is sent exactly as given.
   */
  public AuthDeviceInfo info(String info) {
    this.info = info;
    return this;
  }

  public String getInfo() {
    return info;
  }

  public AuthDeviceInfo registrationId(String registrationId) {
    this.registrationId = registrationId;
    return this;
  }

  public String getRegistrationId() {
    return registrationId;
  }
}
