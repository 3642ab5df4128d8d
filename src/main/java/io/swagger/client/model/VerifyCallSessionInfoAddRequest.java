/*
 * Holds one request body for a verification call session: a free-form connection type string,
 * twenty-nine nullable Boolean flags and a nullable Integer battery value. All of these fields
 * start as null. Twenty-four of the flags form twelve Start/Finish pairs, and the other five stand
 * alone. Each field carries a Gson @SerializedName that fixes its JSON key, so a Java name can
 * differ from its key; for example, nfCIsOpen is read and written as NFCIsOpen. Callers fill an
 * instance through the chained methods, which return the same object, or through the void setters.
 * Both write the same field with no checks. equals, hashCode and toString each walk all thirty-one
 * fields in one shared declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * There is no declared constructor, so the implicit no-argument one gives an instance with every
 * field null. Nothing stops such an empty object from being used as is.
 */
public class VerifyCallSessionInfoAddRequest {
  /**
   * Free-form text with no list of allowed values in this class. The JSON key ConnectionType, with
   * a capital C, comes from the annotation and not from the field name.
   */
  @SerializedName("ConnectionType")
  private String connectionType = null;

  /**
   * The odd capital C in the Java name sits next to the key NFCIsOpen. Renaming the field leaves
   * the JSON key unchanged as long as the annotation text stays the same. Editing the annotation
   * text changes the key that is read and written.
   */
  @SerializedName("NFCIsOpen")
  private Boolean nfCIsOpen = null;

  /**
   * This is the first of twelve Start/Finish pairs. Each flag has three states: true, false and
   * null (unset). Nothing ties a Finish flag to its Start flag, so Finish true with Start null is
   * stored exactly as given.
   */
  @SerializedName("IDTypeCheckStart")
  private Boolean idTypeCheckStart = null;

  @SerializedName("IDTypeCheckFinish")
  private Boolean idTypeCheckFinish = null;

  @SerializedName("HologramStart")
  private Boolean hologramStart = null;

  @SerializedName("HologramFinish")
  private Boolean hologramFinish = null;

  /**
   * The front and back sides each have their own pair. All four flags are stored and compared
   * independently, with no rule that the front steps come before the back steps.
   */
  @SerializedName("IDDocFrontStart")
  private Boolean idDocFrontStart = null;

  @SerializedName("IDDocFrontFinish")
  private Boolean idDocFrontFinish = null;

  @SerializedName("IDDocBackStart")
  private Boolean idDocBackStart = null;

  @SerializedName("IDDocBackFinish")
  private Boolean idDocBackFinish = null;

  @SerializedName("IDChipStart")
  private Boolean idChipStart = null;

  @SerializedName("IDChipFinish")
  private Boolean idChipFinish = null;

  @SerializedName("FaceStart")
  private Boolean faceStart = null;

  @SerializedName("FaceFinish")
  private Boolean faceFinish = null;

  @SerializedName("SmileStart")
  private Boolean smileStart = null;

  @SerializedName("SmileFinish")
  private Boolean smileFinish = null;

  /**
   * This interval pair is separate from the eyeClose pair below. The two pairs are kept, compared
   * and printed as unrelated fields.
   */
  @SerializedName("EyeCloseIntervalStart")
  private Boolean eyeCloseIntervalStart = null;

  @SerializedName("EyeCloseIntervalFinish")
  private Boolean eyeCloseIntervalFinish = null;

  /**
   * This pair is declared with Finish before Start, unlike every other pair here. equals, hashCode
   * and toString all follow this same order.
   */
  @SerializedName("EyeCloseFinish")
  private Boolean eyeCloseFinish = null;

  @SerializedName("EyeCloseStart")
  private Boolean eyeCloseStart = null;

  @SerializedName("FaceRightStart")
  private Boolean faceRightStart = null;

  @SerializedName("FaceRightFinish")
  private Boolean faceRightFinish = null;

  @SerializedName("FaceLeftStart")
  private Boolean faceLeftStart = null;

  @SerializedName("FaceLeftFinish")
  private Boolean faceLeftFinish = null;

  @SerializedName("FaceUpStart")
  private Boolean faceUpStart = null;

  @SerializedName("FaceUpFinish")
  private Boolean faceUpFinish = null;

  /**
   * The last four Boolean flags stand alone and have no Start/Finish partner.
   */
  @SerializedName("RoomSendMobile")
  private Boolean roomSendMobile = null;

