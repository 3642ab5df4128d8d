/*
 * Holds one face-comparison record exchanged as JSON. Gson's SerializedName maps each PascalCase
 * JSON key onto a nullable boxed field, and the face document is nested as a
 * VerifyCallDocumentModel. Every field has three accessors that touch only that field: a chaining
 * method that sets it and returns the same instance, a getter, and a void setter. The class keeps
 * no invariants across fields and needs no call order. equals, hashCode and toString each walk the
 * same full field list, and toString relies on toIndentedString to indent nested multi-line
 * output.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;
import java.util.UUID;

import org.threeten.bp.OffsetDateTime;

/**
 * No constructor is declared, so the implicit no-arg one runs the field initializers. A fresh
 * instance has every field null until an accessor or Gson, while parsing, sets it. Nothing here
 * validates or normalises the values.
 */
public class VerifyCallFaceModel {
  /**
   * The string in SerializedName, not the Java field name, is the JSON key. Renaming uid leaves
   * the wire format unchanged, but editing the annotation string stops this field from being read
   * or written under its current key.
   */
  @SerializedName("UId")
  private UUID uid = null;

  @SerializedName("SessionUId")
  private UUID sessionUId = null;

  /**
   * OffsetDateTime equality compares both the local date-time and the offset. The same instant
   * recorded at +00:00 and at +02:00 in dateTime or modifyDate therefore makes two models unequal.
   */
  @SerializedName("DateTime")
  private OffsetDateTime dateTime = null;

  /**
   * Stored independently of faceDocument; nothing here checks that this identifier matches
   * anything inside the nested model.
   */
  @SerializedName("FaceDocumentUId")
  private UUID faceDocumentUId = null;

  /**
   * Because this is a boxed Double, an absent JSON value leaves it null rather than 0.0. Unboxing
   * that null into a double throws NullPointerException, so callers must null-check first.
   */
  @SerializedName("Distance")
  private Double distance = null;

  /**
   * As an Integer, this field accepts only whole JSON numbers from Gson. A value such as 0.5 makes
   * parsing fail rather than being rounded.
   */
  @SerializedName("Confidence")
  private Integer confidence = null;

  @SerializedName("ChipDistance")
  private Double chipDistance = null;

  @SerializedName("ChipConfidence")
  private Integer chipConfidence = null;

  @SerializedName("LeftEyeCloseConfidence")
  private Double leftEyeCloseConfidence = null;

  @SerializedName("RightEyeCloseConfidence")
  private Double rightEyeCloseConfidence = null;

  @SerializedName("SmilingConfidence")
  private Double smilingConfidence = null;

  /**
   * livenessScore and livenessScoreValue are separate fields under separate JSON keys, and nothing
   * here keeps them consistent with each other.
   */
  @SerializedName("LivenessScore")
  private Double livenessScore = null;

  /**
   * distanceMin and distanceMax are stored independently. Nothing here checks that the minimum is
   * not above the maximum or that distance lies between them, so any such rule belongs to the code
   * reading them.
   */
  @SerializedName("DistanceMin")
  private Double distanceMin = null;

  @SerializedName("DistanceMax")
  private Double distanceMax = null;

  /**
   * Each validity level is a plain Integer kept exactly as received; this class attaches no
   * meaning or range to it.
   */
  @SerializedName("DistanceValidityLevel")
  private Integer distanceValidityLevel = null;

  @SerializedName("ChipDistanceMin")
  private Double chipDistanceMin = null;

  @SerializedName("ChipDistanceMax")
  private Double chipDistanceMax = null;

  @SerializedName("ChipDistanceValidityLevel")
  private Integer chipDistanceValidityLevel = null;

  @SerializedName("LivenessScoreValue")
  private Double livenessScoreValue = null;

  @SerializedName("LivenessScoreValidityLevel")
  private Integer livenessScoreValidityLevel = null;

  @SerializedName("ValidityLevel")
  private Integer validityLevel = null;

  /**
   * Declared Float while antiSpoofingMin and antiSpoofingMax are Double, so comparing them widens
   * the float. For example, 0.1f becomes 0.10000000149011612, so a value that prints the same as a
   * Double bound may not compare equal to it.
   */
  @SerializedName("AntiSpoofing")
  private Float antiSpoofing = null;

  @SerializedName("AntiSpoofingValidityLevel")
  private Integer antiSpoofingValidityLevel = null;

  @SerializedName("AntiSpoofingMin")
  private Double antiSpoofingMin = null;

