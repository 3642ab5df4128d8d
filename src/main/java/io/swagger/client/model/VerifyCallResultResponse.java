package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to ResultGet: the outcome of the session.
 */
public class VerifyCallResultResponse extends BaseResponse {
  @SerializedName("Data")
  private VerifyCallResultModel data = null;

  public VerifyCallResultModel getData() {
    return data;
  }

  public void setData(VerifyCallResultModel data) {
    this.data = data;
  }
}