  @SerializedName("CallRequest")
  private Boolean callRequest = null;

  @SerializedName("WaitCall")
  private Boolean waitCall = null;

  @SerializedName("StartCall")
  private Boolean startCall = null;

  /**
   * This is the only numeric field. It is a nullable Integer with no range check, so a value such
   * as -5 or 250 is kept unchanged, and null means unset.
   */
  @SerializedName("Battery")
  private Integer battery = null;
  /**
   * This is the chained form of the setter: it assigns the field and returns this same instance.
   * For example, new VerifyCallSessionInfoAddRequest().connectionType(x).battery(80) sets both
   * fields on one object.
   */
  public VerifyCallSessionInfoAddRequest connectionType(String connectionType) {
    this.connectionType = connectionType;
    return this;
  }

   /**
   * Get connectionType
   * @return connectionType
  **/
  @Schema(description = "")
  public String getConnectionType() {
    // Returns the stored reference as is, which is null when the field was never set.
    return connectionType;
  }
  /**
   * This is the void counterpart of the chained method above. Both write the same field, so
   * whichever call runs last decides the value.
   */
  public void setConnectionType(String connectionType) {
    this.connectionType = connectionType;
  }

  public VerifyCallSessionInfoAddRequest nfCIsOpen(Boolean nfCIsOpen) {
    this.nfCIsOpen = nfCIsOpen;
    return this;
  }

   /**
   * Get nfCIsOpen
   * @return nfCIsOpen
  **/
  @Schema(description = "")
  public Boolean isNfCIsOpen() {
    // The flag getters use the is prefix but return the Boolean wrapper, so an unset flag comes
    // back as null. Unboxing that null into a primitive boolean, as in if (req.isNfCIsOpen()),
    // throws NullPointerException.
    return nfCIsOpen;
  }
  public void setNfCIsOpen(Boolean nfCIsOpen) {
    this.nfCIsOpen = nfCIsOpen;
  }

  public VerifyCallSessionInfoAddRequest idTypeCheckStart(Boolean idTypeCheckStart) {
    this.idTypeCheckStart = idTypeCheckStart;
    return this;
  }

   /**
   * Get idTypeCheckStart
   * @return idTypeCheckStart
  **/
  @Schema(description = "")
  public Boolean isIdTypeCheckStart() {
    // Boolean.TRUE.equals(isIdTypeCheckStart()) yields false for both false and null. It yields
    // true only when the flag was set to true.
    return idTypeCheckStart;
  }
  public void setIdTypeCheckStart(Boolean idTypeCheckStart) {
    this.idTypeCheckStart = idTypeCheckStart;
  }

  public VerifyCallSessionInfoAddRequest idTypeCheckFinish(Boolean idTypeCheckFinish) {
    this.idTypeCheckFinish = idTypeCheckFinish;
    return this;
  }

   /**
   * Get idTypeCheckFinish
   * @return idTypeCheckFinish
  **/
  @Schema(description = "")
  public Boolean isIdTypeCheckFinish() {
    return idTypeCheckFinish;
  }
  public void setIdTypeCheckFinish(Boolean idTypeCheckFinish) {
    this.idTypeCheckFinish = idTypeCheckFinish;
  }

  public VerifyCallSessionInfoAddRequest hologramStart(Boolean hologramStart) {
    this.hologramStart = hologramStart;
    return this;
  }

   /**
   * Get hologramStart
   * @return hologramStart
  **/
  @Schema(description = "")
  public Boolean isHologramStart() {
    return hologramStart;
  }
  public void setHologramStart(Boolean hologramStart) {
    this.hologramStart = hologramStart;
  }

  public VerifyCallSessionInfoAddRequest hologramFinish(Boolean hologramFinish) {
    this.hologramFinish = hologramFinish;
    return this;
  }

   /**
   * Get hologramFinish
   * @return hologramFinish
  **/
  @Schema(description = "")
  public Boolean isHologramFinish() {
    return hologramFinish;
  }
  public void setHologramFinish(Boolean hologramFinish) {
    this.hologramFinish = hologramFinish;
  }

  public VerifyCallSessionInfoAddRequest idDocFrontStart(Boolean idDocFrontStart) {
    this.idDocFrontStart = idDocFrontStart;
    return this;
  }

