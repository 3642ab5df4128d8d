/*
 * Names the user whose appointments are asked for by identity number and identity type, written to
 * JSON as IdentityNo and IdentityType through plain getters and setters; both start null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the user's appointments.
 */
public class VerifyAppointmentListMobileRequest {
  @SerializedName("IdentityNo")
  private String identityNo = null;

  @SerializedName("IdentityType")
  private String identityType = null;

  public String getIdentityNo() {
    return identityNo;
  }

  public void setIdentityNo(String identityNo) {
    this.identityNo = identityNo;
  }

  public String getIdentityType() {
    return identityType;
  }

  public void setIdentityType(String identityType) {
    this.identityType = identityType;
  }
}