  @SerializedName("AntiSpoofingMax")
  private Double antiSpoofingMax = null;

  /**
   * Kept as an opaque String with no decoding here. toString prints it in full, so a large content
   * string makes the toString output just as large.
   */
  @SerializedName("FaceDocumentContent")
  private String faceDocumentContent = null;

  /**
   * For this nested field, equals, hashCode and toString of this class all delegate to
   * VerifyCallDocumentModel's own implementations.
   */
  @SerializedName("FaceDocument")
  private VerifyCallDocumentModel faceDocument = null;

  @SerializedName("ModifyDate")
  private OffsetDateTime modifyDate = null;

  /**
   * Writes the same field as setUid and returns this. For example, new
   * VerifyCallFaceModel().uid(a).distance(0.42) yields one instance with both fields set, and
   * every other chaining method here follows that pattern.
   */
  public VerifyCallFaceModel uid(UUID uid) {
    this.uid = uid;
    return this;
  }

   /**
   * Get uid
   * @return uid
  **/
  @Schema(description = "")
  public UUID getUid() {
    // Returns the stored reference, which is null when the value was never set, was absent from
    // the JSON, or was sent as JSON null. UUID is immutable, so sharing the reference cannot alter
    // this model.
    return uid;
  }

  /**
   * Accepts null without a check, which clears the field; apart from returning nothing it behaves
   * like uid(...).
   */
  public void setUid(UUID uid) {
    this.uid = uid;
  }

  public VerifyCallFaceModel sessionUId(UUID sessionUId) {
    this.sessionUId = sessionUId;
    return this;
  }

   /**
   * Get sessionUId
   * @return sessionUId
  **/
  @Schema(description = "")
  public UUID getSessionUId() {
    return sessionUId;
  }

  public void setSessionUId(UUID sessionUId) {
    this.sessionUId = sessionUId;
  }

  public VerifyCallFaceModel dateTime(OffsetDateTime dateTime) {
    this.dateTime = dateTime;
    return this;
  }

   /**
   * Get dateTime
   * @return dateTime
  **/
  @Schema(description = "")
  public OffsetDateTime getDateTime() {
    return dateTime;
  }

  public void setDateTime(OffsetDateTime dateTime) {
    this.dateTime = dateTime;
  }

  public VerifyCallFaceModel faceDocumentUId(UUID faceDocumentUId) {
    this.faceDocumentUId = faceDocumentUId;
    return this;
  }

   /**
   * Get faceDocumentUId
   * @return faceDocumentUId
  **/
  @Schema(description = "")
  public UUID getFaceDocumentUId() {
    return faceDocumentUId;
  }

  public void setFaceDocumentUId(UUID faceDocumentUId) {
    this.faceDocumentUId = faceDocumentUId;
  }

  public VerifyCallFaceModel distance(Double distance) {
    this.distance = distance;
    return this;
  }

   /**
   * Get distance
   * @return distance
  **/
  @Schema(description = "")
  public Double getDistance() {
    return distance;
  }

  public void setDistance(Double distance) {
    this.distance = distance;
  }

  public VerifyCallFaceModel confidence(Integer confidence) {
    this.confidence = confidence;
    return this;
  }

   /**
   * Get confidence
   * @return confidence
  **/
  @Schema(description = "")
  public Integer getConfidence() {
    return confidence;
  }

  public void setConfidence(Integer confidence) {
    this.confidence = confidence;
  }

  public VerifyCallFaceModel chipDistance(Double chipDistance) {
    this.chipDistance = chipDistance;
    return this;
  }

   /**
   * Get chipDistance
   * @return chipDistance
  **/
  @Schema(description = "")
  public Double getChipDistance() {
    return chipDistance;
  }

  public void setChipDistance(Double chipDistance) {
    this.chipDistance = chipDistance;
  }

  public VerifyCallFaceModel chipConfidence(Integer chipConfidence) {
    this.chipConfidence = chipConfidence;
    return this;
  }

   /**
   * Get chipConfidence
   * @return chipConfidence
  **/
  @Schema(description = "")
  public Integer getChipConfidence() {
    return chipConfidence;
  }

  public void setChipConfidence(Integer chipConfidence) {
    this.chipConfidence = chipConfidence;
  }

  public VerifyCallFaceModel leftEyeCloseConfidence(Double leftEyeCloseConfidence) {
    this.leftEyeCloseConfidence = leftEyeCloseConfidence;
    return this;
  }