   /**
   * Get idDocFrontStart
   * @return idDocFrontStart
  **/
  @Schema(description = "")
  public Boolean isIdDocFrontStart() {
    return idDocFrontStart;
  }
  public void setIdDocFrontStart(Boolean idDocFrontStart) {
    // Setting a flag to false records a value that differs from leaving it null, and equals sees
    // the difference. Under Gson's default settings, a false flag is written to JSON while a null
    // one is left out.
    this.idDocFrontStart = idDocFrontStart;
  }

  public VerifyCallSessionInfoAddRequest idDocFrontFinish(Boolean idDocFrontFinish) {
    this.idDocFrontFinish = idDocFrontFinish;
    return this;
  }

   /**
   * Get idDocFrontFinish
   * @return idDocFrontFinish
  **/
  @Schema(description = "")
  public Boolean isIdDocFrontFinish() {
    return idDocFrontFinish;
  }
  public void setIdDocFrontFinish(Boolean idDocFrontFinish) {
    this.idDocFrontFinish = idDocFrontFinish;
  }

  public VerifyCallSessionInfoAddRequest idDocBackStart(Boolean idDocBackStart) {
    this.idDocBackStart = idDocBackStart;
    return this;
  }

   /**
   * Get idDocBackStart
   * @return idDocBackStart
  **/
  @Schema(description = "")
  public Boolean isIdDocBackStart() {
    return idDocBackStart;
  }
  public void setIdDocBackStart(Boolean idDocBackStart) {
    this.idDocBackStart = idDocBackStart;
  }

  public VerifyCallSessionInfoAddRequest idDocBackFinish(Boolean idDocBackFinish) {
    this.idDocBackFinish = idDocBackFinish;
    return this;
  }

   /**
   * Get idDocBackFinish
   * @return idDocBackFinish
  **/
  @Schema(description = "")
  public Boolean isIdDocBackFinish() {
    return idDocBackFinish;
  }
  public void setIdDocBackFinish(Boolean idDocBackFinish) {
    this.idDocBackFinish = idDocBackFinish;
  }

  public VerifyCallSessionInfoAddRequest idChipStart(Boolean idChipStart) {
    // Chained calls and setters can be mixed on one object in any order. No sequence is enforced,
    // so idChipFinish(true) may be called before idChipStart.
    this.idChipStart = idChipStart;
    return this;
  }

   /**
   * Get idChipStart
   * @return idChipStart
  **/
  @Schema(description = "")
  public Boolean isIdChipStart() {
    return idChipStart;
  }
  public void setIdChipStart(Boolean idChipStart) {
    this.idChipStart = idChipStart;
  }

  public VerifyCallSessionInfoAddRequest idChipFinish(Boolean idChipFinish) {
    this.idChipFinish = idChipFinish;
    return this;
  }

   /**
   * Get idChipFinish
   * @return idChipFinish
  **/
  @Schema(description = "")
  public Boolean isIdChipFinish() {
    return idChipFinish;
  }
  public void setIdChipFinish(Boolean idChipFinish) {
    this.idChipFinish = idChipFinish;
  }

  public VerifyCallSessionInfoAddRequest faceStart(Boolean faceStart) {
    this.faceStart = faceStart;
    return this;
  }

   /**
   * Get faceStart
   * @return faceStart
  **/
  @Schema(description = "")
  public Boolean isFaceStart() {
    return faceStart;
  }
  public void setFaceStart(Boolean faceStart) {
    this.faceStart = faceStart;
  }

  public VerifyCallSessionInfoAddRequest faceFinish(Boolean faceFinish) {
    this.faceFinish = faceFinish;
    return this;
  }

   /**
   * Get faceFinish
   * @return faceFinish
  **/
  @Schema(description = "")
  public Boolean isFaceFinish() {
    return faceFinish;
  }
  public void setFaceFinish(Boolean faceFinish) {
    this.faceFinish = faceFinish;
  }

  public VerifyCallSessionInfoAddRequest smileStart(Boolean smileStart) {
    this.smileStart = smileStart;
    return this;
  }

   /**
   * Get smileStart
   * @return smileStart
  **/
  @Schema(description = "")
  public Boolean isSmileStart() {
    return smileStart;
  }
  public void setSmileStart(Boolean smileStart) {
    this.smileStart = smileStart;
  }

  public VerifyCallSessionInfoAddRequest smileFinish(Boolean smileFinish) {
    this.smileFinish = smileFinish;
    return this;
  }

