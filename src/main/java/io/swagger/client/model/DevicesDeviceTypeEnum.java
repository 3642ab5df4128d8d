package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of device asking for a token.
 */
public enum DevicesDeviceTypeEnum {
  @SerializedName("MobilePhone")
  MOBILEPHONE;
}
