/*
 * Asks for the open slots of one call type between two dates, each value set through a plain
 * setter and written under CallType, StartDate and EndDate.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.OffsetDateTime;

/**
 * Asks for the free appointment times of a call type between two dates.
 */
public class VerifyAvailableAppointmentListRequest {
  @SerializedName("CallType")
  private String callType = null;

  /**
   * The two bounds are independent fields; their order and whether both are set is left to the
   * caller and the back office, and the answer lists slots as VerifyAppointmentSaveMobileModel
   * items.
   */
  @SerializedName("StartDate")
  private OffsetDateTime startDate = null;

  @SerializedName("EndDate")
  private OffsetDateTime endDate = null;

  public String getCallType() {
    return callType;
  }

  public void setCallType(String callType) {
    this.callType = callType;
  }

  public OffsetDateTime getStartDate() {
    return startDate;
  }

  public void setStartDate(OffsetDateTime startDate) {
    this.startDate = startDate;
  }

  public OffsetDateTime getEndDate() {
    return endDate;
  }

  public void setEndDate(OffsetDateTime endDate) {
    this.endDate = endDate;
  }
}