   /**
   * Get leftEyeCloseConfidence
   * @return leftEyeCloseConfidence
  **/
  @Schema(description = "")
  public Double getLeftEyeCloseConfidence() {
    return leftEyeCloseConfidence;
  }

  public void setLeftEyeCloseConfidence(Double leftEyeCloseConfidence) {
    this.leftEyeCloseConfidence = leftEyeCloseConfidence;
  }

  public VerifyCallFaceModel rightEyeCloseConfidence(Double rightEyeCloseConfidence) {
    this.rightEyeCloseConfidence = rightEyeCloseConfidence;
    return this;
  }

   /**
   * Get rightEyeCloseConfidence
   * @return rightEyeCloseConfidence
  **/
  @Schema(description = "")
  public Double getRightEyeCloseConfidence() {
    return rightEyeCloseConfidence;
  }

  public void setRightEyeCloseConfidence(Double rightEyeCloseConfidence) {
    this.rightEyeCloseConfidence = rightEyeCloseConfidence;
  }

  public VerifyCallFaceModel smilingConfidence(Double smilingConfidence) {
    this.smilingConfidence = smilingConfidence;
    return this;
  }

   /**
   * Get smilingConfidence
   * @return smilingConfidence
  **/
  @Schema(description = "")
  public Double getSmilingConfidence() {
    return smilingConfidence;
  }

  public void setSmilingConfidence(Double smilingConfidence) {
    this.smilingConfidence = smilingConfidence;
  }

  public VerifyCallFaceModel livenessScore(Double livenessScore) {
    this.livenessScore = livenessScore;
    return this;
  }

   /**
   * Get livenessScore
   * @return livenessScore
  **/
  @Schema(description = "")
  public Double getLivenessScore() {
    return livenessScore;
  }

  public void setLivenessScore(Double livenessScore) {
    this.livenessScore = livenessScore;
  }

  public VerifyCallFaceModel distanceMin(Double distanceMin) {
    this.distanceMin = distanceMin;
    return this;
  }

   /**
   * Get distanceMin
   * @return distanceMin
  **/
  @Schema(description = "")
  public Double getDistanceMin() {
    return distanceMin;
  }

  public void setDistanceMin(Double distanceMin) {
    this.distanceMin = distanceMin;
  }

  public VerifyCallFaceModel distanceMax(Double distanceMax) {
    this.distanceMax = distanceMax;
    return this;
  }

   /**
   * Get distanceMax
   * @return distanceMax
  **/
  @Schema(description = "")
  public Double getDistanceMax() {
    return distanceMax;
  }

  public void setDistanceMax(Double distanceMax) {
    this.distanceMax = distanceMax;
  }

  public VerifyCallFaceModel distanceValidityLevel(Integer distanceValidityLevel) {
    this.distanceValidityLevel = distanceValidityLevel;
    return this;
  }

   /**
   * Get distanceValidityLevel
   * @return distanceValidityLevel
  **/
  @Schema(description = "")
  public Integer getDistanceValidityLevel() {
    return distanceValidityLevel;
  }

  public void setDistanceValidityLevel(Integer distanceValidityLevel) {
    this.distanceValidityLevel = distanceValidityLevel;
  }

  public VerifyCallFaceModel chipDistanceMin(Double chipDistanceMin) {
    this.chipDistanceMin = chipDistanceMin;
    return this;
  }

   /**
   * Get chipDistanceMin
   * @return chipDistanceMin
  **/
  @Schema(description = "")
  public Double getChipDistanceMin() {
    return chipDistanceMin;
  }

  public void setChipDistanceMin(Double chipDistanceMin) {
    this.chipDistanceMin = chipDistanceMin;
  }

  public VerifyCallFaceModel chipDistanceMax(Double chipDistanceMax) {
    this.chipDistanceMax = chipDistanceMax;
    return this;
  }

   /**
   * Get chipDistanceMax
   * @return chipDistanceMax
  **/
  @Schema(description = "")
  public Double getChipDistanceMax() {
    return chipDistanceMax;
  }

  public void setChipDistanceMax(Double chipDistanceMax) {
    this.chipDistanceMax = chipDistanceMax;
  }

  public VerifyCallFaceModel chipDistanceValidityLevel(Integer chipDistanceValidityLevel) {
    this.chipDistanceValidityLevel = chipDistanceValidityLevel;
    return this;
  }

   /**
   * Get chipDistanceValidityLevel
   * @return chipDistanceValidityLevel
  **/
  @Schema(description = "")
  public Integer getChipDistanceValidityLevel() {
    return chipDistanceValidityLevel;
  }

