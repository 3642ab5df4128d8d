package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Updates the session: whether the user is handicapped.
 */
public class VerifyCallSessionHandicappedRequest {
  @SerializedName("Handicapped")
  private Boolean handicapped = null;

  public Boolean getHandicapped() {
    return handicapped;
  }

  public void setHandicapped(Boolean handicapped) {
    this.handicapped = handicapped;
  }
}
