/*
 * Names the appointment to cancel by the user's identity number and type and the call type,
 * written to JSON as IdentityNo, IdentityType and CallType; all three start null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Cancels the user's appointment of a call type.
 */
public class VerifyAppointmentCancelRequest {
  @SerializedName("IdentityNo")
  private String identityNo = null;

  @SerializedName("IdentityType")
  private String identityType = null;

  @SerializedName("CallType")
  private String callType = null;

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

  /**
   * Returns this so the call type can be chained onto construction, e.g. new
   * VerifyAppointmentCancelRequest().callType(t).
   */
  public VerifyAppointmentCancelRequest callType(String callType) {
    this.callType = callType;
    return this;
  }

  public String getCallType() {
    return callType;
  }
}