  public void setChipDistanceValidityLevel(Integer chipDistanceValidityLevel) {
    this.chipDistanceValidityLevel = chipDistanceValidityLevel;
  }

  public VerifyCallFaceModel livenessScoreValue(Double livenessScoreValue) {
    this.livenessScoreValue = livenessScoreValue;
    return this;
  }

   /**
   * Get livenessScoreValue
   * @return livenessScoreValue
  **/
  @Schema(description = "")
  public Double getLivenessScoreValue() {
    return livenessScoreValue;
  }

  public void setLivenessScoreValue(Double livenessScoreValue) {
    this.livenessScoreValue = livenessScoreValue;
  }

  public VerifyCallFaceModel livenessScoreValidityLevel(Integer livenessScoreValidityLevel) {
    this.livenessScoreValidityLevel = livenessScoreValidityLevel;
    return this;
  }

   /**
   * Get livenessScoreValidityLevel
   * @return livenessScoreValidityLevel
  **/
  @Schema(description = "")
  public Integer getLivenessScoreValidityLevel() {
    return livenessScoreValidityLevel;
  }

  public void setLivenessScoreValidityLevel(Integer livenessScoreValidityLevel) {
    this.livenessScoreValidityLevel = livenessScoreValidityLevel;
  }

  public VerifyCallFaceModel validityLevel(Integer validityLevel) {
    this.validityLevel = validityLevel;
    return this;
  }

   /**
   * Get validityLevel
   * @return validityLevel
  **/
  @Schema(description = "")
  public Integer getValidityLevel() {
    return validityLevel;
  }

  public void setValidityLevel(Integer validityLevel) {
    this.validityLevel = validityLevel;
  }

  public VerifyCallFaceModel antiSpoofing(Float antiSpoofing) {
    this.antiSpoofing = antiSpoofing;
    return this;
  }

   /**
   * Get antiSpoofing
   * @return antiSpoofing
  **/
  @Schema(description = "")
  public Float getAntiSpoofing() {
    return antiSpoofing;
  }

  public void setAntiSpoofing(Float antiSpoofing) {
    this.antiSpoofing = antiSpoofing;
  }

  public VerifyCallFaceModel antiSpoofingValidityLevel(Integer antiSpoofingValidityLevel) {
    this.antiSpoofingValidityLevel = antiSpoofingValidityLevel;
    return this;
  }

   /**
   * Get antiSpoofingValidityLevel
   * @return antiSpoofingValidityLevel
  **/
  @Schema(description = "")
  public Integer getAntiSpoofingValidityLevel() {
    return antiSpoofingValidityLevel;
  }

  public void setAntiSpoofingValidityLevel(Integer antiSpoofingValidityLevel) {
    this.antiSpoofingValidityLevel = antiSpoofingValidityLevel;
  }

  public VerifyCallFaceModel antiSpoofingMin(Double antiSpoofingMin) {
    this.antiSpoofingMin = antiSpoofingMin;
    return this;
  }

   /**
   * Get antiSpoofingMin
   * @return antiSpoofingMin
  **/
  @Schema(description = "")
  public Double getAntiSpoofingMin() {
    return antiSpoofingMin;
  }

  public void setAntiSpoofingMin(Double antiSpoofingMin) {
    this.antiSpoofingMin = antiSpoofingMin;
  }

  public VerifyCallFaceModel antiSpoofingMax(Double antiSpoofingMax) {
    this.antiSpoofingMax = antiSpoofingMax;
    return this;
  }

   /**
   * Get antiSpoofingMax
   * @return antiSpoofingMax
  **/
  @Schema(description = "")
  public Double getAntiSpoofingMax() {
    return antiSpoofingMax;
  }

  public void setAntiSpoofingMax(Double antiSpoofingMax) {
    this.antiSpoofingMax = antiSpoofingMax;
  }

  public VerifyCallFaceModel faceDocumentContent(String faceDocumentContent) {
    this.faceDocumentContent = faceDocumentContent;
    return this;
  }

   /**
   * Get faceDocumentContent
   * @return faceDocumentContent
  **/
  @Schema(description = "")
  public String getFaceDocumentContent() {
    return faceDocumentContent;
  }

  public void setFaceDocumentContent(String faceDocumentContent) {
    this.faceDocumentContent = faceDocumentContent;
  }

  public VerifyCallFaceModel faceDocument(VerifyCallDocumentModel faceDocument) {
    this.faceDocument = faceDocument;
    return this;
  }

