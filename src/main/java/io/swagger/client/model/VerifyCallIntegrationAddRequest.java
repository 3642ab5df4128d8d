/*
 * Describes one integration record of a session: type, reference, call type, a free-form Data
 * string, contact details and two nested registration objects. Gson writes each field under its
 * annotated key and nests the registration objects as JSON objects. All fields start null and are
 * set one at a time; addressRegistration is set through a fluent method that returns this.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Integration record for the session, with the identity and address registrations.
 */
public class VerifyCallIntegrationAddRequest {
  @SerializedName("Type")
  private String type = null;

  @SerializedName("Reference")
  private String reference = null;

  @SerializedName("CallType")
  private String callType = null;

  /**
   * Data is a single string, so any structured content must already be encoded as text by the
   * caller; Gson quotes and escapes it rather than nesting it.
   */
  @SerializedName("Data")
  private String data = null;

  @SerializedName("Phone")
  private String phone = null;

  @SerializedName("Email")
  private String email = null;

  /**
   * VerifyCallIDRegistrationModel declares no fields, so a non-null instance is written as an
   * empty JSON object.
   */
  @SerializedName("IDRegistration")
  private VerifyCallIDRegistrationModel idRegistration = null;

  @SerializedName("AddressRegistration")
  private VerifyCallAddressRegistrationModel addressRegistration = null;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getReference() {
    return reference;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  public String getCallType() {
    return callType;
  }

  public void setCallType(String callType) {
    this.callType = callType;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public VerifyCallIDRegistrationModel getIdRegistration() {
    return idRegistration;
  }

  public void setIdRegistration(VerifyCallIDRegistrationModel idRegistration) {
    this.idRegistration = idRegistration;
  }

  /**
   * Returns this so the address registration can be chained onto construction, e.g. new
   * VerifyCallIntegrationAddRequest().addressRegistration(r).
   */
  public VerifyCallIntegrationAddRequest addressRegistration(VerifyCallAddressRegistrationModel addressRegistration) {
    this.addressRegistration = addressRegistration;
    return this;
  }

  public VerifyCallAddressRegistrationModel getAddressRegistration() {
    return addressRegistration;
  }
}