   /**
   * Get smileFinish
   * @return smileFinish
  **/
  @Schema(description = "")
  public Boolean isSmileFinish() {
    return smileFinish;
  }
  public void setSmileFinish(Boolean smileFinish) {
    this.smileFinish = smileFinish;
  }

  public VerifyCallSessionInfoAddRequest eyeCloseIntervalStart(Boolean eyeCloseIntervalStart) {
    this.eyeCloseIntervalStart = eyeCloseIntervalStart;
    return this;
  }

   /**
   * Get eyeCloseIntervalStart
   * @return eyeCloseIntervalStart
  **/
  @Schema(description = "")
  public Boolean isEyeCloseIntervalStart() {
    return eyeCloseIntervalStart;
  }
  public void setEyeCloseIntervalStart(Boolean eyeCloseIntervalStart) {
    this.eyeCloseIntervalStart = eyeCloseIntervalStart;
  }

  public VerifyCallSessionInfoAddRequest eyeCloseIntervalFinish(Boolean eyeCloseIntervalFinish) {
    this.eyeCloseIntervalFinish = eyeCloseIntervalFinish;
    return this;
  }

   /**
   * Get eyeCloseIntervalFinish
   * @return eyeCloseIntervalFinish
  **/
  @Schema(description = "")
  public Boolean isEyeCloseIntervalFinish() {
    return eyeCloseIntervalFinish;
  }
  public void setEyeCloseIntervalFinish(Boolean eyeCloseIntervalFinish) {
    this.eyeCloseIntervalFinish = eyeCloseIntervalFinish;
  }

  public VerifyCallSessionInfoAddRequest eyeCloseFinish(Boolean eyeCloseFinish) {
    this.eyeCloseFinish = eyeCloseFinish;
    return this;
  }

   /**
   * Get eyeCloseFinish
   * @return eyeCloseFinish
  **/
  @Schema(description = "")
  public Boolean isEyeCloseFinish() {
    return eyeCloseFinish;
  }
  public void setEyeCloseFinish(Boolean eyeCloseFinish) {
    this.eyeCloseFinish = eyeCloseFinish;
  }

  public VerifyCallSessionInfoAddRequest eyeCloseStart(Boolean eyeCloseStart) {
    this.eyeCloseStart = eyeCloseStart;
    return this;
  }

   /**
   * Get eyeCloseStart
   * @return eyeCloseStart
  **/
  @Schema(description = "")
  public Boolean isEyeCloseStart() {
    return eyeCloseStart;
  }
  public void setEyeCloseStart(Boolean eyeCloseStart) {
    this.eyeCloseStart = eyeCloseStart;
  }

  public VerifyCallSessionInfoAddRequest faceRightStart(Boolean faceRightStart) {
    this.faceRightStart = faceRightStart;
    return this;
  }

   /**
   * Get faceRightStart
   * @return faceRightStart
  **/
  @Schema(description = "")
  public Boolean isFaceRightStart() {
    return faceRightStart;
  }
  public void setFaceRightStart(Boolean faceRightStart) {
    this.faceRightStart = faceRightStart;
  }

  public VerifyCallSessionInfoAddRequest faceRightFinish(Boolean faceRightFinish) {
    this.faceRightFinish = faceRightFinish;
    return this;
  }

   /**
   * Get faceRightFinish
   * @return faceRightFinish
  **/
  @Schema(description = "")
  public Boolean isFaceRightFinish() {
    return faceRightFinish;
  }
  public void setFaceRightFinish(Boolean faceRightFinish) {
    this.faceRightFinish = faceRightFinish;
  }

  public VerifyCallSessionInfoAddRequest faceLeftStart(Boolean faceLeftStart) {
    this.faceLeftStart = faceLeftStart;
    return this;
  }

   /**
   * Get faceLeftStart
   * @return faceLeftStart
  **/
  @Schema(description = "")
  public Boolean isFaceLeftStart() {
    return faceLeftStart;
  }
  public void setFaceLeftStart(Boolean faceLeftStart) {
    this.faceLeftStart = faceLeftStart;
  }

  public VerifyCallSessionInfoAddRequest faceLeftFinish(Boolean faceLeftFinish) {
    this.faceLeftFinish = faceLeftFinish;
    return this;
  }

