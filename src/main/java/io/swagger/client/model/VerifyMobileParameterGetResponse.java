/*
 * Holds one response to a mobile verification parameter request, with 41 optional fields that Gson
 * fills from and writes to JSON by the keys in the @SerializedName annotations. Each field is a
 * boxed type initialised to null, so a key missing from the payload leaves the field null rather
 * than zero or false. Callers set values through chained fluent methods or plain setters. Both
 * mutate the same instance. equals, hashCode and toString each walk every field in declaration
 * order, so a new field must be added to all three to keep them consistent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;
import java.util.UUID;

/**
 * Mutable bean with only the implicit no-argument constructor and no synchronization, so one
 * instance should not be written from several threads at once. No method validates or clamps a
 * value; whatever the JSON or caller supplies is stored as given.
 */
public class VerifyMobileParameterGetResponse   {
  /**
   * The JSON key comes from the annotation string, not the Java name. Renaming the field is
   * invisible on the wire, but changing "IsSuccessful" would stop the field from binding to
   * existing payloads.
   */
  @SerializedName("IsSuccessful")
  private Boolean isSuccessful = null;

  /**
   * result and warning share the ResultInfo type. Gson reads and writes them as nested JSON
   * objects with that class's own mapping, and either may be null independently of the other.
   */
  @SerializedName("Result")
  private ResultInfo result = null;

  @SerializedName("Warning")
  private ResultInfo warning = null;

  /**
   * Gson reads referenceId through its built-in UUID handling from the standard hyphenated text
   * form. A missing key leaves it null.
   */
  @SerializedName("ReferenceId")
  private UUID referenceId = null;

  /**
   * Double fields accept any JSON number. An integer such as 5 in the payload is stored as 5.0,
   * and the value is never range-checked.
   */
  @SerializedName("LivenessScore")
  private Double livenessScore = null;

  @SerializedName("FaceRecognitionThreshold")
  private Double faceRecognitionThreshold = null;

  /**
   * Integer fields expect whole JSON numbers within int range. Gson rejects a fractional value
   * such as 1.5 for these fields with a parse exception instead of rounding it.
   */
  @SerializedName("Timeout")
  private Integer timeout = null;

  @SerializedName("MaxCallStartErrorTime")
  private Integer maxCallStartErrorTime = null;

  @SerializedName("MaxCallStartWaitTime")
  private Integer maxCallStartWaitTime = null;

  @SerializedName("ScreenRecordBitrate")
  private Integer screenRecordBitrate = null;

  /**
   * Boolean fields are tri-state: null when absent, otherwise true or false. Code that unboxes one
   * into a primitive boolean throws NullPointerException when the key was missing.
   */
  @SerializedName("ScreenRecord")
  private Boolean screenRecord = null;

  @SerializedName("ScreenRecordPart")
  private String screenRecordPart = null;

  @SerializedName("ScreenRecordRetryCount")
  private Integer screenRecordRetryCount = null;

  @SerializedName("ScreenRecordUploadTimeout")
  private Integer screenRecordUploadTimeout = null;

  /**
   * The Java name ocRMode keeps the lowercase-then-uppercase split as it stands, while the wire
   * key is "OCRMode". Accessors follow the Java name, as in getOcRMode.
   */
  @SerializedName("OCRMode")
  private String ocRMode = null;

  @SerializedName("OCRDifficultyLevel")
  private Integer ocRDifficultyLevel = null;

  @SerializedName("LivenessCalibration")
  private Integer livenessCalibration = null;

  @SerializedName("EyeDetectionTimeout")
  private Integer eyeDetectionTimeout = null;

  @SerializedName("HeadCalibration")
  private Integer headCalibration = null;

  @SerializedName("SmileCalibration")
  private Double smileCalibration = null;

  @SerializedName("EyeCalibration")
  private Double eyeCalibration = null;

  @SerializedName("LivenessTimeOut")
  private Integer livenessTimeOut = null;

  /**
   * distanceMin and distanceMax are stored independently. Nothing here requires min to be below
   * max, so a payload with min 2.0 and max 1.0 is kept exactly as sent. The same holds for the
   * chip distance pair below.
   */
  @SerializedName("DistanceMin")
  private Double distanceMin = null;

  @SerializedName("DistanceMax")
  private Double distanceMax = null;

  @SerializedName("ChipDistanceMin")
  private Double chipDistanceMin = null;

  @SerializedName("ChipDistanceMax")
  private Double chipDistanceMax = null;

  @SerializedName("MaxCallTime")
  private Integer maxCallTime = null;

