package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to AvailableAppointmentList: the free slots, each with its call type, date and start time.
 */
public class VerifyAvailableAppointmentListResponse extends BaseResponse {
  @SerializedName("Data")
  private List<VerifyAppointmentSaveMobileModel> data = null;

  public List<VerifyAppointmentSaveMobileModel> getData() {
    return data;
  }

  public void setData(List<VerifyAppointmentSaveMobileModel> data) {
    this.data = data;
  }
}