   /**
   * Get faceLeftFinish
   * @return faceLeftFinish
  **/
  @Schema(description = "")
  public Boolean isFaceLeftFinish() {
    return faceLeftFinish;
  }
  public void setFaceLeftFinish(Boolean faceLeftFinish) {
    this.faceLeftFinish = faceLeftFinish;
  }

  public VerifyCallSessionInfoAddRequest faceUpStart(Boolean faceUpStart) {
    this.faceUpStart = faceUpStart;
    return this;
  }

   /**
   * Get faceUpStart
   * @return faceUpStart
  **/
  @Schema(description = "")
  public Boolean isFaceUpStart() {
    return faceUpStart;
  }
  public void setFaceUpStart(Boolean faceUpStart) {
    this.faceUpStart = faceUpStart;
  }

  public VerifyCallSessionInfoAddRequest faceUpFinish(Boolean faceUpFinish) {
    this.faceUpFinish = faceUpFinish;
    return this;
  }

   /**
   * Get faceUpFinish
   * @return faceUpFinish
  **/
  @Schema(description = "")
  public Boolean isFaceUpFinish() {
    return faceUpFinish;
  }
  public void setFaceUpFinish(Boolean faceUpFinish) {
    this.faceUpFinish = faceUpFinish;
  }

  public VerifyCallSessionInfoAddRequest roomSendMobile(Boolean roomSendMobile) {
    // Like every standalone flag, this only stores the value. Nothing in the class reacts to it or
    // changes other fields.
    this.roomSendMobile = roomSendMobile;
    return this;
  }

   /**
   * Get roomSendMobile
   * @return roomSendMobile
  **/
  @Schema(description = "")
  public Boolean isRoomSendMobile() {
    return roomSendMobile;
  }
  public void setRoomSendMobile(Boolean roomSendMobile) {
    this.roomSendMobile = roomSendMobile;
  }

  public VerifyCallSessionInfoAddRequest callRequest(Boolean callRequest) {
    this.callRequest = callRequest;
    return this;
  }

   /**
   * Get callRequest
   * @return callRequest
  **/
  @Schema(description = "")
  public Boolean isCallRequest() {
    return callRequest;
  }
  public void setCallRequest(Boolean callRequest) {
    this.callRequest = callRequest;
  }

  public VerifyCallSessionInfoAddRequest waitCall(Boolean waitCall) {
    this.waitCall = waitCall;
    return this;
  }

   /**
   * Get waitCall
   * @return waitCall
  **/
  @Schema(description = "")
  public Boolean isWaitCall() {
    return waitCall;
  }
  public void setWaitCall(Boolean waitCall) {
    this.waitCall = waitCall;
  }

  public VerifyCallSessionInfoAddRequest startCall(Boolean startCall) {
    this.startCall = startCall;
    return this;
  }

   /**
   * Get startCall
   * @return startCall
  **/
  @Schema(description = "")
  public Boolean isStartCall() {
    return startCall;
  }
  public void setStartCall(Boolean startCall) {
    this.startCall = startCall;
  }

  /**
   * Passing null clears a value set earlier. For example, battery(80) followed by battery(null)
   * leaves the field null.
   */
  public VerifyCallSessionInfoAddRequest battery(Integer battery) {
    this.battery = battery;
    return this;
  }

   /**
   * Get battery
   * @return battery
  **/
  @Schema(description = "")
  public Integer getBattery() {
    // Returns the Integer wrapper, so assigning the result to an int when the field is unset
    // throws NullPointerException.
    return battery;
  }
  public void setBattery(Integer battery) {
    this.battery = battery;
  }


