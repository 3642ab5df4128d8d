package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Signed envelope of a VerifyCallFaceAddRequest, with the Base64 face image beside the message.
 */
public class VerifySignedMessageCallFaceAddRequest extends SignedMessage<VerifyCallFaceAddRequest> {
  @SerializedName("FaceDocumentContent")
  private String faceDocumentContent = null;

  public String getFaceDocumentContent() {
    return faceDocumentContent;
  }

  public void setFaceDocumentContent(String faceDocumentContent) {
    this.faceDocumentContent = faceDocumentContent;
  }
}
