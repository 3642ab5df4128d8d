/*
 * Carries the ID-chip data sent into a verification flow as a Gson-mapped data object. Each field
 * is bound to a JSON key by @SerializedName and starts null, so an absent key stays null after
 * reading. Callers fill it with chaining methods that assign and return the same instance, or with
 * void setters, and read it back with getters; none of them checks or converts values. The fields
 * fall into identifiers and a timestamp, Boolean results of chip checks and per-field validity, a
 * face document held in three forms, and identity data kept as plain strings. equals, hashCode and
 * toString walk all 29 fields in declaration order, so a new field must be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;
import java.util.UUID;

import org.threeten.bp.OffsetDateTime;

/**
 * Doğrulama sürecine iletilen kimlik çipi bilgileri. Yüz karşılaştırma işleminin yapılacağı doküman id&#39;si ve çipten okunan verilerin bir kısmını içerir.
 */
public class VerifyCallIDChipModel {
  /**
   * The JSON key is UId while the Java name is uid. Renaming the field leaves the wire format
   * unchanged, but changing the annotation string changes it.
   */
  @SerializedName("UId")
  private UUID uid = null;

  /**
   * A UUID read from the SessionUId key; Gson parses it from the standard hyphenated string form.
   */
  @SerializedName("SessionUId")
  private UUID sessionUId = null;

  /**
   * Uses the ThreeTen backport OffsetDateTime, which keeps the UTC offset along with the instant
   * instead of reducing it to one time zone.
   */
  @SerializedName("DateTime")
  private OffsetDateTime dateTime = null;

  /**
   * This flag, the next two auth flags and the isValid flags below are Boolean wrappers, not
   * boolean. Each can be true, false or null, where null means the key was not present. Unboxing
   * one into a boolean without a null check throws NullPointerException.
   */
  @SerializedName("ActiveAuthSucceeded")
  private Boolean activeAuthSucceeded = null;

  @SerializedName("ChipAuthSucceeded")
  private Boolean chipAuthSucceeded = null;

  @SerializedName("PassiveAuthSucceeded")
  private Boolean passiveAuthSucceeded = null;

  /**
   * Kept as an opaque String; nothing here parses or checks its format.
   */
  @SerializedName("PublicKey")
  private String publicKey = null;

  /**
   * The class holds isValid alongside the per-field flags but computes nothing from them. Any
   * relation between them is set by whatever produced the data.
   */
  @SerializedName("IsValid")
  private Boolean isValid = null;

  @SerializedName("IsValidIdentityNo")
  private Boolean isValidIdentityNo = null;

  @SerializedName("IsValidNameSurname")
  private Boolean isValidNameSurname = null;

  @SerializedName("IsValidGender")
  private Boolean isValidGender = null;

  @SerializedName("IsValidBirthDate")
  private Boolean isValidBirthDate = null;

  @SerializedName("IsValidDocumentNo")
  private Boolean isValidDocumentNo = null;

  @SerializedName("IsValidNationality")
  private Boolean isValidNationality = null;

  @SerializedName("IsValidExpireDate")
  private Boolean isValidExpireDate = null;

  /**
   * The face document can arrive as an id, as string content, or as a nested
   * VerifyCallDocumentModel. The three are stored independently, and setting one leaves the other
   * two as they are.
   */
  @SerializedName("FaceDocumentUId")
  private UUID faceDocumentUId = null;

  @SerializedName("FaceDocumentContent")
  private String faceDocumentContent = null;

  @SerializedName("FaceDocument")
  private VerifyCallDocumentModel faceDocument = null;

  /**
   * From here on the identity data, including birthDate, issuedDate and expireDate, is kept as raw
   * String with no date parsing. Callers must parse it and handle whatever format the sender used.
   */
  @SerializedName("IdentityType")
  private String identityType = null;

  @SerializedName("IdentityNo")
  private String identityNo = null;

  @SerializedName("DocumentNo")
  private String documentNo = null;

  @SerializedName("Name")
  private String name = null;

  @SerializedName("Surname")
  private String surname = null;

  @SerializedName("Gender")
  private String gender = null;

  @SerializedName("BirthDate")
  private String birthDate = null;