  /**
   * The field name itself begins with "set". Its fluent method is therefore also called
   * setIceCheckingTimeout and returns this, while the void setter is setSetIceCheckingTimeout.
   */
  @SerializedName("SetIceCheckingTimeout")
  private Integer setIceCheckingTimeout = null;

  @SerializedName("SetCallWaitTimeout")
  private Integer setCallWaitTimeout = null;

  @SerializedName("ShowMobileSpeed")
  private Boolean showMobileSpeed = null;

  /**
   * The field name begins with "get". The fluent method getDG1Name(Boolean) is a chaining mutator,
   * not a getter; the reader is isGetDG1Name.
   */
  @SerializedName("GetDG1Name")
  private Boolean getDG1Name = null;

  @SerializedName("DomainName")
  private String domainName = null;

  /**
   * aiUsername and aiPassword are plain Strings under the keys "AIUsername" and "AIPassword". Like
   * every other field, they take part in equals, hashCode and toString.
   */
  @SerializedName("AIUsername")
  private String aiUsername = null;

  @SerializedName("AIPassword")
  private String aiPassword = null;

  @SerializedName("SignalServer")
  private String signalServer = null;

  @SerializedName("StunServer")
  private String stunServer = null;

  /**
   * The three TURN-related strings are independent fields. Nothing ties them together, so any
   * subset can be null.
   */
  @SerializedName("TurnServer")
  private String turnServer = null;

  @SerializedName("TurnServerUser")
  private String turnServerUser = null;

  @SerializedName("TurnServerKey")
  private String turnServerKey = null;

  @SerializedName("MediaServer")
  private Boolean mediaServer = null;

