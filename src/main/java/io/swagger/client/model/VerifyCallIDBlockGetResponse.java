/*
 * Carries a response parsed from JSON: a success flag, optional result and warning ResultInfo
 * objects, a request reference id and a nullable valid flag. Gson maps each field from its
 * PascalCase key. It follows the same accessor, equality and toString pattern as the face model,
 * with toIndentedString indenting nested ResultInfo output.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;
import java.util.UUID;

public class VerifyCallIDBlockGetResponse {
  @SerializedName("IsSuccessful")
  private Boolean isSuccessful = null;

  @SerializedName("Result")
  private ResultInfo result = null;

  @SerializedName("Warning")
  private ResultInfo warning = null;

  @SerializedName("ReferenceId")
  private UUID referenceId = null;

  @SerializedName("Valid")
  private Boolean valid = null;

   /**
   * True if response is successful.
   * @return isSuccessful
  **/
  @Schema(description = "True if response is successful.")
  public Boolean isIsSuccessful() {
    // isSuccessful has no setter or chaining method. In this class it gets a value only through
    // Gson's reflective field access when a response is parsed, and it stays null on an instance
    // built in code.
    return isSuccessful;
  }

  /**
   * Writes the same field as setResult and returns this, so calls can be chained.
   */
  public VerifyCallIDBlockGetResponse result(ResultInfo result) {
    this.result = result;
    return this;
  }

   /**
   * Get result
   * @return result
  **/
  @Schema(description = "")
  public ResultInfo getResult() {
    return result;
  }

  public void setResult(ResultInfo result) {
    this.result = result;
  }

  public VerifyCallIDBlockGetResponse warning(ResultInfo warning) {
    this.warning = warning;
    return this;
  }

   /**
   * Get warning
   * @return warning
  **/
  @Schema(description = "")
  public ResultInfo getWarning() {
    return warning;
  }

  public void setWarning(ResultInfo warning) {
    this.warning = warning;
  }

  public VerifyCallIDBlockGetResponse referenceId(UUID referenceId) {
    this.referenceId = referenceId;
    return this;
  }

   /**
   * Request Reference Id.
   * @return referenceId
  **/
  @Schema(description = "Request Reference Id.")
  public UUID getReferenceId() {
    return referenceId;
  }

  public void setReferenceId(UUID referenceId) {
    this.referenceId = referenceId;
  }

  public VerifyCallIDBlockGetResponse valid(Boolean valid) {
    this.valid = valid;
    return this;
  }

   /**
   * Get valid
   * @return valid
  **/
  @Schema(description = "")
  public Boolean isValid() {
    // valid is a Boolean with three states: true, false, or null when the key was missing.
    // Boolean.TRUE.equals(isValid()) treats null as false without the NullPointerException that
    // unboxing would throw.
    return valid;
  }

  public void setValid(Boolean valid) {
    this.valid = valid;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VerifyCallIDBlockGetResponse verifyCallIDBlockGetResponse = (VerifyCallIDBlockGetResponse) o;
    // Compares all five fields, including isSuccessful, and delegates result and warning to
    // ResultInfo's own equals.
    return Objects.equals(this.isSuccessful, verifyCallIDBlockGetResponse.isSuccessful) &&
        Objects.equals(this.result, verifyCallIDBlockGetResponse.result) &&
        Objects.equals(this.warning, verifyCallIDBlockGetResponse.warning) &&
        Objects.equals(this.referenceId, verifyCallIDBlockGetResponse.referenceId) &&
        Objects.equals(this.valid, verifyCallIDBlockGetResponse.valid);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, in the same order, so equal responses
    // always produce equal hashes.
    return Objects.hash(isSuccessful, result, warning, referenceId, valid);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class VerifyCallIDBlockGetResponse {\n");
    
    sb.append("    isSuccessful: ").append(toIndentedString(isSuccessful)).append("\n");
    sb.append("    result: ").append(toIndentedString(result)).append("\n");
    sb.append("    warning: ").append(toIndentedString(warning)).append("\n");
    sb.append("    referenceId: ").append(toIndentedString(referenceId)).append("\n");
    sb.append("    valid: ").append(toIndentedString(valid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
