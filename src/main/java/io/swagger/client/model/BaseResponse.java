package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.client.JSON;

import java.util.UUID;

/**
 * The fields every answer of the back office carries. The typed answers extend this class and add
 * their own data. Boxed types stay null when the key is absent.
 */
public class BaseResponse {
  @SerializedName("IsSuccessful")
  private Boolean isSuccessful = null;

  @SerializedName("Result")
  private ResultInfo result = null;

  @SerializedName("Warning")
  private ResultInfo warning = null;

  @SerializedName("ReferenceId")
  private UUID referenceId = null;

  /**
   * True if the operation succeeded. May be null; unboxing it directly throws.
   */
  public Boolean isIsSuccessful() {
    return isSuccessful;
  }

  public void setIsSuccessful(Boolean isSuccessful) {
    this.isSuccessful = isSuccessful;
  }

  public ResultInfo getResult() {
    return result;
  }

  public void setResult(ResultInfo result) {
    this.result = result;
  }

  public ResultInfo getWarning() {
    return warning;
  }

  public void setWarning(ResultInfo warning) {
    this.warning = warning;
  }

  public UUID getReferenceId() {
    return referenceId;
  }

  public void setReferenceId(UUID referenceId) {
    this.referenceId = referenceId;
  }

  /** The answer as JSON, for the logs. */
  @Override
  public String toString() {
    return getClass().getSimpleName() + " " + JSON.gson.toJson(this);
  }
}
