package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Signed envelope of a VerifyCallVideoMobileAddRequest, with the Base64 video beside the message.
 */
public class VerifySignedMessageCallVideoMobileAddRequest extends SignedMessage<VerifyCallVideoMobileAddRequest> {
  @SerializedName("Content")
  private String content = null;

  public VerifySignedMessageCallVideoMobileAddRequest content(String content) {
    this.content = content;
    return this;
  }

  public String getContent() {
    return content;
  }
}