  /**
   * Compares by value over all thirty-one fields, matching hashCode. Two requests built with the
   * same settings are therefore equal and collapse to one entry in a HashSet.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // When both references point to the same object, this returns at once and skips the
    // field-by-field walk.
    if (this == o) {
      return true;
    }
    // Using getClass instead of instanceof means an instance of any subclass never equals an
    // instance of this class, even with identical fields. This keeps the comparison symmetric in
    // both directions.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail here because the check above made both classes identical.
    VerifyCallSessionInfoAddRequest verifyCallSessionInfoAddRequest = (VerifyCallSessionInfoAddRequest) o;
    // Objects.equals treats two nulls as equal and treats null against a value as unequal. So a
    // request with faceStart null differs from one with faceStart false. The && chain stops at the
    // first field that differs.
    return Objects.equals(this.connectionType, verifyCallSessionInfoAddRequest.connectionType) &&
        Objects.equals(this.nfCIsOpen, verifyCallSessionInfoAddRequest.nfCIsOpen) &&
        Objects.equals(this.idTypeCheckStart, verifyCallSessionInfoAddRequest.idTypeCheckStart) &&
        Objects.equals(this.idTypeCheckFinish, verifyCallSessionInfoAddRequest.idTypeCheckFinish) &&
        Objects.equals(this.hologramStart, verifyCallSessionInfoAddRequest.hologramStart) &&
        Objects.equals(this.hologramFinish, verifyCallSessionInfoAddRequest.hologramFinish) &&
        Objects.equals(this.idDocFrontStart, verifyCallSessionInfoAddRequest.idDocFrontStart) &&
        Objects.equals(this.idDocFrontFinish, verifyCallSessionInfoAddRequest.idDocFrontFinish) &&
        Objects.equals(this.idDocBackStart, verifyCallSessionInfoAddRequest.idDocBackStart) &&
        Objects.equals(this.idDocBackFinish, verifyCallSessionInfoAddRequest.idDocBackFinish) &&
        Objects.equals(this.idChipStart, verifyCallSessionInfoAddRequest.idChipStart) &&
        Objects.equals(this.idChipFinish, verifyCallSessionInfoAddRequest.idChipFinish) &&
        Objects.equals(this.faceStart, verifyCallSessionInfoAddRequest.faceStart) &&
        Objects.equals(this.faceFinish, verifyCallSessionInfoAddRequest.faceFinish) &&
        Objects.equals(this.smileStart, verifyCallSessionInfoAddRequest.smileStart) &&
        Objects.equals(this.smileFinish, verifyCallSessionInfoAddRequest.smileFinish) &&
        Objects.equals(this.eyeCloseIntervalStart, verifyCallSessionInfoAddRequest.eyeCloseIntervalStart) &&
        Objects.equals(this.eyeCloseIntervalFinish, verifyCallSessionInfoAddRequest.eyeCloseIntervalFinish) &&
        Objects.equals(this.eyeCloseFinish, verifyCallSessionInfoAddRequest.eyeCloseFinish) &&
        Objects.equals(this.eyeCloseStart, verifyCallSessionInfoAddRequest.eyeCloseStart) &&
        Objects.equals(this.faceRightStart, verifyCallSessionInfoAddRequest.faceRightStart) &&
        Objects.equals(this.faceRightFinish, verifyCallSessionInfoAddRequest.faceRightFinish) &&
        Objects.equals(this.faceLeftStart, verifyCallSessionInfoAddRequest.faceLeftStart) &&
        Objects.equals(this.faceLeftFinish, verifyCallSessionInfoAddRequest.faceLeftFinish) &&
        Objects.equals(this.faceUpStart, verifyCallSessionInfoAddRequest.faceUpStart) &&
        Objects.equals(this.faceUpFinish, verifyCallSessionInfoAddRequest.faceUpFinish) &&
        Objects.equals(this.roomSendMobile, verifyCallSessionInfoAddRequest.roomSendMobile) &&
        Objects.equals(this.callRequest, verifyCallSessionInfoAddRequest.callRequest) &&
        Objects.equals(this.waitCall, verifyCallSessionInfoAddRequest.waitCall) &&
        Objects.equals(this.startCall, verifyCallSessionInfoAddRequest.startCall) &&
        Objects.equals(this.battery, verifyCallSessionInfoAddRequest.battery);
  }

  /**
   * Hashes exactly the same thirty-one fields as equals, so equal objects give equal hashes.
   * Adding a field to one of the two methods without the other would make equal objects hash
   * differently.
   */
  @Override
  public int hashCode() {
    // Objects.hash puts the values into an array and applies Arrays.hashCode, which counts null as
    // 0 and multiplies the running result by 31 at each step. The result depends on argument
    // order, so reordering the arguments changes hash values but not equality.
    return Objects.hash(connectionType, nfCIsOpen, idTypeCheckStart, idTypeCheckFinish, hologramStart, hologramFinish, idDocFrontStart, idDocFrontFinish, idDocBackStart, idDocBackFinish, idChipStart, idChipFinish, faceStart, faceFinish, smileStart, smileFinish, eyeCloseIntervalStart, eyeCloseIntervalFinish, eyeCloseFinish, eyeCloseStart, faceRightStart, faceRightFinish, faceLeftStart, faceLeftFinish, faceUpStart, faceUpFinish, roomSendMobile, callRequest, waitCall, startCall, battery);
  }


