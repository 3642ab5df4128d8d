package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a token request; Token is sent as "bearer <token>" on the verify calls.
 */
public class AuthTokenResponse extends BaseResponse {
  @SerializedName("Token")
  private String token = null;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