  @SerializedName("Nationality")
  private String nationality = null;

  @SerializedName("IssuedBy")
  private String issuedBy = null;

  @SerializedName("IssuedDate")
  private String issuedDate = null;

  @SerializedName("ExpireDate")
  private String expireDate = null;

  /**
   * Chaining setter: it assigns and returns this, so a model can be built in one expression, e.g.
   * new VerifyCallIDChipModel().uid(u).sessionUId(s).isValid(true). Every later chaining method
   * works the same way.
   */
  public VerifyCallIDChipModel uid(UUID uid) {
    this.uid = uid;
    return this;
  }

  /**
   * Get uid
   * @return uid
   */
  @Schema(description = "")
  
    public UUID getUid() {
    return uid;
  }

  /**
   * Void counterpart of uid(UUID). Both write the same field, so when they are mixed on one
   * instance, the call that ran last wins.
   */
  public void setUid(UUID uid) {
    this.uid = uid;
  }

  public VerifyCallIDChipModel sessionUId(UUID sessionUId) {
    this.sessionUId = sessionUId;
    return this;
  }

  /**
   * Get sessionUId
   * @return sessionUId
   */
  @Schema(description = "")
  
    public UUID getSessionUId() {
    return sessionUId;
  }

  public void setSessionUId(UUID sessionUId) {
    this.sessionUId = sessionUId;
  }

  /**
   * Stores the given OffsetDateTime as is; since that type is immutable, the caller cannot change
   * the stored value afterwards.
   */
  public VerifyCallIDChipModel dateTime(OffsetDateTime dateTime) {
    this.dateTime = dateTime;
    return this;
  }

  /**
   * Get dateTime
   * @return dateTime
   */
  @Schema(description = "")
  
    public OffsetDateTime getDateTime() {
    return dateTime;
  }

  public void setDateTime(OffsetDateTime dateTime) {
    this.dateTime = dateTime;
  }

  public VerifyCallIDChipModel activeAuthSucceeded(Boolean activeAuthSucceeded) {
    this.activeAuthSucceeded = activeAuthSucceeded;
    return this;
  }

  /**
   * Get activeAuthSucceeded
   * @return activeAuthSucceeded
   */
  @Schema(description = "")
  
    public Boolean isActiveAuthSucceeded() {
    // Returns the wrapper as stored, so this can return null. The is prefix on Boolean getters is
    // used by every flag getter in this class.
    return activeAuthSucceeded;
  }

  public void setActiveAuthSucceeded(Boolean activeAuthSucceeded) {
    this.activeAuthSucceeded = activeAuthSucceeded;
  }

  public VerifyCallIDChipModel chipAuthSucceeded(Boolean chipAuthSucceeded) {
    this.chipAuthSucceeded = chipAuthSucceeded;
    return this;
  }

  /**
   * Get chipAuthSucceeded
   * @return chipAuthSucceeded
   */
  @Schema(description = "")
  
    public Boolean isChipAuthSucceeded() {
    return chipAuthSucceeded;
  }

  public void setChipAuthSucceeded(Boolean chipAuthSucceeded) {
    this.chipAuthSucceeded = chipAuthSucceeded;
  }

  public VerifyCallIDChipModel passiveAuthSucceeded(Boolean passiveAuthSucceeded) {
    this.passiveAuthSucceeded = passiveAuthSucceeded;
    return this;
  }

  /**
   * Get passiveAuthSucceeded
   * @return passiveAuthSucceeded
   */
  @Schema(description = "")
  
    public Boolean isPassiveAuthSucceeded() {
    return passiveAuthSucceeded;
  }

  public void setPassiveAuthSucceeded(Boolean passiveAuthSucceeded) {
    this.passiveAuthSucceeded = passiveAuthSucceeded;
  }

  /**
   * Accepts any string, including null or empty, without validation.
   */
  public VerifyCallIDChipModel publicKey(String publicKey) {
    this.publicKey = publicKey;
    return this;
  }

  /**
   * Get publicKey
   * @return publicKey
   */
  @Schema(description = "")
  
    public String getPublicKey() {
    return publicKey;
  }

  public void setPublicKey(String publicKey) {
    this.publicKey = publicKey;
  }

