package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.OffsetDateTime;

/**
 * Signature sent beside every signed message: the time of signing and the hash made from the
 * message, that time and the private key the app sets (RequestHelpers fills both).
 */
public class MessageSignature {
  @SerializedName("DateTime")
  private OffsetDateTime dateTime = null;

  @SerializedName("Hash")
  private String hash = null;

  public MessageSignature dateTime(OffsetDateTime dateTime) {
    this.dateTime = dateTime;
    return this;
  }

  public OffsetDateTime getDateTime() {
    return dateTime;
  }

  public void setDateTime(OffsetDateTime dateTime) {
    this.dateTime = dateTime;
  }

  public MessageSignature hash(String hash) {
    this.hash = hash;
    return this;
  }

  public String getHash() {
    return hash;
  }

  public void setHash(String hash) {
    this.hash = hash;
  }
}
