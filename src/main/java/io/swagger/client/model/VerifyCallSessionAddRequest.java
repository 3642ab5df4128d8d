/*
 * Collects what the back office needs to open a session: the user's identity and name, contact
 * details, the room, a reference, several yes/no flags, a video id and a free-form Data string.
 * Every field is a String or a boxed Boolean and starts null, so a value the caller never set
 * stays apart from false or empty. Gson writes each under its annotated key, and the getters and
 * setters only read and write the field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Opens a session for the user: identity, contact, call type, room and device facts.
 */
public class VerifyCallSessionAddRequest {
  @SerializedName("IdentityType")
  private String identityType = null;

  @SerializedName("IdentityNo")
  private String identityNo = null;

  @SerializedName("Name")
  private String name = null;

  @SerializedName("Surname")
  private String surname = null;

  @SerializedName("Type")
  private String type = null;

  @SerializedName("Phone")
  private String phone = null;

  @SerializedName("Email")
  private String email = null;

  /**
   * The room id is given here when the session is opened; VerifyCallSessionRoomRequest carries a
   * room id on its own as a separate message.
   */
  @SerializedName("RoomId")
  private String roomId = null;

  @SerializedName("Reference")
  private String reference = null;

  /**
   * The flags are Boolean, not boolean, so setHandicapped(null) and never calling it both leave
   * the field null; unboxing a getter result without a null check throws a NullPointerException.
   */
  @SerializedName("Handicapped")
  private Boolean handicapped = null;

  /**
   * The Java name nfCExists keeps the casing of its accessors, but the JSON key is NFCExists as
   * annotated.
   */
  @SerializedName("NFCExists")
  private Boolean nfCExists = null;

  @SerializedName("CanAutoClose")
  private Boolean canAutoClose = null;

  /**
   * continue is a Java keyword, so the field is named _continue and its accessors are getContinue
   * and setContinue; the JSON key is still Continue.
   */
  @SerializedName("Continue")
  private Boolean _continue = null;

  @SerializedName("VideoId")
  private String videoId = null;

  /**
   * Data is a plain string and is sent as-is, so any structure must be encoded into it by the
   * caller.
   */
  @SerializedName("Data")
  private String data = null;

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

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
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

  public String getRoomId() {
    return roomId;
  }

  public void setRoomId(String roomId) {
    this.roomId = roomId;
  }

  public String getReference() {
    return reference;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  public Boolean getHandicapped() {
    return handicapped;
  }

  public void setHandicapped(Boolean handicapped) {
    this.handicapped = handicapped;
  }

  public Boolean getNfCExists() {
    return nfCExists;
  }

  public void setNfCExists(Boolean nfCExists) {
    this.nfCExists = nfCExists;
  }

  public Boolean getCanAutoClose() {
    return canAutoClose;
  }

  public void setCanAutoClose(Boolean canAutoClose) {
    this.canAutoClose = canAutoClose;
  }

  public Boolean getContinue() {
    return _continue;
  }

  public void setContinue(Boolean _continue) {
    this._continue = _continue;
  }

  public String getVideoId() {
    return videoId;
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }
}