   /**
   * Get faceDocument
   * @return faceDocument
  **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFaceDocument() {
    return faceDocument;
  }

  /**
   * Stores the caller's reference, not a copy. Later changes to that VerifyCallDocumentModel show
   * through this model's equals, hashCode and toString.
   */
  public void setFaceDocument(VerifyCallDocumentModel faceDocument) {
    this.faceDocument = faceDocument;
  }

  public VerifyCallFaceModel modifyDate(OffsetDateTime modifyDate) {
    this.modifyDate = modifyDate;
    return this;
  }

   /**
   * Get modifyDate
   * @return modifyDate
  **/
  @Schema(description = "")
  public OffsetDateTime getModifyDate() {
    // The threeten OffsetDateTime is immutable, so handing out the stored reference cannot let a
    // caller change this model's date.
    return modifyDate;
  }

  public void setModifyDate(OffsetDateTime modifyDate) {
    this.modifyDate = modifyDate;
  }


  /**
   * Value equality across every field, so two separately parsed copies of the same JSON compare
   * equal. It must stay in step with hashCode, which hashes the same fields.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: the same reference is equal without comparing any field.
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means an instance of any subclass never equals a plain
    // VerifyCallFaceModel, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail, because the getClass check above ensures o has exactly this class.
    VerifyCallFaceModel verifyCallFaceModel = (VerifyCallFaceModel) o;
    // Objects.equals treats two nulls as equal and otherwise uses each value's own equals. For the
    // Double fields that counts NaN equal to NaN but 0.0 unequal to -0.0, and the chain stops at
    // the first differing field.
    return Objects.equals(this.uid, verifyCallFaceModel.uid) &&
        Objects.equals(this.sessionUId, verifyCallFaceModel.sessionUId) &&
        Objects.equals(this.dateTime, verifyCallFaceModel.dateTime) &&
        Objects.equals(this.faceDocumentUId, verifyCallFaceModel.faceDocumentUId) &&
        Objects.equals(this.distance, verifyCallFaceModel.distance) &&
        Objects.equals(this.confidence, verifyCallFaceModel.confidence) &&
        Objects.equals(this.chipDistance, verifyCallFaceModel.chipDistance) &&
        Objects.equals(this.chipConfidence, verifyCallFaceModel.chipConfidence) &&
        Objects.equals(this.leftEyeCloseConfidence, verifyCallFaceModel.leftEyeCloseConfidence) &&
        Objects.equals(this.rightEyeCloseConfidence, verifyCallFaceModel.rightEyeCloseConfidence) &&
        Objects.equals(this.smilingConfidence, verifyCallFaceModel.smilingConfidence) &&
        Objects.equals(this.livenessScore, verifyCallFaceModel.livenessScore) &&
        Objects.equals(this.distanceMin, verifyCallFaceModel.distanceMin) &&
        Objects.equals(this.distanceMax, verifyCallFaceModel.distanceMax) &&
        Objects.equals(this.distanceValidityLevel, verifyCallFaceModel.distanceValidityLevel) &&
        Objects.equals(this.chipDistanceMin, verifyCallFaceModel.chipDistanceMin) &&
        Objects.equals(this.chipDistanceMax, verifyCallFaceModel.chipDistanceMax) &&
        Objects.equals(this.chipDistanceValidityLevel, verifyCallFaceModel.chipDistanceValidityLevel) &&
        Objects.equals(this.livenessScoreValue, verifyCallFaceModel.livenessScoreValue) &&
        Objects.equals(this.livenessScoreValidityLevel, verifyCallFaceModel.livenessScoreValidityLevel) &&
        Objects.equals(this.validityLevel, verifyCallFaceModel.validityLevel) &&
        Objects.equals(this.antiSpoofing, verifyCallFaceModel.antiSpoofing) &&
        Objects.equals(this.antiSpoofingValidityLevel, verifyCallFaceModel.antiSpoofingValidityLevel) &&
        Objects.equals(this.antiSpoofingMin, verifyCallFaceModel.antiSpoofingMin) &&
        Objects.equals(this.antiSpoofingMax, verifyCallFaceModel.antiSpoofingMax) &&
        Objects.equals(this.faceDocumentContent, verifyCallFaceModel.faceDocumentContent) &&
        Objects.equals(this.faceDocument, verifyCallFaceModel.faceDocument) &&
        Objects.equals(this.modifyDate, verifyCallFaceModel.modifyDate);
  }

  /**
   * Hashes exactly the fields equals compares, so equal models give equal hashes. A field added to
   * one method but not the other would break use as a HashMap key or HashSet element.
   */
  @Override
  public int hashCode() {
    // Objects.hash puts the fields in an array and folds them as 31 times the running value plus
    // each element's hash, with null contributing 0. The result depends on argument order, and
    // changing a field after insertion into a hash-based collection changes the hash.
    return Objects.hash(uid, sessionUId, dateTime, faceDocumentUId, distance, confidence, chipDistance, chipConfidence, leftEyeCloseConfidence, rightEyeCloseConfidence, smilingConfidence, livenessScore, distanceMin, distanceMax, distanceValidityLevel, chipDistanceMin, chipDistanceMax, chipDistanceValidityLevel, livenessScoreValue, livenessScoreValidityLevel, validityLevel, antiSpoofing, antiSpoofingValidityLevel, antiSpoofingMin, antiSpoofingMax, faceDocumentContent, faceDocument, modifyDate);
  }


