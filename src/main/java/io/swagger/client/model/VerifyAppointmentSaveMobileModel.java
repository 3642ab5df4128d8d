/*
 * Holds one appointment as flat fields mapped to JSON keys by @SerializedName. The same class is
 * the payload inside a save request and the list item Gson fills when it reads the appointment
 * list and free-slot answers, so adding or renaming a field here changes all three messages at
 * once. A key missing from an answer leaves its field null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.OffsetDateTime;

/**
 * The appointment to save: who, which call type, which day and time.
 */
public class VerifyAppointmentSaveMobileModel {
  /**
   * The name, surname, phone and email fields identify and reach the person; any of them stays
   * null when its key is absent from the JSON being read.
   */
  @SerializedName("Name")
  private String name = null;

  @SerializedName("Surname")
  private String surname = null;

  @SerializedName("Phone")
  private String phone = null;

  @SerializedName("Email")
  private String email = null;

  @SerializedName("IdentityType")
  private String identityType = null;

  @SerializedName("IdentityNo")
  private String identityNo = null;

  @SerializedName("CallType")
  private String callType = null;

  /**
   * The day is a full OffsetDateTime while the start time is kept apart as a plain string, so the
   * two must be read together to know the slot; the string's format is whatever the back office
   * sends.
   */
  @SerializedName("Date")
  private OffsetDateTime date = null;

  @SerializedName("StartTime")
  private String startTime = null;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSurname() {
    return surname;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getIdentityType() {
    return identityType;
  }

  public void setIdentityType(String identityType) {
    this.identityType = identityType;
  }

  public String getIdentityNo() {
    return identityNo;
  }

  public void setIdentityNo(String identityNo) {
    this.identityNo = identityNo;
  }

  public String getCallType() {
    return callType;
  }

  public void setCallType(String callType) {
    this.callType = callType;
  }

  public OffsetDateTime getDate() {
    return date;
  }

  public void setDate(OffsetDateTime date) {
    this.date = date;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }
}
