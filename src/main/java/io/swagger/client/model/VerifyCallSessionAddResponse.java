package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to SessionAdd: the id of the new session.
 */
public class VerifyCallSessionAddResponse extends BaseResponse {
  @SerializedName("SessionUId")
  private String sessionUId = null;

  public String getSessionUId() {
    return sessionUId;
  }

  public void setSessionUId(String sessionUId) {
    this.sessionUId = sessionUId;
  }
}
