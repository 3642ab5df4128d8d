package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Face results of the session; the face image travels in the envelope, its hash here.
 */
public class VerifyCallFaceAddRequest {
  @SerializedName("Data")
  private VerifyCallFaceModel data = null;

  @SerializedName("FaceDocumentContentHash")
  private String faceDocumentContentHash = null;

  public VerifyCallFaceModel getData() {
    return data;
  }

  public void setData(VerifyCallFaceModel data) {
    this.data = data;
  }

  public String getFaceDocumentContentHash() {
    return faceDocumentContentHash;
  }

  public void setFaceDocumentContentHash(String faceDocumentContentHash) {
    this.faceDocumentContentHash = faceDocumentContentHash;
  }
}
