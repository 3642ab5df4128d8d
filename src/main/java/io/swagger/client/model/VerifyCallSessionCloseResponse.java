package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to SessionClose: the state the session was left in.
 */
public class VerifyCallSessionCloseResponse extends BaseResponse {
  @SerializedName("Status")
  private VerifyCallSessionStatusTypeEnum status = null;

  public VerifyCallSessionStatusTypeEnum getStatus() {
    return status;
  }

  public void setStatus(VerifyCallSessionStatusTypeEnum status) {
    this.status = status;
  }
}