  /**
   * The chaining method shares its name with the field, while the getter is isIsValid and the
   * setter is setIsValid. The same doubled prefix holds for every isValid* field below.
   */
  public VerifyCallIDChipModel isValid(Boolean isValid) {
    this.isValid = isValid;
    return this;
  }

  /**
   * Get isValid
   * @return isValid
   */
  @Schema(description = "")
  
    public Boolean isIsValid() {
    return isValid;
  }

  public void setIsValid(Boolean isValid) {
    this.isValid = isValid;
  }

  /**
   * Like every flag setter, this accepts null, which makes the flag read as unknown again rather
   * than false.
   */
  public VerifyCallIDChipModel isValidIdentityNo(Boolean isValidIdentityNo) {
    this.isValidIdentityNo = isValidIdentityNo;
    return this;
  }

  /**
   * Get isValidIdentityNo
   * @return isValidIdentityNo
   */
  @Schema(description = "")
  
    public Boolean isIsValidIdentityNo() {
    return isValidIdentityNo;
  }

  public void setIsValidIdentityNo(Boolean isValidIdentityNo) {
    this.isValidIdentityNo = isValidIdentityNo;
  }

  public VerifyCallIDChipModel isValidNameSurname(Boolean isValidNameSurname) {
    this.isValidNameSurname = isValidNameSurname;
    return this;
  }

  /**
   * Get isValidNameSurname
   * @return isValidNameSurname
   */
  @Schema(description = "")
  
    public Boolean isIsValidNameSurname() {
    return isValidNameSurname;
  }

  public void setIsValidNameSurname(Boolean isValidNameSurname) {
    this.isValidNameSurname = isValidNameSurname;
  }

  public VerifyCallIDChipModel isValidGender(Boolean isValidGender) {
    this.isValidGender = isValidGender;
    return this;
  }

  /**
   * Get isValidGender
   * @return isValidGender
   */
  @Schema(description = "")
  
    public Boolean isIsValidGender() {
    return isValidGender;
  }

  public void setIsValidGender(Boolean isValidGender) {
    this.isValidGender = isValidGender;
  }

  public VerifyCallIDChipModel isValidBirthDate(Boolean isValidBirthDate) {
    this.isValidBirthDate = isValidBirthDate;
    return this;
  }

  /**
   * Get isValidBirthDate
   * @return isValidBirthDate
   */
  @Schema(description = "")
  
    public Boolean isIsValidBirthDate() {
    return isValidBirthDate;
  }

  public void setIsValidBirthDate(Boolean isValidBirthDate) {
    this.isValidBirthDate = isValidBirthDate;
  }

  public VerifyCallIDChipModel isValidDocumentNo(Boolean isValidDocumentNo) {
    this.isValidDocumentNo = isValidDocumentNo;
    return this;
  }

  /**
   * Get isValidDocumentNo
   * @return isValidDocumentNo
   */
  @Schema(description = "")
  
    public Boolean isIsValidDocumentNo() {
    return isValidDocumentNo;
  }

  public void setIsValidDocumentNo(Boolean isValidDocumentNo) {
    this.isValidDocumentNo = isValidDocumentNo;
  }

  public VerifyCallIDChipModel isValidNationality(Boolean isValidNationality) {
    this.isValidNationality = isValidNationality;
    return this;
  }

  /**
   * Get isValidNationality
   * @return isValidNationality
   */
  @Schema(description = "")
  
    public Boolean isIsValidNationality() {
    return isValidNationality;
  }

  public void setIsValidNationality(Boolean isValidNationality) {
    this.isValidNationality = isValidNationality;
  }

  public VerifyCallIDChipModel isValidExpireDate(Boolean isValidExpireDate) {
    this.isValidExpireDate = isValidExpireDate;
    return this;
  }

  /**
   * Get isValidExpireDate
   * @return isValidExpireDate
   */
  @Schema(description = "")
  
    public Boolean isIsValidExpireDate() {
    return isValidExpireDate;
  }

  public void setIsValidExpireDate(Boolean isValidExpireDate) {
    this.isValidExpireDate = isValidExpireDate;
  }

