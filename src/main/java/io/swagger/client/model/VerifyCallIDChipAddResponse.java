/*
 * Holds the reply of an ID-chip add call as a plain data object that Gson fills from, or writes
 * to, JSON using the key in each @SerializedName. Callers build or change it through chaining
 * methods that return the same instance or through void setters, and read it through getters.
 * Every field starts null, so null means the key was absent. equals, hashCode and toString all
 * walk the same five fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;
import java.util.UUID;

/**
 * Ekleme işlemlerine ait response sınıfı.
 */
public class VerifyCallIDChipAddResponse {
  /**
   * Has a getter but no setter or chaining method here, so its value comes only from the
   * IsSuccessful key when Gson writes the field directly.
   */
  @SerializedName("IsSuccessful")
  private Boolean isSuccessful = null;

  @SerializedName("Result")
  private ResultInfo result = null;

  @SerializedName("Warning")
  private ResultInfo warning = null;

  @SerializedName("ReferenceId")
  private UUID referenceId = null;

  @SerializedName("Status")
  private VerifyCallSessionStatusTypeEnum status = null;

  /**
   * True if response is successful.
   * @return isSuccessful
   */
  @Schema(description = "True if response is successful.")
  public Boolean isIsSuccessful() {
    return isSuccessful;
  }

  /**
   * Chaining form of setResult: it assigns and returns this, so calls like new
   * VerifyCallIDChipAddResponse().result(r).status(s) build one instance in one expression.
   */
  public VerifyCallIDChipAddResponse result(ResultInfo result) {
    this.result = result;
    return this;
  }

  /**
   * İşlem sonucu bilgisi.
   * @return result
   */
  @Schema(description = "")
  public ResultInfo getResult() {
    return result;
  }

  public void setResult(ResultInfo result) {
    this.result = result;
  }

  public VerifyCallIDChipAddResponse warning(ResultInfo warning) {
    this.warning = warning;
    return this;
  }

  /**
   * Uyarı bilgisi.
   * @return warning
   */
  @Schema(description = "")
  public ResultInfo getWarning() {
    return warning;
  }

  public void setWarning(ResultInfo warning) {
    this.warning = warning;
  }

  public VerifyCallIDChipAddResponse referenceId(UUID referenceId) {
    this.referenceId = referenceId;
    return this;
  }

  /**
   * Request Reference Id.
   * @return referenceId
   */
  @Schema(description = "Request Reference Id.")
  public UUID getReferenceId() {
    return referenceId;
  }

  public void setReferenceId(UUID referenceId) {
    this.referenceId = referenceId;
  }

  public VerifyCallIDChipAddResponse status(VerifyCallSessionStatusTypeEnum status) {
    this.status = status;
    return this;
  }

  /**
   * Oturumun güncel durum bilgisi.
   * @return status
   */
  @Schema(description = "")
  public VerifyCallSessionStatusTypeEnum getStatus() {
    return status;
  }

  public void setStatus(VerifyCallSessionStatusTypeEnum status) {
    this.status = status;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass instead of instanceof means a subclass instance never equals this class,
    // which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VerifyCallIDChipAddResponse verifyCallIDChipAddResponse = (VerifyCallIDChipAddResponse) o;
    // Objects.equals treats two nulls as equal, so two responses with no fields set compare equal.
    return Objects.equals(this.isSuccessful, verifyCallIDChipAddResponse.isSuccessful) &&
        Objects.equals(this.result, verifyCallIDChipAddResponse.result) &&
        Objects.equals(this.warning, verifyCallIDChipAddResponse.warning) &&
        Objects.equals(this.referenceId, verifyCallIDChipAddResponse.referenceId) &&
        Objects.equals(this.status, verifyCallIDChipAddResponse.status);
  }

  @Override
  public int hashCode() {
    // Must cover the same fields as equals so that equal objects hash equally; with all five
    // fields null, Objects.hash returns 31^5 = 28629151.
    return Objects.hash(isSuccessful, result, warning, referenceId, status);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VerifyCallIDChipAddResponse {\n");
    
    sb.append("    isSuccessful: ").append(toIndentedString(isSuccessful)).append("\n");
    sb.append("    result: ").append(toIndentedString(result)).append("\n");
    sb.append("    warning: ").append(toIndentedString(warning)).append("\n");
    sb.append("    referenceId: ").append(toIndentedString(referenceId)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline so a nested object's multi-line toString lines up under
    // its field label; the first line is not indented because it follows the label on the same
    // line.
    return o.toString().replace("\n", "\n    ");
  }

}
