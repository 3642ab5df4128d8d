/*
 * Carries a signed document as the JSON fields Data and Signature: the data is set fluently, and
 * the signature is set through its setter.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed document: the data and the signature made over it.
 */
public class VerifyDocumentSignSetMobileRequest {
  @SerializedName("Data")
  private String data = null;

  @SerializedName("Signature")
  private String signature = null;

  /**
   * Returns this, so the data can be set in the same expression that builds the request.
   */
  public VerifyDocumentSignSetMobileRequest data(String data) {
    this.data = data;
    return this;
  }

  public String getData() {
    return data;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }
}
