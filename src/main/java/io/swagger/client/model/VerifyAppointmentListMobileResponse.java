package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to AppointmentListMobile: the user's appointments as the back office keeps them.
 */
public class VerifyAppointmentListMobileResponse extends BaseResponse {
  @SerializedName("Data")
  private List<VerifyAppointmentSaveMobileModel> data = null;

  public List<VerifyAppointmentSaveMobileModel> getData() {
    return data;
  }

  public void setData(List<VerifyAppointmentSaveMobileModel> data) {
    this.data = data;
  }
}
