package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * State of a session as the back office reports it when the session is closed.
 * getValue() is the JSON text; CloseSessionStatus.fromValue maps it.
 */
public enum VerifyCallSessionStatusTypeEnum {
  @SerializedName("New")
  NEW("New"),
  @SerializedName("Completed")
  COMPLETED("Completed"),
  @SerializedName("Incomplete")
  INCOMPLETE("Incomplete"),
  @SerializedName("Cancelled")
  CANCELLED("Cancelled");

  private final String value;

  VerifyCallSessionStatusTypeEnum(String value) {
    this.value = value;
  }

  /** The JSON text of the constant. */
  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return value;
  }
}