  /**
   * Builds a multi-line dump: a class header, one four-space-indented "name: value" line per
   * field, then a closing brace.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class VerifyCallFaceModel {\n");
    
    // Each value passes through toIndentedString, so a multi-line nested value such as
    // faceDocument's own toString stays indented under its key.
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    sessionUId: ").append(toIndentedString(sessionUId)).append("\n");
    sb.append("    dateTime: ").append(toIndentedString(dateTime)).append("\n");
    sb.append("    faceDocumentUId: ").append(toIndentedString(faceDocumentUId)).append("\n");
    sb.append("    distance: ").append(toIndentedString(distance)).append("\n");
    sb.append("    confidence: ").append(toIndentedString(confidence)).append("\n");
    sb.append("    chipDistance: ").append(toIndentedString(chipDistance)).append("\n");
    sb.append("    chipConfidence: ").append(toIndentedString(chipConfidence)).append("\n");
    sb.append("    leftEyeCloseConfidence: ").append(toIndentedString(leftEyeCloseConfidence)).append("\n");
    sb.append("    rightEyeCloseConfidence: ").append(toIndentedString(rightEyeCloseConfidence)).append("\n");
    sb.append("    smilingConfidence: ").append(toIndentedString(smilingConfidence)).append("\n");
    sb.append("    livenessScore: ").append(toIndentedString(livenessScore)).append("\n");
    sb.append("    distanceMin: ").append(toIndentedString(distanceMin)).append("\n");
    sb.append("    distanceMax: ").append(toIndentedString(distanceMax)).append("\n");
    sb.append("    distanceValidityLevel: ").append(toIndentedString(distanceValidityLevel)).append("\n");
    sb.append("    chipDistanceMin: ").append(toIndentedString(chipDistanceMin)).append("\n");
    sb.append("    chipDistanceMax: ").append(toIndentedString(chipDistanceMax)).append("\n");
    sb.append("    chipDistanceValidityLevel: ").append(toIndentedString(chipDistanceValidityLevel)).append("\n");
    sb.append("    livenessScoreValue: ").append(toIndentedString(livenessScoreValue)).append("\n");
    sb.append("    livenessScoreValidityLevel: ").append(toIndentedString(livenessScoreValidityLevel)).append("\n");
    sb.append("    validityLevel: ").append(toIndentedString(validityLevel)).append("\n");
    sb.append("    antiSpoofing: ").append(toIndentedString(antiSpoofing)).append("\n");
    sb.append("    antiSpoofingValidityLevel: ").append(toIndentedString(antiSpoofingValidityLevel)).append("\n");
    sb.append("    antiSpoofingMin: ").append(toIndentedString(antiSpoofingMin)).append("\n");
    sb.append("    antiSpoofingMax: ").append(toIndentedString(antiSpoofingMax)).append("\n");
    sb.append("    faceDocumentContent: ").append(toIndentedString(faceDocumentContent)).append("\n");
    sb.append("    faceDocument: ").append(toIndentedString(faceDocument)).append("\n");
    sb.append("    modifyDate: ").append(toIndentedString(modifyDate)).append("\n");
    // No newline follows the closing brace. When this string is nested in another model, the
    // indenting replace therefore leaves no dangling line of four spaces after it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null prints as the literal text null instead of throwing from o.toString().
    if (o == null) {
      return "null";
    }
    // Each newline gains four following spaces, so "a\nb" becomes "a\n    b". The first line gets
    // none because the caller already placed it after the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
