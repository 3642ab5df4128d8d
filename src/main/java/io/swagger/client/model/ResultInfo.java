package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome text of an operation (the Result and Warning of an answer).
 */
public class ResultInfo {
  @SerializedName("Message")
  private String message = null;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    return "ResultInfo {message: " + message + "}";
  }
}
