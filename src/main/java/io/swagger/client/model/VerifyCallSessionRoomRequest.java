package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Tells the back office the video call room of the session.
 */
public class VerifyCallSessionRoomRequest {
  @SerializedName("RoomId")
  private String roomId = null;

  public String getRoomId() {
    return roomId;
  }

  public void setRoomId(String roomId) {
    this.roomId = roomId;
  }
}