  @SerializedName("OCRFrontReader")
  private Boolean ocRFrontReader = null;

  
  /**
   * True if response is successful.
   * @return isSuccessful
   **/
      @Schema(description = "True if response is successful.")
  public Boolean isIsSuccessful() {
    // isSuccessful has neither a fluent method nor a setter. It gets a value only when Gson writes
    // the private field during deserialization, and on instances built in code it stays null.
    return isSuccessful;
  }

  
  /**
   * Fluent form: assigns the field on this same instance and returns it, so calls chain, for
   * example new VerifyMobileParameterGetResponse().result(r).warning(w). No copy is made, and the
   * ResultInfo reference is shared with the caller.
   */
  public VerifyMobileParameterGetResponse result(ResultInfo result) {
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
  /**
   * The void setter performs the same assignment as the fluent result(ResultInfo). Either may be
   * used, and the last call wins.
   */
  public void setResult(ResultInfo result) {
    this.result = result;
  }
  
  public VerifyMobileParameterGetResponse warning(ResultInfo warning) {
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
  
  /**
   * Stores the given UUID reference. Passing null clears the field, so Gson omits "ReferenceId"
   * when serializing with default settings, because default Gson skips null fields.
   */
  public VerifyMobileParameterGetResponse referenceId(UUID referenceId) {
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
  
  /**
   * Accepts null to clear the score. Since the type is Double, a caller passing a primitive double
   * is auto-boxed.
   */
  public VerifyMobileParameterGetResponse livenessScore(Double livenessScore) {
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
  
  /**
   * The threshold is stored as given; no comparison with livenessScore happens in this class.
   */
  public VerifyMobileParameterGetResponse faceRecognitionThreshold(Double faceRecognitionThreshold) {
    this.faceRecognitionThreshold = faceRecognitionThreshold;
    return this;
  }

   /**
   * Get faceRecognitionThreshold
   * @return faceRecognitionThreshold
   **/
      @Schema(description = "")
  public Double getFaceRecognitionThreshold() {
    return faceRecognitionThreshold;
  }
  public void setFaceRecognitionThreshold(Double faceRecognitionThreshold) {
    this.faceRecognitionThreshold = faceRecognitionThreshold;
  }
  
  /**
   * Stores the timeout with no unit conversion. The number is kept exactly as received or
   * supplied.
   */
  public VerifyMobileParameterGetResponse timeout(Integer timeout) {
    this.timeout = timeout;
    return this;
  }

   /**
   * Get timeout
   * @return timeout
   **/
      @Schema(description = "")
  public Integer getTimeout() {
    return timeout;
  }
  public void setTimeout(Integer timeout) {
    this.timeout = timeout;
  }
  
  public VerifyMobileParameterGetResponse maxCallStartErrorTime(Integer maxCallStartErrorTime) {
    this.maxCallStartErrorTime = maxCallStartErrorTime;
    return this;
  }

   /**
   * Mobilden veri gelmemesi durumu ve agenta atamas&#x131; yap&#x131;lamayan kay&#x131;tlar&#x131;n durumu kapal&#x131;ya al&#x131;n&#x131;r.
   * @return maxCallStartErrorTime
   **/
      @Schema(description = "Mobilden veri gelmemesi durumu ve agenta atamas\u0131 yap\u0131lamayan kay\u0131tlar\u0131n durumu kapal\u0131ya al\u0131n\u0131r.")
  public Integer getMaxCallStartErrorTime() {
    return maxCallStartErrorTime;
  }
  public void setMaxCallStartErrorTime(Integer maxCallStartErrorTime) {
    this.maxCallStartErrorTime = maxCallStartErrorTime;
  }
  
  /**
   * Like the other Integer fields, the value is taken as given, and null means the key is absent.
   */
  public VerifyMobileParameterGetResponse maxCallStartWaitTime(Integer maxCallStartWaitTime) {
    this.maxCallStartWaitTime = maxCallStartWaitTime;
    return this;
  }

   /**
   * Atama otomatik olarak kald&#x131;r&#x131;l&#x131;r ve agent atamas&#x131; yeniden yap&#x131;l&#x131;r.
   * @return maxCallStartWaitTime
   **/
      @Schema(description = "Atama otomatik olarak kald\u0131r\u0131l\u0131r ve agent atamas\u0131 yeniden yap\u0131l\u0131r.")
  public Integer getMaxCallStartWaitTime() {
    return maxCallStartWaitTime;
  }
  public void setMaxCallStartWaitTime(Integer maxCallStartWaitTime) {
    this.maxCallStartWaitTime = maxCallStartWaitTime;
  }
  
  public VerifyMobileParameterGetResponse screenRecordBitrate(Integer screenRecordBitrate) {
    this.screenRecordBitrate = screenRecordBitrate;
    return this;
  }

   /**
   * Get screenRecordBitrate
   * @return screenRecordBitrate
   **/
      @Schema(description = "")
  public Integer getScreenRecordBitrate() {
    return screenRecordBitrate;
  }
  public void setScreenRecordBitrate(Integer screenRecordBitrate) {
    this.screenRecordBitrate = screenRecordBitrate;
  }
  
  /**
   * Sets the screenRecord flag only. The related bitrate, part, retry count and upload timeout
   * fields are not touched and are not cross-checked.
   */
  public VerifyMobileParameterGetResponse screenRecord(Boolean screenRecord) {
    this.screenRecord = screenRecord;
    return this;
  }

   /**
   * Get screenRecord
   * @return screenRecord
   **/
      @Schema(description = "")
  public Boolean isScreenRecord() {
    // The Boolean getter uses the "is" prefix, so bean tools looking for getScreenRecord will not
    // find it. The other Boolean fields follow the same pattern.
    return screenRecord;
  }
  public void setScreenRecord(Boolean screenRecord) {
    this.screenRecord = screenRecord;
  }
  
  public VerifyMobileParameterGetResponse screenRecordPart(String screenRecordPart) {
    this.screenRecordPart = screenRecordPart;
    return this;
  }

   /**
   * Get screenRecordPart
   * @return screenRecordPart
   **/
      @Schema(description = "")
  public String getScreenRecordPart() {
    return screenRecordPart;
  }
  public void setScreenRecordPart(String screenRecordPart) {
    this.screenRecordPart = screenRecordPart;
  }
  
  /**
   * The retry count is not checked for sign. A negative number from the payload is stored
   * unchanged.
   */
  public VerifyMobileParameterGetResponse screenRecordRetryCount(Integer screenRecordRetryCount) {
    this.screenRecordRetryCount = screenRecordRetryCount;
    return this;
  }

   /**
   * Get screenRecordRetryCount
   * @return screenRecordRetryCount
   **/
      @Schema(description = "")
  public Integer getScreenRecordRetryCount() {
    return screenRecordRetryCount;
  }
  public void setScreenRecordRetryCount(Integer screenRecordRetryCount) {
    this.screenRecordRetryCount = screenRecordRetryCount;
  }
  
  public VerifyMobileParameterGetResponse screenRecordUploadTimeout(Integer screenRecordUploadTimeout) {
    this.screenRecordUploadTimeout = screenRecordUploadTimeout;
    return this;
  }

   /**
   * Get screenRecordUploadTimeout
   * @return screenRecordUploadTimeout
   **/
      @Schema(description = "")
  public Integer getScreenRecordUploadTimeout() {
    return screenRecordUploadTimeout;
  }
  public void setScreenRecordUploadTimeout(Integer screenRecordUploadTimeout) {
    this.screenRecordUploadTimeout = screenRecordUploadTimeout;
  }
  
  /**
   * The mode is a free-form String. No set of accepted values is enforced here.
   */
  public VerifyMobileParameterGetResponse ocRMode(String ocRMode) {
    this.ocRMode = ocRMode;
    return this;
  }

   /**
   * Get ocRMode
   * @return ocRMode
   **/
      @Schema(description = "")
  public String getOcRMode() {
    return ocRMode;
  }
  public void setOcRMode(String ocRMode) {
    this.ocRMode = ocRMode;
  }
  
  /**
   * The difficulty level is an Integer with no range check.
   */
  public VerifyMobileParameterGetResponse ocRDifficultyLevel(Integer ocRDifficultyLevel) {
    this.ocRDifficultyLevel = ocRDifficultyLevel;
    return this;
  }

   /**
   * Get ocRDifficultyLevel
   * @return ocRDifficultyLevel
   **/
      @Schema(description = "")
  public Integer getOcRDifficultyLevel() {
    return ocRDifficultyLevel;
  }
  public void setOcRDifficultyLevel(Integer ocRDifficultyLevel) {
    this.ocRDifficultyLevel = ocRDifficultyLevel;
  }
  
  public VerifyMobileParameterGetResponse livenessCalibration(Integer livenessCalibration) {
    this.livenessCalibration = livenessCalibration;
    return this;
  }

   /**
   * Get livenessCalibration
   * @return livenessCalibration
   **/
      @Schema(description = "")
  public Integer getLivenessCalibration() {
    return livenessCalibration;
  }
  public void setLivenessCalibration(Integer livenessCalibration) {
    this.livenessCalibration = livenessCalibration;
  }
  
  public VerifyMobileParameterGetResponse eyeDetectionTimeout(Integer eyeDetectionTimeout) {
    this.eyeDetectionTimeout = eyeDetectionTimeout;
    return this;
  }

   /**
   * Get eyeDetectionTimeout
   * @return eyeDetectionTimeout
   **/
      @Schema(description = "")
  public Integer getEyeDetectionTimeout() {
    return eyeDetectionTimeout;
  }
  public void setEyeDetectionTimeout(Integer eyeDetectionTimeout) {
    this.eyeDetectionTimeout = eyeDetectionTimeout;
  }
  
  public VerifyMobileParameterGetResponse headCalibration(Integer headCalibration) {
    this.headCalibration = headCalibration;
    return this;
  }

   /**
   * Get headCalibration
   * @return headCalibration
   **/
      @Schema(description = "")
  public Integer getHeadCalibration() {
    return headCalibration;
  }
  public void setHeadCalibration(Integer headCalibration) {
    this.headCalibration = headCalibration;
  }
  
  /**
   * smileCalibration and eyeCalibration are Doubles, while liveness and head calibration are
   * Integers. A fractional value in the payload therefore parses for these two but fails for the
   * Integer ones.
   */
  public VerifyMobileParameterGetResponse smileCalibration(Double smileCalibration) {
    this.smileCalibration = smileCalibration;
    return this;
  }

   /**
   * Get smileCalibration
   * @return smileCalibration
   **/
      @Schema(description = "")
  public Double getSmileCalibration() {
    return smileCalibration;
  }
  public void setSmileCalibration(Double smileCalibration) {
    this.smileCalibration = smileCalibration;
  }
  
  public VerifyMobileParameterGetResponse eyeCalibration(Double eyeCalibration) {
    this.eyeCalibration = eyeCalibration;
    return this;
  }

   /**
   * Get eyeCalibration
   * @return eyeCalibration
   **/
      @Schema(description = "")
  public Double getEyeCalibration() {
    return eyeCalibration;
  }
  public void setEyeCalibration(Double eyeCalibration) {
    this.eyeCalibration = eyeCalibration;
  }
  
  public VerifyMobileParameterGetResponse livenessTimeOut(Integer livenessTimeOut) {
    this.livenessTimeOut = livenessTimeOut;
    return this;
  }

   /**
   * Get livenessTimeOut
   * @return livenessTimeOut
   **/
      @Schema(description = "")
  public Integer getLivenessTimeOut() {
    return livenessTimeOut;
  }
  public void setLivenessTimeOut(Integer livenessTimeOut) {
    this.livenessTimeOut = livenessTimeOut;
  }
  
  /**
   * Stores distanceMin independently of distanceMax. Setting one never adjusts the other.
   */
  public VerifyMobileParameterGetResponse distanceMin(Double distanceMin) {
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
  
  public VerifyMobileParameterGetResponse distanceMax(Double distanceMax) {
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
  
  /**
   * chipDistanceMin is kept separate from distanceMin. The two pairs have no link in this class.
   */
  public VerifyMobileParameterGetResponse chipDistanceMin(Double chipDistanceMin) {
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
  
  public VerifyMobileParameterGetResponse chipDistanceMax(Double chipDistanceMax) {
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
  
  public VerifyMobileParameterGetResponse maxCallTime(Integer maxCallTime) {
    this.maxCallTime = maxCallTime;
    return this;
  }

   /**
   * Get maxCallTime
   * @return maxCallTime
   **/
      @Schema(description = "")
  public Integer getMaxCallTime() {
    return maxCallTime;
  }
  public void setMaxCallTime(Integer maxCallTime) {
    this.maxCallTime = maxCallTime;
  }
  
  /**
   * Despite its "set" prefix, this is the fluent method and returns this. Calling it inside a
   * chain is valid, for example .maxCallTime(60).setIceCheckingTimeout(5).
   */
  public VerifyMobileParameterGetResponse setIceCheckingTimeout(Integer setIceCheckingTimeout) {
    this.setIceCheckingTimeout = setIceCheckingTimeout;
    return this;
  }

   /**
   * Get setIceCheckingTimeout
   * @return setIceCheckingTimeout
   **/
      @Schema(description = "")
  public Integer getSetIceCheckingTimeout() {
    return setIceCheckingTimeout;
  }
  /**
   * The doubled "setSet" prefix is the plain void setter for the field whose own name starts with
   * "set".
   */
  public void setSetIceCheckingTimeout(Integer setIceCheckingTimeout) {
    this.setIceCheckingTimeout = setIceCheckingTimeout;
  }
  
  /**
   * Fluent method for setCallWaitTimeout, named like a setter for the same reason as
   * setIceCheckingTimeout.
   */
  public VerifyMobileParameterGetResponse setCallWaitTimeout(Integer setCallWaitTimeout) {
    this.setCallWaitTimeout = setCallWaitTimeout;
    return this;
  }

   /**
   * Get setCallWaitTimeout
   * @return setCallWaitTimeout
   **/
      @Schema(description = "")
  public Integer getSetCallWaitTimeout() {
    return setCallWaitTimeout;
  }
  public void setSetCallWaitTimeout(Integer setCallWaitTimeout) {
    this.setCallWaitTimeout = setCallWaitTimeout;
  }
  
  public VerifyMobileParameterGetResponse showMobileSpeed(Boolean showMobileSpeed) {
    this.showMobileSpeed = showMobileSpeed;
    return this;
  }

   /**
   * Get showMobileSpeed
   * @return showMobileSpeed
   **/
      @Schema(description = "")
  public Boolean isShowMobileSpeed() {
    return showMobileSpeed;
  }
  public void setShowMobileSpeed(Boolean showMobileSpeed) {
    this.showMobileSpeed = showMobileSpeed;
  }
  
  /**
   * This is a mutator despite the "get" prefix. It assigns the flag and returns this for chaining.
   */
  public VerifyMobileParameterGetResponse getDG1Name(Boolean getDG1Name) {
    this.getDG1Name = getDG1Name;
    return this;
  }

   /**
   * Get getDG1Name
   * @return getDG1Name
   **/
      @Schema(description = "")
  public Boolean isGetDG1Name() {
    // Reader for the getDG1Name flag. It returns null when the key was absent.
    return getDG1Name;
  }
  public void setGetDG1Name(Boolean getDG1Name) {
    this.getDG1Name = getDG1Name;
  }
  
  public VerifyMobileParameterGetResponse domainName(String domainName) {
    this.domainName = domainName;
    return this;
  }

   /**
   * Get domainName
   * @return domainName
   **/
      @Schema(description = "")
  public String getDomainName() {
    return domainName;
  }
  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }
  
  public VerifyMobileParameterGetResponse aiUsername(String aiUsername) {
    this.aiUsername = aiUsername;
    return this;
  }

   /**
   * Get aiUsername
   * @return aiUsername
   **/
      @Schema(description = "")
  public String getAiUsername() {
    return aiUsername;
  }
  public void setAiUsername(String aiUsername) {
    this.aiUsername = aiUsername;
  }
  
  /**
   * Stores the string reference as given. Nothing here encodes, masks or clears the value.
   */
  public VerifyMobileParameterGetResponse aiPassword(String aiPassword) {
    this.aiPassword = aiPassword;
    return this;
  }

   /**
   * Get aiPassword
   * @return aiPassword
   **/
      @Schema(description = "")
  public String getAiPassword() {
    return aiPassword;
  }
  public void setAiPassword(String aiPassword) {
    this.aiPassword = aiPassword;
  }
  
  public VerifyMobileParameterGetResponse signalServer(String signalServer) {
    this.signalServer = signalServer;
    return this;
  }

   /**
   * Get signalServer
   * @return signalServer
   **/
      @Schema(description = "")
  public String getSignalServer() {
    return signalServer;
  }
  public void setSignalServer(String signalServer) {
    this.signalServer = signalServer;
  }
  
  /**
   * Server strings are stored verbatim. The format is not parsed or validated.
   */
  public VerifyMobileParameterGetResponse stunServer(String stunServer) {
    this.stunServer = stunServer;
    return this;
  }

   /**
   * Get stunServer
   * @return stunServer
   **/
      @Schema(description = "")
  public String getStunServer() {
    return stunServer;
  }
  public void setStunServer(String stunServer) {
    this.stunServer = stunServer;
  }
  
  public VerifyMobileParameterGetResponse turnServer(String turnServer) {
    this.turnServer = turnServer;
    return this;
  }

   /**
   * Get turnServer
   * @return turnServer
   **/
      @Schema(description = "")
  public String getTurnServer() {
    return turnServer;
  }
  public void setTurnServer(String turnServer) {
    this.turnServer = turnServer;
  }
  
  public VerifyMobileParameterGetResponse turnServerUser(String turnServerUser) {
    this.turnServerUser = turnServerUser;
    return this;
  }

   /**
   * Get turnServerUser
   * @return turnServerUser
   **/
      @Schema(description = "")
  public String getTurnServerUser() {
    return turnServerUser;
  }
  public void setTurnServerUser(String turnServerUser) {
    this.turnServerUser = turnServerUser;
  }
  
  /**
   * Stored as a plain String like the other TURN fields.
   */
  public VerifyMobileParameterGetResponse turnServerKey(String turnServerKey) {
    this.turnServerKey = turnServerKey;
    return this;
  }

   /**
   * Get turnServerKey
   * @return turnServerKey
   **/
      @Schema(description = "")
  public String getTurnServerKey() {
    return turnServerKey;
  }
  public void setTurnServerKey(String turnServerKey) {
    this.turnServerKey = turnServerKey;
  }
  
  /**
   * mediaServer is a Boolean flag, not a server address, unlike the String server fields above it.
   */
  public VerifyMobileParameterGetResponse mediaServer(Boolean mediaServer) {
    this.mediaServer = mediaServer;
    return this;
  }

   /**
   * Get mediaServer
   * @return mediaServer
   **/
      @Schema(description = "")
  public Boolean isMediaServer() {
    return mediaServer;
  }
  public void setMediaServer(Boolean mediaServer) {
    this.mediaServer = mediaServer;
  }
  
  /**
   * Last fluent method. ocRFrontReader is also the last field listed in equals, hashCode and
   * toString.
   */
  public VerifyMobileParameterGetResponse ocRFrontReader(Boolean ocRFrontReader) {
    this.ocRFrontReader = ocRFrontReader;
    return this;
  }

   /**
   * Get ocRFrontReader
   * @return ocRFrontReader
   **/
      @Schema(description = "")
  public Boolean isOcRFrontReader() {
    return ocRFrontReader;
  }
  /**
   * Void counterpart of ocRFrontReader(Boolean).
   */
  public void setOcRFrontReader(Boolean ocRFrontReader) {
    this.ocRFrontReader = ocRFrontReader;
  }
  

  /**
   * Value equality over all 41 fields. Two instances are equal only when each pair of fields
   * matches.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof means a subclass instance never equals a plain
    // VerifyMobileParameterGetResponse, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail because the class check above passed. The local name is used only for
    // the comparisons below.
    VerifyMobileParameterGetResponse verifyParameterSaveRequest = (VerifyMobileParameterGetResponse) o;
    // Objects.equals treats two nulls as equal and null versus a value as unequal. Double fields
    // use Double.equals, so NaN equals NaN, but 0.0 and -0.0 are unequal. The && chain stops at
    // the first mismatch.
    return Objects.equals(this.isSuccessful, verifyParameterSaveRequest.isSuccessful) &&
        Objects.equals(this.result, verifyParameterSaveRequest.result) &&
        Objects.equals(this.warning, verifyParameterSaveRequest.warning) &&
        Objects.equals(this.referenceId, verifyParameterSaveRequest.referenceId) &&
        Objects.equals(this.livenessScore, verifyParameterSaveRequest.livenessScore) &&
        Objects.equals(this.faceRecognitionThreshold, verifyParameterSaveRequest.faceRecognitionThreshold) &&
        Objects.equals(this.timeout, verifyParameterSaveRequest.timeout) &&
        Objects.equals(this.maxCallStartErrorTime, verifyParameterSaveRequest.maxCallStartErrorTime) &&
        Objects.equals(this.maxCallStartWaitTime, verifyParameterSaveRequest.maxCallStartWaitTime) &&
        Objects.equals(this.screenRecordBitrate, verifyParameterSaveRequest.screenRecordBitrate) &&
        Objects.equals(this.screenRecord, verifyParameterSaveRequest.screenRecord) &&
        Objects.equals(this.screenRecordPart, verifyParameterSaveRequest.screenRecordPart) &&
        Objects.equals(this.screenRecordRetryCount, verifyParameterSaveRequest.screenRecordRetryCount) &&
        Objects.equals(this.screenRecordUploadTimeout, verifyParameterSaveRequest.screenRecordUploadTimeout) &&
        Objects.equals(this.ocRMode, verifyParameterSaveRequest.ocRMode) &&
        Objects.equals(this.ocRDifficultyLevel, verifyParameterSaveRequest.ocRDifficultyLevel) &&
        Objects.equals(this.livenessCalibration, verifyParameterSaveRequest.livenessCalibration) &&
        Objects.equals(this.eyeDetectionTimeout, verifyParameterSaveRequest.eyeDetectionTimeout) &&
        Objects.equals(this.headCalibration, verifyParameterSaveRequest.headCalibration) &&
        Objects.equals(this.smileCalibration, verifyParameterSaveRequest.smileCalibration) &&
        Objects.equals(this.eyeCalibration, verifyParameterSaveRequest.eyeCalibration) &&
        Objects.equals(this.livenessTimeOut, verifyParameterSaveRequest.livenessTimeOut) &&
        Objects.equals(this.distanceMin, verifyParameterSaveRequest.distanceMin) &&
        Objects.equals(this.distanceMax, verifyParameterSaveRequest.distanceMax) &&
        Objects.equals(this.chipDistanceMin, verifyParameterSaveRequest.chipDistanceMin) &&
        Objects.equals(this.chipDistanceMax, verifyParameterSaveRequest.chipDistanceMax) &&
        Objects.equals(this.maxCallTime, verifyParameterSaveRequest.maxCallTime) &&
        Objects.equals(this.setIceCheckingTimeout, verifyParameterSaveRequest.setIceCheckingTimeout) &&
        Objects.equals(this.setCallWaitTimeout, verifyParameterSaveRequest.setCallWaitTimeout) &&
        Objects.equals(this.showMobileSpeed, verifyParameterSaveRequest.showMobileSpeed) &&
        Objects.equals(this.getDG1Name, verifyParameterSaveRequest.getDG1Name) &&
        Objects.equals(this.domainName, verifyParameterSaveRequest.domainName) &&
        Objects.equals(this.aiUsername, verifyParameterSaveRequest.aiUsername) &&
        Objects.equals(this.aiPassword, verifyParameterSaveRequest.aiPassword) &&
        Objects.equals(this.signalServer, verifyParameterSaveRequest.signalServer) &&
        Objects.equals(this.stunServer, verifyParameterSaveRequest.stunServer) &&
        Objects.equals(this.turnServer, verifyParameterSaveRequest.turnServer) &&
        Objects.equals(this.turnServerUser, verifyParameterSaveRequest.turnServerUser) &&
        Objects.equals(this.turnServerKey, verifyParameterSaveRequest.turnServerKey) &&
        Objects.equals(this.mediaServer, verifyParameterSaveRequest.mediaServer) &&
        Objects.equals(this.ocRFrontReader, verifyParameterSaveRequest.ocRFrontReader);
  }

  /**
   * Hashes the same fields that equals compares, so equal instances always produce equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    // Objects.hash folds the arguments in order as 31 * h + hash(field), with null counting as 0.
    // Reordering the arguments changes every hash code, though the result stays consistent with
    // equals.
    return Objects.hash(isSuccessful, result, warning, referenceId, livenessScore, faceRecognitionThreshold, timeout, maxCallStartErrorTime, maxCallStartWaitTime, screenRecordBitrate, screenRecord, screenRecordPart, screenRecordRetryCount, screenRecordUploadTimeout, ocRMode, ocRDifficultyLevel, livenessCalibration, eyeDetectionTimeout, headCalibration, smileCalibration, eyeCalibration, livenessTimeOut, distanceMin, distanceMax, chipDistanceMin, chipDistanceMax, maxCallTime, setIceCheckingTimeout, setCallWaitTimeout, showMobileSpeed, getDG1Name, domainName, aiUsername, aiPassword, signalServer, stunServer, turnServer, turnServerUser, turnServerKey, mediaServer, ocRFrontReader);
  }


  /**
   * Builds a multi-line dump with one "    name: value" line per field, in declaration order,
   * wrapped in "class VerifyMobileParameterGetResponse {" and "}".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VerifyMobileParameterGetResponse {\n");
    
    // Each value passes through toIndentedString, so null prints as "null" and a nested object's
    // own line breaks get extra indentation.
    sb.append("    isSuccessful: ").append(toIndentedString(isSuccessful)).append("\n");
    // ResultInfo is printed through its own toString, then re-indented, so its inner lines sit
    // under this field's label.
    sb.append("    result: ").append(toIndentedString(result)).append("\n");
    sb.append("    warning: ").append(toIndentedString(warning)).append("\n");
    sb.append("    referenceId: ").append(toIndentedString(referenceId)).append("\n");
    sb.append("    livenessScore: ").append(toIndentedString(livenessScore)).append("\n");
    sb.append("    faceRecognitionThreshold: ").append(toIndentedString(faceRecognitionThreshold)).append("\n");
    sb.append("    timeout: ").append(toIndentedString(timeout)).append("\n");
    sb.append("    maxCallStartErrorTime: ").append(toIndentedString(maxCallStartErrorTime)).append("\n");
    sb.append("    maxCallStartWaitTime: ").append(toIndentedString(maxCallStartWaitTime)).append("\n");
    sb.append("    screenRecordBitrate: ").append(toIndentedString(screenRecordBitrate)).append("\n");
    sb.append("    screenRecord: ").append(toIndentedString(screenRecord)).append("\n");
    sb.append("    screenRecordPart: ").append(toIndentedString(screenRecordPart)).append("\n");
    sb.append("    screenRecordRetryCount: ").append(toIndentedString(screenRecordRetryCount)).append("\n");
    sb.append("    screenRecordUploadTimeout: ").append(toIndentedString(screenRecordUploadTimeout)).append("\n");
    sb.append("    ocRMode: ").append(toIndentedString(ocRMode)).append("\n");
    sb.append("    ocRDifficultyLevel: ").append(toIndentedString(ocRDifficultyLevel)).append("\n");
    sb.append("    livenessCalibration: ").append(toIndentedString(livenessCalibration)).append("\n");
    sb.append("    eyeDetectionTimeout: ").append(toIndentedString(eyeDetectionTimeout)).append("\n");
    sb.append("    headCalibration: ").append(toIndentedString(headCalibration)).append("\n");
    sb.append("    smileCalibration: ").append(toIndentedString(smileCalibration)).append("\n");
    sb.append("    eyeCalibration: ").append(toIndentedString(eyeCalibration)).append("\n");
    sb.append("    livenessTimeOut: ").append(toIndentedString(livenessTimeOut)).append("\n");
    sb.append("    distanceMin: ").append(toIndentedString(distanceMin)).append("\n");
    sb.append("    distanceMax: ").append(toIndentedString(distanceMax)).append("\n");
    sb.append("    chipDistanceMin: ").append(toIndentedString(chipDistanceMin)).append("\n");
    sb.append("    chipDistanceMax: ").append(toIndentedString(chipDistanceMax)).append("\n");
    sb.append("    maxCallTime: ").append(toIndentedString(maxCallTime)).append("\n");
    sb.append("    setIceCheckingTimeout: ").append(toIndentedString(setIceCheckingTimeout)).append("\n");
    sb.append("    setCallWaitTimeout: ").append(toIndentedString(setCallWaitTimeout)).append("\n");
    sb.append("    showMobileSpeed: ").append(toIndentedString(showMobileSpeed)).append("\n");
    sb.append("    getDG1Name: ").append(toIndentedString(getDG1Name)).append("\n");
    sb.append("    domainName: ").append(toIndentedString(domainName)).append("\n");
    sb.append("    aiUsername: ").append(toIndentedString(aiUsername)).append("\n");
    sb.append("    aiPassword: ").append(toIndentedString(aiPassword)).append("\n");
    sb.append("    signalServer: ").append(toIndentedString(signalServer)).append("\n");
    sb.append("    stunServer: ").append(toIndentedString(stunServer)).append("\n");
    sb.append("    turnServer: ").append(toIndentedString(turnServer)).append("\n");
    sb.append("    turnServerUser: ").append(toIndentedString(turnServerUser)).append("\n");
    sb.append("    turnServerKey: ").append(toIndentedString(turnServerKey)).append("\n");
    sb.append("    mediaServer: ").append(toIndentedString(mediaServer)).append("\n");
    sb.append("    ocRFrontReader: ").append(toIndentedString(ocRFrontReader)).append("\n");
    // The closing brace has no trailing newline. An enclosing toIndentedString can then indent
    // this whole block without adding a blank line.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field becomes the literal text "null" rather than an exception from calling toString
    // on null.
    if (o == null) {
      return "null";
    }
    // Each newline in the value's text gains four spaces after it, so "a\nb" becomes "a\n    b".
    // The first line is left alone because the caller already printed the label and indentation
    // before it.
    return o.toString().replace("\n", "\n    ");
  }
}