  /**
   * Builds a multi-line text dump with one indented line per field, in declaration order. Nothing
   * in this class parses the text back.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header uses the plain class name without its package.
    sb.append("class VerifyCallSessionInfoAddRequest {\n");
    
    // Every value passes through toIndentedString, so an unset field prints as the word null and
    // any embedded newline keeps the four-space indent.
    sb.append("    connectionType: ").append(toIndentedString(connectionType)).append("\n");
    sb.append("    nfCIsOpen: ").append(toIndentedString(nfCIsOpen)).append("\n");
    sb.append("    idTypeCheckStart: ").append(toIndentedString(idTypeCheckStart)).append("\n");
    sb.append("    idTypeCheckFinish: ").append(toIndentedString(idTypeCheckFinish)).append("\n");
    sb.append("    hologramStart: ").append(toIndentedString(hologramStart)).append("\n");
    sb.append("    hologramFinish: ").append(toIndentedString(hologramFinish)).append("\n");
    sb.append("    idDocFrontStart: ").append(toIndentedString(idDocFrontStart)).append("\n");
    sb.append("    idDocFrontFinish: ").append(toIndentedString(idDocFrontFinish)).append("\n");
    sb.append("    idDocBackStart: ").append(toIndentedString(idDocBackStart)).append("\n");
    sb.append("    idDocBackFinish: ").append(toIndentedString(idDocBackFinish)).append("\n");
    sb.append("    idChipStart: ").append(toIndentedString(idChipStart)).append("\n");
    sb.append("    idChipFinish: ").append(toIndentedString(idChipFinish)).append("\n");
    sb.append("    faceStart: ").append(toIndentedString(faceStart)).append("\n");
    sb.append("    faceFinish: ").append(toIndentedString(faceFinish)).append("\n");
    sb.append("    smileStart: ").append(toIndentedString(smileStart)).append("\n");
    sb.append("    smileFinish: ").append(toIndentedString(smileFinish)).append("\n");
    sb.append("    eyeCloseIntervalStart: ").append(toIndentedString(eyeCloseIntervalStart)).append("\n");
    sb.append("    eyeCloseIntervalFinish: ").append(toIndentedString(eyeCloseIntervalFinish)).append("\n");
    // eyeCloseFinish is printed above eyeCloseStart because the lines follow field declaration
    // order.
    sb.append("    eyeCloseFinish: ").append(toIndentedString(eyeCloseFinish)).append("\n");
    sb.append("    eyeCloseStart: ").append(toIndentedString(eyeCloseStart)).append("\n");
    sb.append("    faceRightStart: ").append(toIndentedString(faceRightStart)).append("\n");
    sb.append("    faceRightFinish: ").append(toIndentedString(faceRightFinish)).append("\n");
    sb.append("    faceLeftStart: ").append(toIndentedString(faceLeftStart)).append("\n");
    sb.append("    faceLeftFinish: ").append(toIndentedString(faceLeftFinish)).append("\n");
    sb.append("    faceUpStart: ").append(toIndentedString(faceUpStart)).append("\n");
    sb.append("    faceUpFinish: ").append(toIndentedString(faceUpFinish)).append("\n");
    sb.append("    roomSendMobile: ").append(toIndentedString(roomSendMobile)).append("\n");
    sb.append("    callRequest: ").append(toIndentedString(callRequest)).append("\n");
    sb.append("    waitCall: ").append(toIndentedString(waitCall)).append("\n");
    sb.append("    startCall: ").append(toIndentedString(startCall)).append("\n");
    // The battery value prints through Integer's own toString, so 80 shows as 80 and an unset
    // value shows as null.
    sb.append("    battery: ").append(toIndentedString(battery)).append("\n");
    // The closing brace gets no trailing newline, so the text ends right after the brace.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null is mapped to the text null explicitly, because calling toString on it would throw
    // NullPointerException.
    if (o == null) {
      return "null";
    }
    // Each newline gets four spaces after it, so continuation lines line up under the field. For
    // example, connectionType set to a\nb prints as "    connectionType: a" followed by a line "
    // b". Only \n is matched, so a \r\n pair keeps its \r in front of the newline.
    return o.toString().replace("\n", "\n    ");
  }

}
