package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * One log line of the session: a code and a message.
 */
public class VerifyCallLogAddRequest {
  @SerializedName("Code")
  private String code = null;

  @SerializedName("Message")
  private String message = null;

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
