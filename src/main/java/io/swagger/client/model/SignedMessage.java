package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.client.JSON;

/**
 * Envelope of every signed request: the message and the signature made over it (RequestHelpers).
 * Each SignedMessage* class fixes the message type; Gson reads T from the subclass.
 */
public class SignedMessage<T> {
  @SerializedName("Message")
  private T message = null;

  @SerializedName("Signature")
  private MessageSignature signature = null;

  public T getMessage() {
    return message;
  }

  public void setMessage(T message) {
    this.message = message;
  }

  public SignedMessage<T> signature(MessageSignature signature) {
    this.signature = signature;
    return this;
  }

  public MessageSignature getSignature() {
    return signature;
  }

  public void setSignature(MessageSignature signature) {
    this.signature = signature;
  }

  /** The request as JSON, for the logs. */
  @Override
  public String toString() {
    return getClass().getSimpleName() + " " + JSON.gson.toJson(this);
  }
}