  /**
   * Assigns only the id; faceDocument and faceDocumentContent keep their current values.
   */
  public VerifyCallIDChipModel faceDocumentUId(UUID faceDocumentUId) {
    this.faceDocumentUId = faceDocumentUId;
    return this;
  }

  /**
   * Get faceDocumentUId
   * @return faceDocumentUId
   */
  @Schema(description = "")
  
    public UUID getFaceDocumentUId() {
    return faceDocumentUId;
  }

  public void setFaceDocumentUId(UUID faceDocumentUId) {
    this.faceDocumentUId = faceDocumentUId;
  }

  /**
   * Holds the content as a single String with no decoding here; a large value is also copied into
   * toString output and takes part in equals and hashCode.
   */
  public VerifyCallIDChipModel faceDocumentContent(String faceDocumentContent) {
    this.faceDocumentContent = faceDocumentContent;
    return this;
  }

  /**
   * Get faceDocumentContent
   * @return faceDocumentContent
   */
  @Schema(description = "")
  
    public String getFaceDocumentContent() {
    return faceDocumentContent;
  }

  public void setFaceDocumentContent(String faceDocumentContent) {
    this.faceDocumentContent = faceDocumentContent;
  }

  /**
   * Stores the given reference itself, so later changes to that VerifyCallDocumentModel show
   * through getFaceDocument and affect this model's equals and hashCode.
   */
  public VerifyCallIDChipModel faceDocument(VerifyCallDocumentModel faceDocument) {
    this.faceDocument = faceDocument;
    return this;
  }

  /**
   * Get faceDocument
   * @return faceDocument
   */
  @Schema(description = "")
  
    public VerifyCallDocumentModel getFaceDocument() {
    // Returns the stored reference rather than a copy, so a caller who changes the returned object
    // changes this model.
    return faceDocument;
  }

  public void setFaceDocument(VerifyCallDocumentModel faceDocument) {
    this.faceDocument = faceDocument;
  }

  public VerifyCallIDChipModel identityType(String identityType) {
    this.identityType = identityType;
    return this;
  }

  /**
   * Get identityType
   * @return identityType
   */
  @Schema(description = "")
  
    public String getIdentityType() {
    return identityType;
  }

  public void setIdentityType(String identityType) {
    this.identityType = identityType;
  }

  /**
   * No trimming or format check is done; equals compares the exact string given.
   */
  public VerifyCallIDChipModel identityNo(String identityNo) {
    this.identityNo = identityNo;
    return this;
  }

  /**
   * Get identityNo
   * @return identityNo
   */
  @Schema(description = "")
  
    public String getIdentityNo() {
    return identityNo;
  }

  public void setIdentityNo(String identityNo) {
    this.identityNo = identityNo;
  }

  public VerifyCallIDChipModel documentNo(String documentNo) {
    this.documentNo = documentNo;
    return this;
  }

  /**
   * Get documentNo
   * @return documentNo
   */
  @Schema(description = "")
  
    public String getDocumentNo() {
    return documentNo;
  }

  public void setDocumentNo(String documentNo) {
    this.documentNo = documentNo;
  }

  public VerifyCallIDChipModel name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   * @return name
   */
  @Schema(description = "")
  
    public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public VerifyCallIDChipModel surname(String surname) {
    this.surname = surname;
    return this;
  }

  /**
   * Get surname
   * @return surname
   */
  @Schema(description = "")
  
    public String getSurname() {
    return surname;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }

  public VerifyCallIDChipModel gender(String gender) {
    this.gender = gender;
    return this;
  }

  /**
   * Get gender
   * @return gender
   */
  @Schema(description = "")
  
    public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  /**
   * Stored verbatim; nothing checks that the string is a date.
   */
  public VerifyCallIDChipModel birthDate(String birthDate) {
    this.birthDate = birthDate;
    return this;
  }

  /**
   * Get birthDate
   * @return birthDate
   */
  @Schema(description = "")
  
    public String getBirthDate() {
    return birthDate;
  }

  public void setBirthDate(String birthDate) {
    this.birthDate = birthDate;
  }

  public VerifyCallIDChipModel nationality(String nationality) {
    this.nationality = nationality;
    return this;
  }

  /**
   * Get nationality
   * @return nationality
   */
  @Schema(description = "")
  
