package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Chip (NFC) data of the session; the chip photo travels in the envelope, its hash here.
 */
public class VerifyCallIDChipAddRequest {
  @SerializedName("Data")
  private VerifyCallIDChipModel data = null;

  @SerializedName("FaceDocumentContentHash")
  private String faceDocumentContentHash = null;

  public VerifyCallIDChipModel getData() {
    return data;
  }

  public void setData(VerifyCallIDChipModel data) {
    this.data = data;
  }

  public String getFaceDocumentContentHash() {
    return faceDocumentContentHash;
  }

  public void setFaceDocumentContentHash(String faceDocumentContentHash) {
    this.faceDocumentContentHash = faceDocumentContentHash;
  }
}
