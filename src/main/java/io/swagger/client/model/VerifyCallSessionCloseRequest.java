package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Closes the session; Finished tells whether the verification ran to its end.
 */
public class VerifyCallSessionCloseRequest {
  @SerializedName("Finished")
  private Boolean finished = null;

  public Boolean getFinished() {
    return finished;
  }

  public void setFinished(Boolean finished) {
    this.finished = finished;
  }
}
