package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * How the token request is validated beyond its signature.
 */
public enum AuthTokenValidationTypeEnum {
  @SerializedName("None")
  NONE;
}
