package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * How to sign: Method ("Sha256Hash" or "Sha512Hash") and the Key mixed into the hash.
 */
public class VerifyDocumentSignGetMobileResponse extends BaseResponse {
  @SerializedName("Method")
  private String method = null;

  @SerializedName("Key")
  private String key = null;

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }
}