    public String getNationality() {
    return nationality;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  public VerifyCallIDChipModel issuedBy(String issuedBy) {
    this.issuedBy = issuedBy;
    return this;
  }

  /**
   * Get issuedBy
   * @return issuedBy
   */
  @Schema(description = "")
  
    public String getIssuedBy() {
    return issuedBy;
  }

  public void setIssuedBy(String issuedBy) {
    this.issuedBy = issuedBy;
  }

  public VerifyCallIDChipModel issuedDate(String issuedDate) {
    this.issuedDate = issuedDate;
    return this;
  }

  /**
   * Get issuedDate
   * @return issuedDate
   */
  @Schema(description = "")
  
    public String getIssuedDate() {
    return issuedDate;
  }

  public void setIssuedDate(String issuedDate) {
    this.issuedDate = issuedDate;
  }

  /**
   * Kept as text, so comparing expiry against the current date needs parsing outside this class.
   */
  public VerifyCallIDChipModel expireDate(String expireDate) {
    this.expireDate = expireDate;
    return this;
  }

  /**
   * Get expireDate
   * @return expireDate
   */
  @Schema(description = "")
  
    public String getExpireDate() {
    return expireDate;
  }

  /**
   * Last setter. Like the others, it accepts null, which puts the field back in its initial state.
   */
  public void setExpireDate(String expireDate) {
    this.expireDate = expireDate;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass instead of instanceof means a subclass never equals this class, which keeps
    // equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VerifyCallIDChipModel verifyCallIDChipModel = (VerifyCallIDChipModel) o;
    // Compares all 29 fields with Objects.equals, which treats two nulls as equal and calls equals
    // on faceDocument. Two models therefore match only if every flag, string, UUID and the nested
    // document match; && stops at the first difference.
    return Objects.equals(this.uid, verifyCallIDChipModel.uid) &&
        Objects.equals(this.sessionUId, verifyCallIDChipModel.sessionUId) &&
        Objects.equals(this.dateTime, verifyCallIDChipModel.dateTime) &&
        Objects.equals(this.activeAuthSucceeded, verifyCallIDChipModel.activeAuthSucceeded) &&
        Objects.equals(this.chipAuthSucceeded, verifyCallIDChipModel.chipAuthSucceeded) &&
        Objects.equals(this.passiveAuthSucceeded, verifyCallIDChipModel.passiveAuthSucceeded) &&
        Objects.equals(this.publicKey, verifyCallIDChipModel.publicKey) &&
        Objects.equals(this.isValid, verifyCallIDChipModel.isValid) &&
        Objects.equals(this.isValidIdentityNo, verifyCallIDChipModel.isValidIdentityNo) &&
        Objects.equals(this.isValidNameSurname, verifyCallIDChipModel.isValidNameSurname) &&
        Objects.equals(this.isValidGender, verifyCallIDChipModel.isValidGender) &&
        Objects.equals(this.isValidBirthDate, verifyCallIDChipModel.isValidBirthDate) &&
        Objects.equals(this.isValidDocumentNo, verifyCallIDChipModel.isValidDocumentNo) &&
        Objects.equals(this.isValidNationality, verifyCallIDChipModel.isValidNationality) &&
        Objects.equals(this.isValidExpireDate, verifyCallIDChipModel.isValidExpireDate) &&
        Objects.equals(this.faceDocumentUId, verifyCallIDChipModel.faceDocumentUId) &&
        Objects.equals(this.faceDocumentContent, verifyCallIDChipModel.faceDocumentContent) &&
        Objects.equals(this.faceDocument, verifyCallIDChipModel.faceDocument) &&
        Objects.equals(this.identityType, verifyCallIDChipModel.identityType) &&
        Objects.equals(this.identityNo, verifyCallIDChipModel.identityNo) &&
        Objects.equals(this.documentNo, verifyCallIDChipModel.documentNo) &&
        Objects.equals(this.name, verifyCallIDChipModel.name) &&
        Objects.equals(this.surname, verifyCallIDChipModel.surname) &&
        Objects.equals(this.gender, verifyCallIDChipModel.gender) &&
        Objects.equals(this.birthDate, verifyCallIDChipModel.birthDate) &&
        Objects.equals(this.nationality, verifyCallIDChipModel.nationality) &&
        Objects.equals(this.issuedBy, verifyCallIDChipModel.issuedBy) &&
        Objects.equals(this.issuedDate, verifyCallIDChipModel.issuedDate) &&
        Objects.equals(this.expireDate, verifyCallIDChipModel.expireDate);
  }

  @Override
  public int hashCode() {
    // Hashes the same 29 fields in the same order as equals, so equal models hash equally. A model
    // whose fields or nested faceDocument change after it is put in a HashSet, or used as a
    // HashMap key, gets a new hash and its entry can no longer be found.
    return Objects.hash(uid, sessionUId, dateTime, activeAuthSucceeded, chipAuthSucceeded, passiveAuthSucceeded, publicKey, isValid, isValidIdentityNo, isValidNameSurname, isValidGender, isValidBirthDate, isValidDocumentNo, isValidNationality, isValidExpireDate, faceDocumentUId, faceDocumentContent, faceDocument, identityType, identityNo, documentNo, name, surname, gender, birthDate, nationality, issuedBy, issuedDate, expireDate);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Writes one labelled line per field in declaration order, including the identity strings and
    // the face document content.
    sb.append("class VerifyCallIDChipModel {\n");
    
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    sessionUId: ").append(toIndentedString(sessionUId)).append("\n");
    sb.append("    dateTime: ").append(toIndentedString(dateTime)).append("\n");
    sb.append("    activeAuthSucceeded: ").append(toIndentedString(activeAuthSucceeded)).append("\n");
    sb.append("    chipAuthSucceeded: ").append(toIndentedString(chipAuthSucceeded)).append("\n");
    sb.append("    passiveAuthSucceeded: ").append(toIndentedString(passiveAuthSucceeded)).append("\n");
    sb.append("    publicKey: ").append(toIndentedString(publicKey)).append("\n");
    sb.append("    isValid: ").append(toIndentedString(isValid)).append("\n");
    sb.append("    isValidIdentityNo: ").append(toIndentedString(isValidIdentityNo)).append("\n");
    sb.append("    isValidNameSurname: ").append(toIndentedString(isValidNameSurname)).append("\n");
    sb.append("    isValidGender: ").append(toIndentedString(isValidGender)).append("\n");
    sb.append("    isValidBirthDate: ").append(toIndentedString(isValidBirthDate)).append("\n");
    sb.append("    isValidDocumentNo: ").append(toIndentedString(isValidDocumentNo)).append("\n");
    sb.append("    isValidNationality: ").append(toIndentedString(isValidNationality)).append("\n");
    sb.append("    isValidExpireDate: ").append(toIndentedString(isValidExpireDate)).append("\n");
    sb.append("    faceDocumentUId: ").append(toIndentedString(faceDocumentUId)).append("\n");
    sb.append("    faceDocumentContent: ").append(toIndentedString(faceDocumentContent)).append("\n");
    // The nested faceDocument's toString may span several lines; toIndentedString shifts those
    // lines so they sit under this label.
    sb.append("    faceDocument: ").append(toIndentedString(faceDocument)).append("\n");
    sb.append("    identityType: ").append(toIndentedString(identityType)).append("\n");
    sb.append("    identityNo: ").append(toIndentedString(identityNo)).append("\n");
    sb.append("    documentNo: ").append(toIndentedString(documentNo)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    surname: ").append(toIndentedString(surname)).append("\n");
    sb.append("    gender: ").append(toIndentedString(gender)).append("\n");
    sb.append("    birthDate: ").append(toIndentedString(birthDate)).append("\n");
    sb.append("    nationality: ").append(toIndentedString(nationality)).append("\n");
    sb.append("    issuedBy: ").append(toIndentedString(issuedBy)).append("\n");
    sb.append("    issuedDate: ").append(toIndentedString(issuedDate)).append("\n");
    sb.append("    expireDate: ").append(toIndentedString(expireDate)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null prints as the text null, so toString never throws on unset fields.
    if (o == null) {
      return "null";
    }
    // Example: a nested value "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }",
    // putting its inner lines four spaces deeper than this object's own field lines.
    return o.toString().replace("\n", "\n    ");
  }

}
