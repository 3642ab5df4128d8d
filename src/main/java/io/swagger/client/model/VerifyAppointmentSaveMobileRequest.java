/*
 * Wraps the appointment to save together with Code, UId and Id, which the back office checks to
 * confirm the save. All four are plain get/set fields that Gson writes under their annotated keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Saves an appointment, confirmed by the one-time code (Code, UId, Id).
 */
public class VerifyAppointmentSaveMobileRequest {
  @SerializedName("Data")
  private VerifyAppointmentSaveMobileModel data = null;

  @SerializedName("Code")
  private String code = null;

  /**
   * Gson writes a UUID as its hyphenated text form and reads it back the same way.
   */
  @SerializedName("UId")
  private UUID uid = null;

  /**
   * A boxed Long, so an id that was never set stays null instead of turning into 0.
   */
  @SerializedName("Id")
  private Long id = null;

  public VerifyAppointmentSaveMobileModel getData() {
    return data;
  }

  public void setData(VerifyAppointmentSaveMobileModel data) {
    this.data = data;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public UUID getUid() {
    return uid;
  }

  public void setUid(UUID uid) {
    this.uid = uid;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }
}
