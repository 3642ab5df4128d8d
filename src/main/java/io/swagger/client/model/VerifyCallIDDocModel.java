/*
 * Stores a large identity-document record as a plain mutable bean that Gson maps to and from JSON,
 * with each JSON key fixed by the string in the field's @SerializedName. The fields form parallel
 * groups that repeat the same region names: a UUID, a Double score, a String content and a nested
 * VerifyCallDocumentModel per region. Alongside these sit Boolean check flags, Integer check-digit
 * values and String personal data. Every field starts null and has three accessors: a fluent
 * method that assigns and returns this, a get or isIs reader, and a void setter. equals, hashCode
 * and toString each walk the whole field list in declaration order, so a new field takes part in
 * comparison, hashing and printing only once it is added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;
import java.util.UUID;

import org.threeten.bp.OffsetDateTime;

/**
 * No constructor is declared, so Java supplies the public no-argument one and a new instance has
 * every field null; Gson can create instances through it and then assign fields directly. The
 * class is not final, but equals compares getClass(), so an instance of a subclass never equals an
 * instance of this class even when every field matches.
 */
public class VerifyCallIDDocModel {
  @SerializedName("UId")
  private UUID uid = null;

  /**
   * Gson fills this from the JSON string form of a UUID and writes it back the same way; like uid
   * it is only stored, compared and printed here, and no method links it to any other field.
   */
  @SerializedName("SessionUId")
  private UUID sessionUId = null;

  /**
   * Timestamp kept as an OffsetDateTime from the ThreeTen backport, so the offset travels with the
   * instant. This class registers no type adapter, so the JSON text accepted and produced for it
   * is decided by the Gson instance that handles the class; modifyDate is the only other field of
   * this type.
   */
  @SerializedName("DateTime")
  private OffsetDateTime dateTime = null;

  /**
   * First of four whole-side identifiers: front, back, holo and face. Each of these names recurs
   * in a String content field and a nested VerifyCallDocumentModel field, but the whole sides have
   * no score field, and nothing in the class keeps the UUID, the content and the nested model
   * consistent with each other.
   */
  @SerializedName("FrontDocumentUId")
  private UUID frontDocumentUId = null;

  @SerializedName("BackDocumentUId")
  private UUID backDocumentUId = null;

  @SerializedName("HoloDocumentUId")
  private UUID holoDocumentUId = null;

  @SerializedName("FaceDocumentUId")
  private UUID faceDocumentUId = null;

  /**
   * First of the region identifiers: ten front regions, General through GhostImage, then six back
   * regions, General through Guilloche. The same sixteen region names appear in the same order in
   * the Score, Content and nested-model groups below, so a region added to one group is only
   * complete once it has all four fields, their accessors and entries in equals, hashCode and
   * toString.
   */
  @SerializedName("FrontDocumentGeneralUId")
  private UUID frontDocumentGeneralUId = null;

  /**
   * The Java field name copies the key text letter for letter. It is the key that has to match the
   * JSON, and the same spelling is repeated in this region's Score, Content and nested-model keys
   * and in every accessor name for them.
   */
  @SerializedName("FrontDocumentGenderNationaltiyUId")
  private UUID frontDocumentGenderNationaltiyUId = null;

  @SerializedName("FrontDocumentHoloFirstUId")
  private UUID frontDocumentHoloFirstUId = null;

  @SerializedName("FrontDocumentHoloSecondUId")
  private UUID frontDocumentHoloSecondUId = null;

  @SerializedName("FrontDocumentGuillocheFirstUId")
  private UUID frontDocumentGuillocheFirstUId = null;

  @SerializedName("FrontDocumentGuillocheSecondUId")
  private UUID frontDocumentGuillocheSecondUId = null;

  @SerializedName("FrontDocumentFlagUId")
  private UUID frontDocumentFlagUId = null;

  @SerializedName("FrontDocumentSignatureUId")
  private UUID frontDocumentSignatureUId = null;

  @SerializedName("FrontDocumentBioPhotoUId")
  private UUID frontDocumentBioPhotoUId = null;

  @SerializedName("FrontDocumentGhostImageUId")
  private UUID frontDocumentGhostImageUId = null;

  /**
   * Back-side regions start here and are separate fields from the front ones with a similar
   * suffix. For example, backDocumentGuillocheUId is independent of frontDocumentGuillocheFirstUId
   * and frontDocumentGuillocheSecondUId, and the back side has a single Guilloche region where the
   * front has two.
   */
  @SerializedName("BackDocumentGeneralUId")
  private UUID backDocumentGeneralUId = null;

  @SerializedName("BackDocumentAssemblyUId")
  private UUID backDocumentAssemblyUId = null;

  @SerializedName("BackDocumentICAOLogoUId")
  private UUID backDocumentICAOLogoUId = null;

  @SerializedName("BackDocumentChipUId")
  private UUID backDocumentChipUId = null;

  @SerializedName("BackDocumentBarcodeUId")
  private UUID backDocumentBarcodeUId = null;

  @SerializedName("BackDocumentGuillocheUId")
  private UUID backDocumentGuillocheUId = null;

  /**
   * Scores are boxed Double, so an absent value is null and stays distinct from 0.0. Code that
   * unboxes one, for example when comparing it with a threshold, throws NullPointerException when
   * the score was never set or was not present in the JSON.
   */
  @SerializedName("FrontDocumentGeneralScore")
  private Double frontDocumentGeneralScore = null;

  @SerializedName("FrontDocumentGenderNationaltiyScore")
  private Double frontDocumentGenderNationaltiyScore = null;

  @SerializedName("FrontDocumentHoloFirstScore")
  private Double frontDocumentHoloFirstScore = null;

  @SerializedName("FrontDocumentHoloSecondScore")
  private Double frontDocumentHoloSecondScore = null;

  @SerializedName("FrontDocumentGuillocheFirstScore")
  private Double frontDocumentGuillocheFirstScore = null;

  @SerializedName("FrontDocumentGuillocheSecondScore")
  private Double frontDocumentGuillocheSecondScore = null;

  @SerializedName("FrontDocumentFlagScore")
  private Double frontDocumentFlagScore = null;

  @SerializedName("FrontDocumentSignatureScore")
  private Double frontDocumentSignatureScore = null;

  @SerializedName("FrontDocumentBioPhotoScore")
  private Double frontDocumentBioPhotoScore = null;

  @SerializedName("FrontDocumentGhostImageScore")
  private Double frontDocumentGhostImageScore = null;

  /**
   * Back-side scores mirror backDocumentGeneralUId through backDocumentGuillocheUId one for one.
   * No range is enforced on any score, and the setters store whatever Double they receive,
   * including negative values, NaN or infinity.
   */
  @SerializedName("BackDocumentGeneralScore")
  private Double backDocumentGeneralScore = null;

  @SerializedName("BackDocumentAssemblyScore")
  private Double backDocumentAssemblyScore = null;

  @SerializedName("BackDocumentICAOLogoScore")
  private Double backDocumentICAOLogoScore = null;

  @SerializedName("BackDocumentChipScore")
  private Double backDocumentChipScore = null;

  @SerializedName("BackDocumentBarcodeScore")
  private Double backDocumentBarcodeScore = null;

  @SerializedName("BackDocumentGuillocheScore")
  private Double backDocumentGuillocheScore = null;

  /**
   * Overall flag as a boxed Boolean with three states: true, false, or null when not set. Its
   * reader is isIsValid, not getIsValid. Gson binds through the field and its key, so the reader's
   * name has no effect on the JSON.
   */
  @SerializedName("IsValid")
  private Boolean isValid = null;

  /**
   * Each per-item flag from here to isValidExpireDate is independent. None of them is computed
   * from the identity, name, date or number fields, and isValid is not computed from them either.
   */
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
   * Plain String with no format check; any text, an empty string or null is stored unchanged. It
   * is a separate field from issuedBy, and the class never compares the two.
   */
  @SerializedName("IdIssuer")
  private String idIssuer = null;

  /**
   * ExternalData1 and ExternalData2 are two independent strings. The class attaches no meaning to
   * either and only stores, compares and prints them.
   */
  @SerializedName("ExternalData1")
  private String externalData1 = null;

  @SerializedName("ExternalData2")
  private String externalData2 = null;

  /**
   * Stored apart from identityNo, and the class never compares the two. Whether
   * isValidBarcodeIdentityNo agrees with either value depends entirely on whoever sets that flag.
   */
  @SerializedName("BarcodeIdentityNo")
  private String barcodeIdentityNo = null;

  @SerializedName("IsValidBarcodeIdentityNo")
  private Boolean isValidBarcodeIdentityNo = null;

  /**
   * Check-digit values are boxed Integer, so null means not set. No range is enforced, so whatever
   * int is given is stored as is, and each one is independent of the flag and the String date or
   * number it relates to.
   */
  @SerializedName("BirthDateCheckDigit")
  private Integer birthDateCheckDigit = null;

  @SerializedName("DocumentNoCheckDigit")
  private Integer documentNoCheckDigit = null;

  @SerializedName("ExpireDateCheckDigit")
  private Integer expireDateCheckDigit = null;

  /**
   * Integer that this class does not interpret; it is only stored, compared and printed.
   */
  @SerializedName("MrzInfo")
  private Integer mrzInfo = null;

  /**
   * Whole-side content as a String that the class treats as opaque text. toString prints it in
   * full, so a large value makes the printed form equally large, and every newline inside it gains
   * four spaces of indent in that output.
   */
  @SerializedName("FrontDocumentContent")
  private String frontDocumentContent = null;

  @SerializedName("BackDocumentContent")
  private String backDocumentContent = null;

  @SerializedName("HoloDocumentContent")
  private String holoDocumentContent = null;

  @SerializedName("FaceDocumentContent")
  private String faceDocumentContent = null;

  /**
   * Region contents follow the same sixteen-name order as the UIds and scores. Each is an
   * independent String and may be null while the matching UId or score is set, or the other way
   * round.
   */
  @SerializedName("FrontDocumentGeneralContent")
  private String frontDocumentGeneralContent = null;

  @SerializedName("FrontDocumentGenderNationaltiyContent")
  private String frontDocumentGenderNationaltiyContent = null;

  @SerializedName("FrontDocumentHoloFirstContent")
  private String frontDocumentHoloFirstContent = null;

  @SerializedName("FrontDocumentHoloSecondContent")
  private String frontDocumentHoloSecondContent = null;

  @SerializedName("FrontDocumentGuillocheFirstContent")
  private String frontDocumentGuillocheFirstContent = null;

  @SerializedName("FrontDocumentGuillocheSecondContent")
  private String frontDocumentGuillocheSecondContent = null;

  @SerializedName("FrontDocumentFlagContent")
  private String frontDocumentFlagContent = null;

  @SerializedName("FrontDocumentSignatureContent")
  private String frontDocumentSignatureContent = null;

  @SerializedName("FrontDocumentBioPhotoContent")
  private String frontDocumentBioPhotoContent = null;

  @SerializedName("FrontDocumentGhostImageContent")
  private String frontDocumentGhostImageContent = null;

  @SerializedName("BackDocumentGeneralContent")
  private String backDocumentGeneralContent = null;

  @SerializedName("BackDocumentAssemblyContent")
  private String backDocumentAssemblyContent = null;

  @SerializedName("BackDocumentICAOLogoContent")
  private String backDocumentICAOLogoContent = null;

  @SerializedName("BackDocumentChipContent")
  private String backDocumentChipContent = null;

  @SerializedName("BackDocumentBarcodeContent")
  private String backDocumentBarcodeContent = null;

  @SerializedName("BackDocumentGuillocheContent")
  private String backDocumentGuillocheContent = null;

  /**
   * Nested object that Gson maps from a JSON object under this key. For this field, equals,
   * hashCode and toString of this class call the matching methods of VerifyCallDocumentModel, so
   * their results depend on that type as well.
   */
  @SerializedName("FrontDocument")
  private VerifyCallDocumentModel frontDocument = null;

  @SerializedName("BackDocument")
  private VerifyCallDocumentModel backDocument = null;

  @SerializedName("HoloDocument")
  private VerifyCallDocumentModel holoDocument = null;

  @SerializedName("FaceDocument")
  private VerifyCallDocumentModel faceDocument = null;

  /**
   * Nested region objects, one per region name, in the same order as the other region groups. They
   * hold references, so two parent objects can share one region instance if the same reference is
   * passed to both.
   */
  @SerializedName("FrontDocumentGeneral")
  private VerifyCallDocumentModel frontDocumentGeneral = null;

  @SerializedName("FrontDocumentGenderNationaltiy")
  private VerifyCallDocumentModel frontDocumentGenderNationaltiy = null;

  @SerializedName("FrontDocumentHoloFirst")
  private VerifyCallDocumentModel frontDocumentHoloFirst = null;

  @SerializedName("FrontDocumentHoloSecond")
  private VerifyCallDocumentModel frontDocumentHoloSecond = null;

  @SerializedName("FrontDocumentGuillocheFirst")
  private VerifyCallDocumentModel frontDocumentGuillocheFirst = null;

  @SerializedName("FrontDocumentGuillocheSecond")
  private VerifyCallDocumentModel frontDocumentGuillocheSecond = null;

  @SerializedName("FrontDocumentFlag")
  private VerifyCallDocumentModel frontDocumentFlag = null;

  @SerializedName("FrontDocumentSignature")
  private VerifyCallDocumentModel frontDocumentSignature = null;

  @SerializedName("FrontDocumentBioPhoto")
  private VerifyCallDocumentModel frontDocumentBioPhoto = null;

  @SerializedName("FrontDocumentGhostImage")
  private VerifyCallDocumentModel frontDocumentGhostImage = null;

  @SerializedName("BackDocumentGeneral")
  private VerifyCallDocumentModel backDocumentGeneral = null;

  @SerializedName("BackDocumentAssembly")
  private VerifyCallDocumentModel backDocumentAssembly = null;

  @SerializedName("BackDocumentICAOLogo")
  private VerifyCallDocumentModel backDocumentICAOLogo = null;

  @SerializedName("BackDocumentChip")
  private VerifyCallDocumentModel backDocumentChip = null;

  @SerializedName("BackDocumentBarcode")
  private VerifyCallDocumentModel backDocumentBarcode = null;

  @SerializedName("BackDocumentGuilloche")
  private VerifyCallDocumentModel backDocumentGuilloche = null;

  /**
   * Second OffsetDateTime field. It changes only through its accessors or when Gson fills it, and
   * no setter here updates it when another field changes.
   */
  @SerializedName("ModifyDate")
  private OffsetDateTime modifyDate = null;

  /**
   * Front-side values are kept as Strings, separate from birthDate, documentNo and expireDate. The
   * class does not reconcile the two sets, so they can hold different text at the same time.
   */
  @SerializedName("FrontBirthDate")
  private String frontBirthDate = null;

  @SerializedName("FrontDocumentNo")
  private String frontDocumentNo = null;

  @SerializedName("FrontExpireDate")
  private String frontExpireDate = null;

  /**
   * Free-form String; nothing here restricts it to a fixed set of values.
   */
  @SerializedName("IdentityType")
  private String identityType = null;

  /**
   * Identity number stored as a String, so leading zeros and non-digit characters survive
   * unchanged. Like every other field, it appears in the toString output.
   */
  @SerializedName("IdentityNo")
  private String identityNo = null;

  @SerializedName("DocumentNo")
  private String documentNo = null;

  /**
   * Name and surname are separate Strings. isValidNameSurname is a single flag for the pair and is
   * not derived from either of them here.
   */
  @SerializedName("Name")
  private String name = null;

  @SerializedName("Surname")
  private String surname = null;

  @SerializedName("Gender")
  private String gender = null;

  /**
   * Date kept as text and never parsed, so the class does not check its format. equals compares it
   * as an exact string, which means two strings that spell the same day differently are unequal.
   */
  @SerializedName("BirthDate")
  private String birthDate = null;

  @SerializedName("Nationality")
  private String nationality = null;

  @SerializedName("IssuedBy")
  private String issuedBy = null;

  /**
   * Issue date as unparsed text, treated the same way as birthDate.
   */
  @SerializedName("IssuedDate")
  private String issuedDate = null;

  /**
   * Last declared field. equals, hashCode and toString all end with it, so a field appended after
   * it has to be appended to each of those three as well.
   */
  @SerializedName("ExpireDate")
  private String expireDate = null;

  /**
   * Fluent setter that stores the argument, null included, and returns this same instance so calls
   * can chain, as in new VerifyCallIDDocModel().uid(a).sessionUId(b). No copy is made and nothing
   * is validated.
   */
  public VerifyCallIDDocModel uid(UUID uid) {
    this.uid = uid;
    return this;
  }

   /**
   * Get uid
   * @return uid
  **/
  @Schema(description = "")
  public UUID getUid() {
    // Returns the stored reference. UUID is immutable, so a caller cannot change this object's
    // state through the returned value.
    return uid;
  }

  /**
   * Void counterpart of uid(UUID) in the JavaBean style. It performs the same assignment without
   * returning anything, and passing null clears the value.
   */
  public void setUid(UUID uid) {
    this.uid = uid;
  }

  /**
   * Like every fluent method here, it writes only its own field and leaves all other fields
   * untouched.
   */
  public VerifyCallIDDocModel sessionUId(UUID sessionUId) {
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

  /**
   * Replaces the timestamp. OffsetDateTime is immutable, so the stored value changes only through
   * this method or setDateTime.
   */
  public VerifyCallIDDocModel dateTime(OffsetDateTime dateTime) {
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

  /**
   * Setter form of dateTime(OffsetDateTime). Both write the same field, so when fluent and setter
   * calls are mixed, the last call wins.
   */
  public void setDateTime(OffsetDateTime dateTime) {
    this.dateTime = dateTime;
  }

  /**
   * The nested-model accessors come first, before the UUID accessors, although the fields were
   * declared the other way round. Accessor order has no effect on Gson's key mapping or on equals,
   * hashCode and toString, which follow the field list.
   */
  public VerifyCallIDDocModel frontDocument(VerifyCallDocumentModel frontDocument) {
    this.frontDocument = frontDocument;
    return this;
  }

  /**
   * Get frontDocument
   * @return frontDocument
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocument() {
    // Returns the held instance itself, not a copy. Changes made through the returned object
    // therefore also show up in this object and in its equals, hashCode and toString results.
    return frontDocument;
  }

  /**
   * Stores the given reference without copying it, so the caller and this object then share one
   * VerifyCallDocumentModel instance.
   */
  public void setFrontDocument(VerifyCallDocumentModel frontDocument) {
    this.frontDocument = frontDocument;
  }

  public VerifyCallIDDocModel backDocument(VerifyCallDocumentModel backDocument) {
    this.backDocument = backDocument;
    return this;
  }

  /**
   * Get backDocument
   * @return backDocument
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getBackDocument() {
    return backDocument;
  }

  public void setBackDocument(VerifyCallDocumentModel backDocument) {
    this.backDocument = backDocument;
  }

  /**
   * Holo-side model. Setting it does not set holoDocumentUId or holoDocumentContent, which are
   * assigned separately.
   */
  public VerifyCallIDDocModel holoDocument(VerifyCallDocumentModel holoDocument) {
    this.holoDocument = holoDocument;
    return this;
  }

  /**
   * Get holoDocument
   * @return holoDocument
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getHoloDocument() {
    return holoDocument;
  }

  public void setHoloDocument(VerifyCallDocumentModel holoDocument) {
    this.holoDocument = holoDocument;
  }

  /**
   * Face-side model, assigned the same way. Passing null removes it, and toString then prints null
   * on its line.
   */
  public VerifyCallIDDocModel faceDocument(VerifyCallDocumentModel faceDocument) {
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

  public void setFaceDocument(VerifyCallDocumentModel faceDocument) {
    this.faceDocument = faceDocument;
  }

  /**
   * First of the region model setters. The region order here matches the region UId, score and
   * content groups.
   */
  public VerifyCallIDDocModel frontDocumentGeneral(VerifyCallDocumentModel frontDocumentGeneral) {
    this.frontDocumentGeneral = frontDocumentGeneral;
    return this;
  }

  /**
   * Get frontDocumentGeneral
   * @return frontDocumentGeneral
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocumentGeneral() {
    return frontDocumentGeneral;
  }

  public void setFrontDocumentGeneral(VerifyCallDocumentModel frontDocumentGeneral) {
    this.frontDocumentGeneral = frontDocumentGeneral;
  }

  /**
   * The fluent method name carries the same spelling as the field and the key, and callers must
   * use it exactly as written.
   */
  public VerifyCallIDDocModel frontDocumentGenderNationaltiy(VerifyCallDocumentModel frontDocumentGenderNationaltiy) {
    this.frontDocumentGenderNationaltiy = frontDocumentGenderNationaltiy;
    return this;
  }

  /**
   * Get frontDocumentGenderNationaltiy
   * @return frontDocumentGenderNationaltiy
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocumentGenderNationaltiy() {
    return frontDocumentGenderNationaltiy;
  }

  public void setFrontDocumentGenderNationaltiy(VerifyCallDocumentModel frontDocumentGenderNationaltiy) {
    this.frontDocumentGenderNationaltiy = frontDocumentGenderNationaltiy;
  }

  public VerifyCallIDDocModel frontDocumentHoloFirst(VerifyCallDocumentModel frontDocumentHoloFirst) {
    this.frontDocumentHoloFirst = frontDocumentHoloFirst;
    return this;
  }

  /**
   * Get frontDocumentHoloFirst
   * @return frontDocumentHoloFirst
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocumentHoloFirst() {
    return frontDocumentHoloFirst;
  }

  public void setFrontDocumentHoloFirst(VerifyCallDocumentModel frontDocumentHoloFirst) {
    this.frontDocumentHoloFirst = frontDocumentHoloFirst;
  }

  public VerifyCallIDDocModel frontDocumentHoloSecond(VerifyCallDocumentModel frontDocumentHoloSecond) {
    this.frontDocumentHoloSecond = frontDocumentHoloSecond;
    return this;
  }

  /**
   * Get frontDocumentHoloSecond
   * @return frontDocumentHoloSecond
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocumentHoloSecond() {
    return frontDocumentHoloSecond;
  }

  public void setFrontDocumentHoloSecond(VerifyCallDocumentModel frontDocumentHoloSecond) {
    this.frontDocumentHoloSecond = frontDocumentHoloSecond;
  }

  /**
   * The front side has two guilloche regions, First and Second. Each has its own model, UId, score
   * and content field, and none of the four is shared between them.
   */
  public VerifyCallIDDocModel frontDocumentGuillocheFirst(VerifyCallDocumentModel frontDocumentGuillocheFirst) {
    this.frontDocumentGuillocheFirst = frontDocumentGuillocheFirst;
    return this;
  }

  /**
   * Get frontDocumentGuillocheFirst
   * @return frontDocumentGuillocheFirst
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocumentGuillocheFirst() {
    return frontDocumentGuillocheFirst;
  }

  public void setFrontDocumentGuillocheFirst(VerifyCallDocumentModel frontDocumentGuillocheFirst) {
    this.frontDocumentGuillocheFirst = frontDocumentGuillocheFirst;
  }

  public VerifyCallIDDocModel frontDocumentGuillocheSecond(VerifyCallDocumentModel frontDocumentGuillocheSecond) {
    this.frontDocumentGuillocheSecond = frontDocumentGuillocheSecond;
    return this;
  }

  /**
   * Get frontDocumentGuillocheSecond
   * @return frontDocumentGuillocheSecond
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocumentGuillocheSecond() {
    return frontDocumentGuillocheSecond;
  }

  public void setFrontDocumentGuillocheSecond(VerifyCallDocumentModel frontDocumentGuillocheSecond) {
    this.frontDocumentGuillocheSecond = frontDocumentGuillocheSecond;
  }

  public VerifyCallIDDocModel frontDocumentFlag(VerifyCallDocumentModel frontDocumentFlag) {
    this.frontDocumentFlag = frontDocumentFlag;
    return this;
  }

  /**
   * Get frontDocumentFlag
   * @return frontDocumentFlag
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocumentFlag() {
    return frontDocumentFlag;
  }

  public void setFrontDocumentFlag(VerifyCallDocumentModel frontDocumentFlag) {
    this.frontDocumentFlag = frontDocumentFlag;
  }

  /**
   * Signature-region model. Like the other region setters, it does not touch the signature score
   * or content.
   */
  public VerifyCallIDDocModel frontDocumentSignature(VerifyCallDocumentModel frontDocumentSignature) {
    this.frontDocumentSignature = frontDocumentSignature;
    return this;
  }

  /**
   * Get frontDocumentSignature
   * @return frontDocumentSignature
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocumentSignature() {
    return frontDocumentSignature;
  }

  public void setFrontDocumentSignature(VerifyCallDocumentModel frontDocumentSignature) {
    this.frontDocumentSignature = frontDocumentSignature;
  }

  public VerifyCallIDDocModel frontDocumentBioPhoto(VerifyCallDocumentModel frontDocumentBioPhoto) {
    this.frontDocumentBioPhoto = frontDocumentBioPhoto;
    return this;
  }

  /**
   * Get frontDocumentBioPhoto
   * @return frontDocumentBioPhoto
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocumentBioPhoto() {
    return frontDocumentBioPhoto;
  }

  public void setFrontDocumentBioPhoto(VerifyCallDocumentModel frontDocumentBioPhoto) {
    this.frontDocumentBioPhoto = frontDocumentBioPhoto;
  }

  /**
   * Last front-side region setter; the back-side region setters follow.
   */
  public VerifyCallIDDocModel frontDocumentGhostImage(VerifyCallDocumentModel frontDocumentGhostImage) {
    this.frontDocumentGhostImage = frontDocumentGhostImage;
    return this;
  }

  /**
   * Get frontDocumentGhostImage
   * @return frontDocumentGhostImage
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getFrontDocumentGhostImage() {
    return frontDocumentGhostImage;
  }

  public void setFrontDocumentGhostImage(VerifyCallDocumentModel frontDocumentGhostImage) {
    this.frontDocumentGhostImage = frontDocumentGhostImage;
  }

  /**
   * Back-side region models begin here with General and end with Guilloche, matching the back-side
   * UId and score order.
   */
  public VerifyCallIDDocModel backDocumentGeneral(VerifyCallDocumentModel backDocumentGeneral) {
    this.backDocumentGeneral = backDocumentGeneral;
    return this;
  }

  /**
   * Get backDocumentGeneral
   * @return backDocumentGeneral
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getBackDocumentGeneral() {
    return backDocumentGeneral;
  }

  public void setBackDocumentGeneral(VerifyCallDocumentModel backDocumentGeneral) {
    this.backDocumentGeneral = backDocumentGeneral;
  }

  public VerifyCallIDDocModel backDocumentAssembly(VerifyCallDocumentModel backDocumentAssembly) {
    this.backDocumentAssembly = backDocumentAssembly;
    return this;
  }

  /**
   * Get backDocumentAssembly
   * @return backDocumentAssembly
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getBackDocumentAssembly() {
    return backDocumentAssembly;
  }

  public void setBackDocumentAssembly(VerifyCallDocumentModel backDocumentAssembly) {
    this.backDocumentAssembly = backDocumentAssembly;
  }

  public VerifyCallIDDocModel backDocumentICAOLogo(VerifyCallDocumentModel backDocumentICAOLogo) {
    this.backDocumentICAOLogo = backDocumentICAOLogo;
    return this;
  }

  /**
   * Get backDocumentICAOLogo
   * @return backDocumentICAOLogo
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getBackDocumentICAOLogo() {
    return backDocumentICAOLogo;
  }

  public void setBackDocumentICAOLogo(VerifyCallDocumentModel backDocumentICAOLogo) {
    this.backDocumentICAOLogo = backDocumentICAOLogo;
  }

  /**
   * Chip-region model on the back side. It is independent of backDocumentChipUId,
   * backDocumentChipScore and backDocumentChipContent.
   */
  public VerifyCallIDDocModel backDocumentChip(VerifyCallDocumentModel backDocumentChip) {
    this.backDocumentChip = backDocumentChip;
    return this;
  }

  /**
   * Get backDocumentChip
   * @return backDocumentChip
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getBackDocumentChip() {
    return backDocumentChip;
  }

  public void setBackDocumentChip(VerifyCallDocumentModel backDocumentChip) {
    this.backDocumentChip = backDocumentChip;
  }

  public VerifyCallIDDocModel backDocumentBarcode(VerifyCallDocumentModel backDocumentBarcode) {
    this.backDocumentBarcode = backDocumentBarcode;
    return this;
  }

  /**
   * Get backDocumentBarcode
   * @return backDocumentBarcode
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getBackDocumentBarcode() {
    return backDocumentBarcode;
  }

  public void setBackDocumentBarcode(VerifyCallDocumentModel backDocumentBarcode) {
    this.backDocumentBarcode = backDocumentBarcode;
  }

  public VerifyCallIDDocModel backDocumentGuilloche(VerifyCallDocumentModel backDocumentGuilloche) {
    this.backDocumentGuilloche = backDocumentGuilloche;
    return this;
  }

  /**
   * Get backDocumentGuilloche
   * @return backDocumentGuilloche
   **/
  @Schema(description = "")
  public VerifyCallDocumentModel getBackDocumentGuilloche() {
    return backDocumentGuilloche;
  }

  /**
   * Closes the nested-model accessors; the UUID accessors start after it.
   */
  public void setBackDocumentGuilloche(VerifyCallDocumentModel backDocumentGuilloche) {
    this.backDocumentGuilloche = backDocumentGuilloche;
  }

  /**
   * Front whole-side UUID. Setting it does not set frontDocument or frontDocumentContent.
   */
  public VerifyCallIDDocModel frontDocumentUId(UUID frontDocumentUId) {
    this.frontDocumentUId = frontDocumentUId;
    return this;
  }

   /**
   * Get frontDocumentUId
   * @return frontDocumentUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentUId() {
    return frontDocumentUId;
  }

  public void setFrontDocumentUId(UUID frontDocumentUId) {
    this.frontDocumentUId = frontDocumentUId;
  }

  /**
   * Back whole-side UUID, kept independent of backDocument and backDocumentContent in the same way
   * as the front one.
   */
  public VerifyCallIDDocModel backDocumentUId(UUID backDocumentUId) {
    this.backDocumentUId = backDocumentUId;
    return this;
  }

   /**
   * Get backDocumentUId
   * @return backDocumentUId
  **/
  @Schema(description = "")
  public UUID getBackDocumentUId() {
    return backDocumentUId;
  }

  public void setBackDocumentUId(UUID backDocumentUId) {
    this.backDocumentUId = backDocumentUId;
  }

  public VerifyCallIDDocModel holoDocumentUId(UUID holoDocumentUId) {
    this.holoDocumentUId = holoDocumentUId;
    return this;
  }

   /**
   * Get holoDocumentUId
   * @return holoDocumentUId
  **/
  @Schema(description = "")
  public UUID getHoloDocumentUId() {
    return holoDocumentUId;
  }

  public void setHoloDocumentUId(UUID holoDocumentUId) {
    this.holoDocumentUId = holoDocumentUId;
  }

  /**
   * Face whole-side UUID. The face side has a UUID, content and model, but no score field.
   */
  public VerifyCallIDDocModel faceDocumentUId(UUID faceDocumentUId) {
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

  /**
   * Region UUID accessors start here and follow the field order, front regions first.
   */
  public VerifyCallIDDocModel frontDocumentGeneralUId(UUID frontDocumentGeneralUId) {
    this.frontDocumentGeneralUId = frontDocumentGeneralUId;
    return this;
  }

   /**
   * Get frontDocumentGeneralUId
   * @return frontDocumentGeneralUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentGeneralUId() {
    return frontDocumentGeneralUId;
  }

  public void setFrontDocumentGeneralUId(UUID frontDocumentGeneralUId) {
    this.frontDocumentGeneralUId = frontDocumentGeneralUId;
  }

  public VerifyCallIDDocModel frontDocumentGenderNationaltiyUId(UUID frontDocumentGenderNationaltiyUId) {
    this.frontDocumentGenderNationaltiyUId = frontDocumentGenderNationaltiyUId;
    return this;
  }

   /**
   * Get frontDocumentGenderNationaltiyUId
   * @return frontDocumentGenderNationaltiyUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentGenderNationaltiyUId() {
    return frontDocumentGenderNationaltiyUId;
  }

  public void setFrontDocumentGenderNationaltiyUId(UUID frontDocumentGenderNationaltiyUId) {
    this.frontDocumentGenderNationaltiyUId = frontDocumentGenderNationaltiyUId;
  }

  /**
   * The HoloFirst region UUID is unrelated to holoDocumentUId, which identifies the whole holo
   * side.
   */
  public VerifyCallIDDocModel frontDocumentHoloFirstUId(UUID frontDocumentHoloFirstUId) {
    this.frontDocumentHoloFirstUId = frontDocumentHoloFirstUId;
    return this;
  }

   /**
   * Get frontDocumentHoloFirstUId
   * @return frontDocumentHoloFirstUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentHoloFirstUId() {
    return frontDocumentHoloFirstUId;
  }

  public void setFrontDocumentHoloFirstUId(UUID frontDocumentHoloFirstUId) {
    this.frontDocumentHoloFirstUId = frontDocumentHoloFirstUId;
  }

  public VerifyCallIDDocModel frontDocumentHoloSecondUId(UUID frontDocumentHoloSecondUId) {
    this.frontDocumentHoloSecondUId = frontDocumentHoloSecondUId;
    return this;
  }

   /**
   * Get frontDocumentHoloSecondUId
   * @return frontDocumentHoloSecondUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentHoloSecondUId() {
    return frontDocumentHoloSecondUId;
  }

  public void setFrontDocumentHoloSecondUId(UUID frontDocumentHoloSecondUId) {
    this.frontDocumentHoloSecondUId = frontDocumentHoloSecondUId;
  }

  public VerifyCallIDDocModel frontDocumentGuillocheFirstUId(UUID frontDocumentGuillocheFirstUId) {
    this.frontDocumentGuillocheFirstUId = frontDocumentGuillocheFirstUId;
    return this;
  }

   /**
   * Get frontDocumentGuillocheFirstUId
   * @return frontDocumentGuillocheFirstUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentGuillocheFirstUId() {
    return frontDocumentGuillocheFirstUId;
  }

  public void setFrontDocumentGuillocheFirstUId(UUID frontDocumentGuillocheFirstUId) {
    this.frontDocumentGuillocheFirstUId = frontDocumentGuillocheFirstUId;
  }

  public VerifyCallIDDocModel frontDocumentGuillocheSecondUId(UUID frontDocumentGuillocheSecondUId) {
    this.frontDocumentGuillocheSecondUId = frontDocumentGuillocheSecondUId;
    return this;
  }

   /**
   * Get frontDocumentGuillocheSecondUId
   * @return frontDocumentGuillocheSecondUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentGuillocheSecondUId() {
    return frontDocumentGuillocheSecondUId;
  }

  public void setFrontDocumentGuillocheSecondUId(UUID frontDocumentGuillocheSecondUId) {
    this.frontDocumentGuillocheSecondUId = frontDocumentGuillocheSecondUId;
  }

  /**
   * Flag-region UUID. Passing null clears it without affecting the flag score or content.
   */
  public VerifyCallIDDocModel frontDocumentFlagUId(UUID frontDocumentFlagUId) {
    this.frontDocumentFlagUId = frontDocumentFlagUId;
    return this;
  }

   /**
   * Get frontDocumentFlagUId
   * @return frontDocumentFlagUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentFlagUId() {
    return frontDocumentFlagUId;
  }

  public void setFrontDocumentFlagUId(UUID frontDocumentFlagUId) {
    this.frontDocumentFlagUId = frontDocumentFlagUId;
  }

  public VerifyCallIDDocModel frontDocumentSignatureUId(UUID frontDocumentSignatureUId) {
    this.frontDocumentSignatureUId = frontDocumentSignatureUId;
    return this;
  }

   /**
   * Get frontDocumentSignatureUId
   * @return frontDocumentSignatureUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentSignatureUId() {
    return frontDocumentSignatureUId;
  }

  public void setFrontDocumentSignatureUId(UUID frontDocumentSignatureUId) {
    this.frontDocumentSignatureUId = frontDocumentSignatureUId;
  }

  public VerifyCallIDDocModel frontDocumentBioPhotoUId(UUID frontDocumentBioPhotoUId) {
    this.frontDocumentBioPhotoUId = frontDocumentBioPhotoUId;
    return this;
  }

   /**
   * Get frontDocumentBioPhotoUId
   * @return frontDocumentBioPhotoUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentBioPhotoUId() {
    return frontDocumentBioPhotoUId;
  }

  public void setFrontDocumentBioPhotoUId(UUID frontDocumentBioPhotoUId) {
    this.frontDocumentBioPhotoUId = frontDocumentBioPhotoUId;
  }

  /**
   * Last front-region UUID accessor.
   */
  public VerifyCallIDDocModel frontDocumentGhostImageUId(UUID frontDocumentGhostImageUId) {
    this.frontDocumentGhostImageUId = frontDocumentGhostImageUId;
    return this;
  }

   /**
   * Get frontDocumentGhostImageUId
   * @return frontDocumentGhostImageUId
  **/
  @Schema(description = "")
  public UUID getFrontDocumentGhostImageUId() {
    return frontDocumentGhostImageUId;
  }

  public void setFrontDocumentGhostImageUId(UUID frontDocumentGhostImageUId) {
    this.frontDocumentGhostImageUId = frontDocumentGhostImageUId;
  }

  /**
   * Back-region UUID accessors, General through Guilloche.
   */
  public VerifyCallIDDocModel backDocumentGeneralUId(UUID backDocumentGeneralUId) {
    this.backDocumentGeneralUId = backDocumentGeneralUId;
    return this;
  }

   /**
   * Get backDocumentGeneralUId
   * @return backDocumentGeneralUId
  **/
  @Schema(description = "")
  public UUID getBackDocumentGeneralUId() {
    return backDocumentGeneralUId;
  }

  public void setBackDocumentGeneralUId(UUID backDocumentGeneralUId) {
    this.backDocumentGeneralUId = backDocumentGeneralUId;
  }

  public VerifyCallIDDocModel backDocumentAssemblyUId(UUID backDocumentAssemblyUId) {
    this.backDocumentAssemblyUId = backDocumentAssemblyUId;
    return this;
  }

   /**
   * Get backDocumentAssemblyUId
   * @return backDocumentAssemblyUId
  **/
  @Schema(description = "")
  public UUID getBackDocumentAssemblyUId() {
    return backDocumentAssemblyUId;
  }

  public void setBackDocumentAssemblyUId(UUID backDocumentAssemblyUId) {
    this.backDocumentAssemblyUId = backDocumentAssemblyUId;
  }

  public VerifyCallIDDocModel backDocumentICAOLogoUId(UUID backDocumentICAOLogoUId) {
    this.backDocumentICAOLogoUId = backDocumentICAOLogoUId;
    return this;
  }

   /**
   * Get backDocumentICAOLogoUId
   * @return backDocumentICAOLogoUId
  **/
  @Schema(description = "")
  public UUID getBackDocumentICAOLogoUId() {
    return backDocumentICAOLogoUId;
  }

  public void setBackDocumentICAOLogoUId(UUID backDocumentICAOLogoUId) {
    this.backDocumentICAOLogoUId = backDocumentICAOLogoUId;
  }

  /**
   * The chip UUID is stored like any other and is not checked against backDocumentChip.
   */
  public VerifyCallIDDocModel backDocumentChipUId(UUID backDocumentChipUId) {
    this.backDocumentChipUId = backDocumentChipUId;
    return this;
  }

   /**
   * Get backDocumentChipUId
   * @return backDocumentChipUId
  **/
  @Schema(description = "")
  public UUID getBackDocumentChipUId() {
    return backDocumentChipUId;
  }

  public void setBackDocumentChipUId(UUID backDocumentChipUId) {
    this.backDocumentChipUId = backDocumentChipUId;
  }

  public VerifyCallIDDocModel backDocumentBarcodeUId(UUID backDocumentBarcodeUId) {
    this.backDocumentBarcodeUId = backDocumentBarcodeUId;
    return this;
  }

   /**
   * Get backDocumentBarcodeUId
   * @return backDocumentBarcodeUId
  **/
  @Schema(description = "")
  public UUID getBackDocumentBarcodeUId() {
    return backDocumentBarcodeUId;
  }

  public void setBackDocumentBarcodeUId(UUID backDocumentBarcodeUId) {
    this.backDocumentBarcodeUId = backDocumentBarcodeUId;
  }

  /**
   * Last UUID accessor; the score accessors follow in the same region order.
   */
  public VerifyCallIDDocModel backDocumentGuillocheUId(UUID backDocumentGuillocheUId) {
    this.backDocumentGuillocheUId = backDocumentGuillocheUId;
    return this;
  }

   /**
   * Get backDocumentGuillocheUId
   * @return backDocumentGuillocheUId
  **/
  @Schema(description = "")
  public UUID getBackDocumentGuillocheUId() {
    return backDocumentGuillocheUId;
  }

  public void setBackDocumentGuillocheUId(UUID backDocumentGuillocheUId) {
    this.backDocumentGuillocheUId = backDocumentGuillocheUId;
  }

  /**
   * Score accessors. A null argument clears the score, which is different from storing 0.0.
   */
  public VerifyCallIDDocModel frontDocumentGeneralScore(Double frontDocumentGeneralScore) {
    this.frontDocumentGeneralScore = frontDocumentGeneralScore;
    return this;
  }

   /**
   * Get frontDocumentGeneralScore
   * @return frontDocumentGeneralScore
  **/
  @Schema(description = "")
  public Double getFrontDocumentGeneralScore() {
    // Returns the boxed value. Assign it to a double only after a null check, because
    // auto-unboxing a null throws NullPointerException.
    return frontDocumentGeneralScore;
  }

  /**
   * Accepts any Double, negative or NaN included, with no clamping or rounding.
   */
  public void setFrontDocumentGeneralScore(Double frontDocumentGeneralScore) {
    this.frontDocumentGeneralScore = frontDocumentGeneralScore;
  }

  public VerifyCallIDDocModel frontDocumentGenderNationaltiyScore(Double frontDocumentGenderNationaltiyScore) {
    this.frontDocumentGenderNationaltiyScore = frontDocumentGenderNationaltiyScore;
    return this;
  }

   /**
   * Get frontDocumentGenderNationaltiyScore
   * @return frontDocumentGenderNationaltiyScore
  **/
  @Schema(description = "")
  public Double getFrontDocumentGenderNationaltiyScore() {
    return frontDocumentGenderNationaltiyScore;
  }

  public void setFrontDocumentGenderNationaltiyScore(Double frontDocumentGenderNationaltiyScore) {
    this.frontDocumentGenderNationaltiyScore = frontDocumentGenderNationaltiyScore;
  }

  public VerifyCallIDDocModel frontDocumentHoloFirstScore(Double frontDocumentHoloFirstScore) {
    this.frontDocumentHoloFirstScore = frontDocumentHoloFirstScore;
    return this;
  }

   /**
   * Get frontDocumentHoloFirstScore
   * @return frontDocumentHoloFirstScore
  **/
  @Schema(description = "")
  public Double getFrontDocumentHoloFirstScore() {
    return frontDocumentHoloFirstScore;
  }

  public void setFrontDocumentHoloFirstScore(Double frontDocumentHoloFirstScore) {
    this.frontDocumentHoloFirstScore = frontDocumentHoloFirstScore;
  }

  public VerifyCallIDDocModel frontDocumentHoloSecondScore(Double frontDocumentHoloSecondScore) {
    this.frontDocumentHoloSecondScore = frontDocumentHoloSecondScore;
    return this;
  }

   /**
   * Get frontDocumentHoloSecondScore
   * @return frontDocumentHoloSecondScore
  **/
  @Schema(description = "")
  public Double getFrontDocumentHoloSecondScore() {
    return frontDocumentHoloSecondScore;
  }

  public void setFrontDocumentHoloSecondScore(Double frontDocumentHoloSecondScore) {
    this.frontDocumentHoloSecondScore = frontDocumentHoloSecondScore;
  }

  public VerifyCallIDDocModel frontDocumentGuillocheFirstScore(Double frontDocumentGuillocheFirstScore) {
    this.frontDocumentGuillocheFirstScore = frontDocumentGuillocheFirstScore;
    return this;
  }

   /**
   * Get frontDocumentGuillocheFirstScore
   * @return frontDocumentGuillocheFirstScore
  **/
  @Schema(description = "")
  public Double getFrontDocumentGuillocheFirstScore() {
    return frontDocumentGuillocheFirstScore;
  }

  public void setFrontDocumentGuillocheFirstScore(Double frontDocumentGuillocheFirstScore) {
    this.frontDocumentGuillocheFirstScore = frontDocumentGuillocheFirstScore;
  }

  public VerifyCallIDDocModel frontDocumentGuillocheSecondScore(Double frontDocumentGuillocheSecondScore) {
    this.frontDocumentGuillocheSecondScore = frontDocumentGuillocheSecondScore;
    return this;
  }

   /**
   * Get frontDocumentGuillocheSecondScore
   * @return frontDocumentGuillocheSecondScore
  **/
  @Schema(description = "")
  public Double getFrontDocumentGuillocheSecondScore() {
    return frontDocumentGuillocheSecondScore;
  }

  public void setFrontDocumentGuillocheSecondScore(Double frontDocumentGuillocheSecondScore) {
    this.frontDocumentGuillocheSecondScore = frontDocumentGuillocheSecondScore;
  }

  /**
   * Flag-region score. Like every score, it is compared in equals through Double.equals, not
   * through the == operator.
   */
  public VerifyCallIDDocModel frontDocumentFlagScore(Double frontDocumentFlagScore) {
    this.frontDocumentFlagScore = frontDocumentFlagScore;
    return this;
  }

   /**
   * Get frontDocumentFlagScore
   * @return frontDocumentFlagScore
  **/
  @Schema(description = "")
  public Double getFrontDocumentFlagScore() {
    return frontDocumentFlagScore;
  }

  public void setFrontDocumentFlagScore(Double frontDocumentFlagScore) {
    this.frontDocumentFlagScore = frontDocumentFlagScore;
  }

  public VerifyCallIDDocModel frontDocumentSignatureScore(Double frontDocumentSignatureScore) {
    this.frontDocumentSignatureScore = frontDocumentSignatureScore;
    return this;
  }

   /**
   * Get frontDocumentSignatureScore
   * @return frontDocumentSignatureScore
  **/
  @Schema(description = "")
  public Double getFrontDocumentSignatureScore() {
    return frontDocumentSignatureScore;
  }

  public void setFrontDocumentSignatureScore(Double frontDocumentSignatureScore) {
    this.frontDocumentSignatureScore = frontDocumentSignatureScore;
  }

  public VerifyCallIDDocModel frontDocumentBioPhotoScore(Double frontDocumentBioPhotoScore) {
    this.frontDocumentBioPhotoScore = frontDocumentBioPhotoScore;
    return this;
  }

   /**
   * Get frontDocumentBioPhotoScore
   * @return frontDocumentBioPhotoScore
  **/
  @Schema(description = "")
  public Double getFrontDocumentBioPhotoScore() {
    return frontDocumentBioPhotoScore;
  }

  public void setFrontDocumentBioPhotoScore(Double frontDocumentBioPhotoScore) {
    this.frontDocumentBioPhotoScore = frontDocumentBioPhotoScore;
  }

  public VerifyCallIDDocModel frontDocumentGhostImageScore(Double frontDocumentGhostImageScore) {
    this.frontDocumentGhostImageScore = frontDocumentGhostImageScore;
    return this;
  }

   /**
   * Get frontDocumentGhostImageScore
   * @return frontDocumentGhostImageScore
  **/
  @Schema(description = "")
  public Double getFrontDocumentGhostImageScore() {
    return frontDocumentGhostImageScore;
  }

  public void setFrontDocumentGhostImageScore(Double frontDocumentGhostImageScore) {
    this.frontDocumentGhostImageScore = frontDocumentGhostImageScore;
  }

  /**
   * Back-side score accessors, in the same order as the back-side UIds.
   */
  public VerifyCallIDDocModel backDocumentGeneralScore(Double backDocumentGeneralScore) {
    this.backDocumentGeneralScore = backDocumentGeneralScore;
    return this;
  }

   /**
   * Get backDocumentGeneralScore
   * @return backDocumentGeneralScore
  **/
  @Schema(description = "")
  public Double getBackDocumentGeneralScore() {
    return backDocumentGeneralScore;
  }

  public void setBackDocumentGeneralScore(Double backDocumentGeneralScore) {
    this.backDocumentGeneralScore = backDocumentGeneralScore;
  }

  public VerifyCallIDDocModel backDocumentAssemblyScore(Double backDocumentAssemblyScore) {
    this.backDocumentAssemblyScore = backDocumentAssemblyScore;
    return this;
  }

   /**
   * Get backDocumentAssemblyScore
   * @return backDocumentAssemblyScore
  **/
  @Schema(description = "")
  public Double getBackDocumentAssemblyScore() {
    return backDocumentAssemblyScore;
  }

  public void setBackDocumentAssemblyScore(Double backDocumentAssemblyScore) {
    this.backDocumentAssemblyScore = backDocumentAssemblyScore;
  }

  public VerifyCallIDDocModel backDocumentICAOLogoScore(Double backDocumentICAOLogoScore) {
    this.backDocumentICAOLogoScore = backDocumentICAOLogoScore;
    return this;
  }

   /**
   * Get backDocumentICAOLogoScore
   * @return backDocumentICAOLogoScore
  **/
  @Schema(description = "")
  public Double getBackDocumentICAOLogoScore() {
    return backDocumentICAOLogoScore;
  }

  public void setBackDocumentICAOLogoScore(Double backDocumentICAOLogoScore) {
    this.backDocumentICAOLogoScore = backDocumentICAOLogoScore;
  }

  public VerifyCallIDDocModel backDocumentChipScore(Double backDocumentChipScore) {
    this.backDocumentChipScore = backDocumentChipScore;
    return this;
  }

   /**
   * Get backDocumentChipScore
   * @return backDocumentChipScore
  **/
  @Schema(description = "")
  public Double getBackDocumentChipScore() {
    return backDocumentChipScore;
  }

  public void setBackDocumentChipScore(Double backDocumentChipScore) {
    this.backDocumentChipScore = backDocumentChipScore;
  }

  public VerifyCallIDDocModel backDocumentBarcodeScore(Double backDocumentBarcodeScore) {
    this.backDocumentBarcodeScore = backDocumentBarcodeScore;
    return this;
  }

   /**
   * Get backDocumentBarcodeScore
   * @return backDocumentBarcodeScore
  **/
  @Schema(description = "")
  public Double getBackDocumentBarcodeScore() {
    return backDocumentBarcodeScore;
  }

  public void setBackDocumentBarcodeScore(Double backDocumentBarcodeScore) {
    this.backDocumentBarcodeScore = backDocumentBarcodeScore;
  }

  /**
   * Last score accessor; the Boolean flag accessors follow.
   */
  public VerifyCallIDDocModel backDocumentGuillocheScore(Double backDocumentGuillocheScore) {
    this.backDocumentGuillocheScore = backDocumentGuillocheScore;
    return this;
  }

   /**
   * Get backDocumentGuillocheScore
   * @return backDocumentGuillocheScore
  **/
  @Schema(description = "")
  public Double getBackDocumentGuillocheScore() {
    return backDocumentGuillocheScore;
  }

  public void setBackDocumentGuillocheScore(Double backDocumentGuillocheScore) {
    this.backDocumentGuillocheScore = backDocumentGuillocheScore;
  }

  /**
   * Boolean fluent setters keep the field's is prefix: isValid(Boolean) assigns the value, while
   * isIsValid() reads it.
   */
  public VerifyCallIDDocModel isValid(Boolean isValid) {
    this.isValid = isValid;
    return this;
  }

   /**
   * Get isValid
   * @return isValid
  **/
  @Schema(description = "")
  public Boolean isIsValid() {
    // Returns the boxed Boolean. Using it directly as an if condition unboxes it and throws
    // NullPointerException when it is null; Boolean.TRUE.equals(result) treats null as false
    // instead.
    return isValid;
  }

  /**
   * Setter for the overall flag. It is not recomputed from isValidIdentityNo or the other per-item
   * flags.
   */
  public void setIsValid(Boolean isValid) {
    this.isValid = isValid;
  }

  /**
   * Per-item flags follow. Each accessor trio touches only its own field.
   */
  public VerifyCallIDDocModel isValidIdentityNo(Boolean isValidIdentityNo) {
    this.isValidIdentityNo = isValidIdentityNo;
    return this;
  }

   /**
   * Get isValidIdentityNo
   * @return isValidIdentityNo
  **/
  @Schema(description = "")
  public Boolean isIsValidIdentityNo() {
    return isValidIdentityNo;
  }

  public void setIsValidIdentityNo(Boolean isValidIdentityNo) {
    this.isValidIdentityNo = isValidIdentityNo;
  }

  public VerifyCallIDDocModel isValidNameSurname(Boolean isValidNameSurname) {
    this.isValidNameSurname = isValidNameSurname;
    return this;
  }

   /**
   * Get isValidNameSurname
   * @return isValidNameSurname
  **/
  @Schema(description = "")
  public Boolean isIsValidNameSurname() {
    return isValidNameSurname;
  }

  public void setIsValidNameSurname(Boolean isValidNameSurname) {
    this.isValidNameSurname = isValidNameSurname;
  }

  public VerifyCallIDDocModel isValidGender(Boolean isValidGender) {
    this.isValidGender = isValidGender;
    return this;
  }

   /**
   * Get isValidGender
   * @return isValidGender
  **/
  @Schema(description = "")
  public Boolean isIsValidGender() {
    return isValidGender;
  }

  public void setIsValidGender(Boolean isValidGender) {
    this.isValidGender = isValidGender;
  }

  /**
   * Independent of birthDateCheckDigit and birthDate; setting one leaves the others as they were.
   */
  public VerifyCallIDDocModel isValidBirthDate(Boolean isValidBirthDate) {
    this.isValidBirthDate = isValidBirthDate;
    return this;
  }

   /**
   * Get isValidBirthDate
   * @return isValidBirthDate
  **/
  @Schema(description = "")
  public Boolean isIsValidBirthDate() {
    return isValidBirthDate;
  }

  public void setIsValidBirthDate(Boolean isValidBirthDate) {
    this.isValidBirthDate = isValidBirthDate;
  }

  public VerifyCallIDDocModel isValidDocumentNo(Boolean isValidDocumentNo) {
    this.isValidDocumentNo = isValidDocumentNo;
    return this;
  }

   /**
   * Get isValidDocumentNo
   * @return isValidDocumentNo
  **/
  @Schema(description = "")
  public Boolean isIsValidDocumentNo() {
    return isValidDocumentNo;
  }

  public void setIsValidDocumentNo(Boolean isValidDocumentNo) {
    this.isValidDocumentNo = isValidDocumentNo;
  }

  public VerifyCallIDDocModel isValidNationality(Boolean isValidNationality) {
    this.isValidNationality = isValidNationality;
    return this;
  }

   /**
   * Get isValidNationality
   * @return isValidNationality
  **/
  @Schema(description = "")
  public Boolean isIsValidNationality() {
    return isValidNationality;
  }

  public void setIsValidNationality(Boolean isValidNationality) {
    this.isValidNationality = isValidNationality;
  }

  /**
   * Expiry flag, kept independent of expireDate, frontExpireDate and expireDateCheckDigit.
   */
  public VerifyCallIDDocModel isValidExpireDate(Boolean isValidExpireDate) {
    this.isValidExpireDate = isValidExpireDate;
    return this;
  }

   /**
   * Get isValidExpireDate
   * @return isValidExpireDate
  **/
  @Schema(description = "")
  public Boolean isIsValidExpireDate() {
    return isValidExpireDate;
  }

  public void setIsValidExpireDate(Boolean isValidExpireDate) {
    this.isValidExpireDate = isValidExpireDate;
  }

  /**
   * Issuer text, held in a separate field from issuedBy.
   */
  public VerifyCallIDDocModel idIssuer(String idIssuer) {
    this.idIssuer = idIssuer;
    return this;
  }

   /**
   * Get idIssuer
   * @return idIssuer
  **/
  @Schema(description = "")
  public String getIdIssuer() {
    return idIssuer;
  }

  public void setIdIssuer(String idIssuer) {
    this.idIssuer = idIssuer;
  }

  /**
   * External strings take any text or null.
   */
  public VerifyCallIDDocModel externalData1(String externalData1) {
    this.externalData1 = externalData1;
    return this;
  }

   /**
   * Get externalData1
   * @return externalData1
  **/
  @Schema(description = "")
  public String getExternalData1() {
    return externalData1;
  }

  public void setExternalData1(String externalData1) {
    this.externalData1 = externalData1;
  }

  public VerifyCallIDDocModel externalData2(String externalData2) {
    this.externalData2 = externalData2;
    return this;
  }

   /**
   * Get externalData2
   * @return externalData2
  **/
  @Schema(description = "")
  public String getExternalData2() {
    return externalData2;
  }

  public void setExternalData2(String externalData2) {
    this.externalData2 = externalData2;
  }

  /**
   * Barcode identity number as a String, so leading zeros are kept.
   */
  public VerifyCallIDDocModel barcodeIdentityNo(String barcodeIdentityNo) {
    this.barcodeIdentityNo = barcodeIdentityNo;
    return this;
  }

   /**
   * Get barcodeIdentityNo
   * @return barcodeIdentityNo
  **/
  @Schema(description = "")
  public String getBarcodeIdentityNo() {
    return barcodeIdentityNo;
  }

  public void setBarcodeIdentityNo(String barcodeIdentityNo) {
    this.barcodeIdentityNo = barcodeIdentityNo;
  }

  /**
   * Follows the same isIs naming as the other Boolean fields.
   */
  public VerifyCallIDDocModel isValidBarcodeIdentityNo(Boolean isValidBarcodeIdentityNo) {
    this.isValidBarcodeIdentityNo = isValidBarcodeIdentityNo;
    return this;
  }

   /**
   * Get isValidBarcodeIdentityNo
   * @return isValidBarcodeIdentityNo
  **/
  @Schema(description = "")
  public Boolean isIsValidBarcodeIdentityNo() {
    return isValidBarcodeIdentityNo;
  }

  public void setIsValidBarcodeIdentityNo(Boolean isValidBarcodeIdentityNo) {
    this.isValidBarcodeIdentityNo = isValidBarcodeIdentityNo;
  }

  /**
   * Check-digit accessors take and return boxed Integer, so null is allowed.
   */
  public VerifyCallIDDocModel birthDateCheckDigit(Integer birthDateCheckDigit) {
    this.birthDateCheckDigit = birthDateCheckDigit;
    return this;
  }

   /**
   * Get birthDateCheckDigit
   * @return birthDateCheckDigit
  **/
  @Schema(description = "")
  public Integer getBirthDateCheckDigit() {
    return birthDateCheckDigit;
  }

  public void setBirthDateCheckDigit(Integer birthDateCheckDigit) {
    this.birthDateCheckDigit = birthDateCheckDigit;
  }

  public VerifyCallIDDocModel documentNoCheckDigit(Integer documentNoCheckDigit) {
    this.documentNoCheckDigit = documentNoCheckDigit;
    return this;
  }

   /**
   * Get documentNoCheckDigit
   * @return documentNoCheckDigit
  **/
  @Schema(description = "")
  public Integer getDocumentNoCheckDigit() {
    return documentNoCheckDigit;
  }

  public void setDocumentNoCheckDigit(Integer documentNoCheckDigit) {
    this.documentNoCheckDigit = documentNoCheckDigit;
  }

  public VerifyCallIDDocModel expireDateCheckDigit(Integer expireDateCheckDigit) {
    this.expireDateCheckDigit = expireDateCheckDigit;
    return this;
  }

   /**
   * Get expireDateCheckDigit
   * @return expireDateCheckDigit
  **/
  @Schema(description = "")
  public Integer getExpireDateCheckDigit() {
    return expireDateCheckDigit;
  }

  public void setExpireDateCheckDigit(Integer expireDateCheckDigit) {
    this.expireDateCheckDigit = expireDateCheckDigit;
  }

  /**
   * Stores the given Integer unchanged.
   */
  public VerifyCallIDDocModel mrzInfo(Integer mrzInfo) {
    this.mrzInfo = mrzInfo;
    return this;
  }

   /**
   * Get mrzInfo
   * @return mrzInfo
  **/
  @Schema(description = "")
  public Integer getMrzInfo() {
    return mrzInfo;
  }

  public void setMrzInfo(Integer mrzInfo) {
    this.mrzInfo = mrzInfo;
  }

  /**
   * Content accessors start with the four whole sides, then the sixteen regions.
   */
  public VerifyCallIDDocModel frontDocumentContent(String frontDocumentContent) {
    this.frontDocumentContent = frontDocumentContent;
    return this;
  }

   /**
   * Get frontDocumentContent
   * @return frontDocumentContent
  **/
  @Schema(description = "")
  public String getFrontDocumentContent() {
    // Returns the String reference. Strings are immutable, so the caller cannot change this object
    // through it.
    return frontDocumentContent;
  }

  public void setFrontDocumentContent(String frontDocumentContent) {
    this.frontDocumentContent = frontDocumentContent;
  }

  public VerifyCallIDDocModel backDocumentContent(String backDocumentContent) {
    this.backDocumentContent = backDocumentContent;
    return this;
  }

   /**
   * Get backDocumentContent
   * @return backDocumentContent
  **/
  @Schema(description = "")
  public String getBackDocumentContent() {
    return backDocumentContent;
  }

  public void setBackDocumentContent(String backDocumentContent) {
    this.backDocumentContent = backDocumentContent;
  }

  public VerifyCallIDDocModel holoDocumentContent(String holoDocumentContent) {
    this.holoDocumentContent = holoDocumentContent;
    return this;
  }

   /**
   * Get holoDocumentContent
   * @return holoDocumentContent
  **/
  @Schema(description = "")
  public String getHoloDocumentContent() {
    return holoDocumentContent;
  }

  public void setHoloDocumentContent(String holoDocumentContent) {
    this.holoDocumentContent = holoDocumentContent;
  }

  public VerifyCallIDDocModel faceDocumentContent(String faceDocumentContent) {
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

  /**
   * Region content accessors follow the same region order as the UId and score groups.
   */
  public VerifyCallIDDocModel frontDocumentGeneralContent(String frontDocumentGeneralContent) {
    this.frontDocumentGeneralContent = frontDocumentGeneralContent;
    return this;
  }

   /**
   * Get frontDocumentGeneralContent
   * @return frontDocumentGeneralContent
  **/
  @Schema(description = "")
  public String getFrontDocumentGeneralContent() {
    return frontDocumentGeneralContent;
  }

  public void setFrontDocumentGeneralContent(String frontDocumentGeneralContent) {
    this.frontDocumentGeneralContent = frontDocumentGeneralContent;
  }

  public VerifyCallIDDocModel frontDocumentGenderNationaltiyContent(String frontDocumentGenderNationaltiyContent) {
    this.frontDocumentGenderNationaltiyContent = frontDocumentGenderNationaltiyContent;
    return this;
  }

   /**
   * Get frontDocumentGenderNationaltiyContent
   * @return frontDocumentGenderNationaltiyContent
  **/
  @Schema(description = "")
  public String getFrontDocumentGenderNationaltiyContent() {
    return frontDocumentGenderNationaltiyContent;
  }

  public void setFrontDocumentGenderNationaltiyContent(String frontDocumentGenderNationaltiyContent) {
    this.frontDocumentGenderNationaltiyContent = frontDocumentGenderNationaltiyContent;
  }

  public VerifyCallIDDocModel frontDocumentHoloFirstContent(String frontDocumentHoloFirstContent) {
    this.frontDocumentHoloFirstContent = frontDocumentHoloFirstContent;
    return this;
  }

   /**
   * Get frontDocumentHoloFirstContent
   * @return frontDocumentHoloFirstContent
  **/
  @Schema(description = "")
  public String getFrontDocumentHoloFirstContent() {
    return frontDocumentHoloFirstContent;
  }

  public void setFrontDocumentHoloFirstContent(String frontDocumentHoloFirstContent) {
    this.frontDocumentHoloFirstContent = frontDocumentHoloFirstContent;
  }

  public VerifyCallIDDocModel frontDocumentHoloSecondContent(String frontDocumentHoloSecondContent) {
    this.frontDocumentHoloSecondContent = frontDocumentHoloSecondContent;
    return this;
  }

   /**
   * Get frontDocumentHoloSecondContent
   * @return frontDocumentHoloSecondContent
  **/
  @Schema(description = "")
  public String getFrontDocumentHoloSecondContent() {
    return frontDocumentHoloSecondContent;
  }

  public void setFrontDocumentHoloSecondContent(String frontDocumentHoloSecondContent) {
    this.frontDocumentHoloSecondContent = frontDocumentHoloSecondContent;
  }

  public VerifyCallIDDocModel frontDocumentGuillocheFirstContent(String frontDocumentGuillocheFirstContent) {
    this.frontDocumentGuillocheFirstContent = frontDocumentGuillocheFirstContent;
    return this;
  }

   /**
   * Get frontDocumentGuillocheFirstContent
   * @return frontDocumentGuillocheFirstContent
  **/
  @Schema(description = "")
  public String getFrontDocumentGuillocheFirstContent() {
    return frontDocumentGuillocheFirstContent;
  }

  public void setFrontDocumentGuillocheFirstContent(String frontDocumentGuillocheFirstContent) {
    this.frontDocumentGuillocheFirstContent = frontDocumentGuillocheFirstContent;
  }

  public VerifyCallIDDocModel frontDocumentGuillocheSecondContent(String frontDocumentGuillocheSecondContent) {
    this.frontDocumentGuillocheSecondContent = frontDocumentGuillocheSecondContent;
    return this;
  }

   /**
   * Get frontDocumentGuillocheSecondContent
   * @return frontDocumentGuillocheSecondContent
  **/
  @Schema(description = "")
  public String getFrontDocumentGuillocheSecondContent() {
    return frontDocumentGuillocheSecondContent;
  }

  public void setFrontDocumentGuillocheSecondContent(String frontDocumentGuillocheSecondContent) {
    this.frontDocumentGuillocheSecondContent = frontDocumentGuillocheSecondContent;
  }

  /**
   * Flag-region content is independent of the flag-region UId and score.
   */
  public VerifyCallIDDocModel frontDocumentFlagContent(String frontDocumentFlagContent) {
    this.frontDocumentFlagContent = frontDocumentFlagContent;
    return this;
  }

   /**
   * Get frontDocumentFlagContent
   * @return frontDocumentFlagContent
  **/
  @Schema(description = "")
  public String getFrontDocumentFlagContent() {
    return frontDocumentFlagContent;
  }

  public void setFrontDocumentFlagContent(String frontDocumentFlagContent) {
    this.frontDocumentFlagContent = frontDocumentFlagContent;
  }

  public VerifyCallIDDocModel frontDocumentSignatureContent(String frontDocumentSignatureContent) {
    this.frontDocumentSignatureContent = frontDocumentSignatureContent;
    return this;
  }

   /**
   * Get frontDocumentSignatureContent
   * @return frontDocumentSignatureContent
  **/
  @Schema(description = "")
  public String getFrontDocumentSignatureContent() {
    return frontDocumentSignatureContent;
  }

  public void setFrontDocumentSignatureContent(String frontDocumentSignatureContent) {
    this.frontDocumentSignatureContent = frontDocumentSignatureContent;
  }

  public VerifyCallIDDocModel frontDocumentBioPhotoContent(String frontDocumentBioPhotoContent) {
    this.frontDocumentBioPhotoContent = frontDocumentBioPhotoContent;
    return this;
  }

   /**
   * Get frontDocumentBioPhotoContent
   * @return frontDocumentBioPhotoContent
  **/
  @Schema(description = "")
  public String getFrontDocumentBioPhotoContent() {
    return frontDocumentBioPhotoContent;
  }

  public void setFrontDocumentBioPhotoContent(String frontDocumentBioPhotoContent) {
    this.frontDocumentBioPhotoContent = frontDocumentBioPhotoContent;
  }

  public VerifyCallIDDocModel frontDocumentGhostImageContent(String frontDocumentGhostImageContent) {
    this.frontDocumentGhostImageContent = frontDocumentGhostImageContent;
    return this;
  }

   /**
   * Get frontDocumentGhostImageContent
   * @return frontDocumentGhostImageContent
  **/
  @Schema(description = "")
  public String getFrontDocumentGhostImageContent() {
    return frontDocumentGhostImageContent;
  }

  public void setFrontDocumentGhostImageContent(String frontDocumentGhostImageContent) {
    this.frontDocumentGhostImageContent = frontDocumentGhostImageContent;
  }

  /**
   * Back-side region contents, General through Guilloche.
   */
  public VerifyCallIDDocModel backDocumentGeneralContent(String backDocumentGeneralContent) {
    this.backDocumentGeneralContent = backDocumentGeneralContent;
    return this;
  }

   /**
   * Get backDocumentGeneralContent
   * @return backDocumentGeneralContent
  **/
  @Schema(description = "")
  public String getBackDocumentGeneralContent() {
    return backDocumentGeneralContent;
  }

  public void setBackDocumentGeneralContent(String backDocumentGeneralContent) {
    this.backDocumentGeneralContent = backDocumentGeneralContent;
  }

  public VerifyCallIDDocModel backDocumentAssemblyContent(String backDocumentAssemblyContent) {
    this.backDocumentAssemblyContent = backDocumentAssemblyContent;
    return this;
  }

   /**
   * Get backDocumentAssemblyContent
   * @return backDocumentAssemblyContent
  **/
  @Schema(description = "")
  public String getBackDocumentAssemblyContent() {
    return backDocumentAssemblyContent;
  }

  public void setBackDocumentAssemblyContent(String backDocumentAssemblyContent) {
    this.backDocumentAssemblyContent = backDocumentAssemblyContent;
  }

  public VerifyCallIDDocModel backDocumentICAOLogoContent(String backDocumentICAOLogoContent) {
    this.backDocumentICAOLogoContent = backDocumentICAOLogoContent;
    return this;
  }

   /**
   * Get backDocumentICAOLogoContent
   * @return backDocumentICAOLogoContent
  **/
  @Schema(description = "")
  public String getBackDocumentICAOLogoContent() {
    return backDocumentICAOLogoContent;
  }

  public void setBackDocumentICAOLogoContent(String backDocumentICAOLogoContent) {
    this.backDocumentICAOLogoContent = backDocumentICAOLogoContent;
  }

  public VerifyCallIDDocModel backDocumentChipContent(String backDocumentChipContent) {
    this.backDocumentChipContent = backDocumentChipContent;
    return this;
  }

   /**
   * Get backDocumentChipContent
   * @return backDocumentChipContent
  **/
  @Schema(description = "")
  public String getBackDocumentChipContent() {
    return backDocumentChipContent;
  }

  public void setBackDocumentChipContent(String backDocumentChipContent) {
    this.backDocumentChipContent = backDocumentChipContent;
  }

  public VerifyCallIDDocModel backDocumentBarcodeContent(String backDocumentBarcodeContent) {
    this.backDocumentBarcodeContent = backDocumentBarcodeContent;
    return this;
  }

   /**
   * Get backDocumentBarcodeContent
   * @return backDocumentBarcodeContent
  **/
  @Schema(description = "")
  public String getBackDocumentBarcodeContent() {
    return backDocumentBarcodeContent;
  }

  public void setBackDocumentBarcodeContent(String backDocumentBarcodeContent) {
    this.backDocumentBarcodeContent = backDocumentBarcodeContent;
  }

  /**
   * Last content accessor.
   */
  public VerifyCallIDDocModel backDocumentGuillocheContent(String backDocumentGuillocheContent) {
    this.backDocumentGuillocheContent = backDocumentGuillocheContent;
    return this;
  }

   /**
   * Get backDocumentGuillocheContent
   * @return backDocumentGuillocheContent
  **/
  @Schema(description = "")
  public String getBackDocumentGuillocheContent() {
    return backDocumentGuillocheContent;
  }

  public void setBackDocumentGuillocheContent(String backDocumentGuillocheContent) {
    this.backDocumentGuillocheContent = backDocumentGuillocheContent;
  }

  /**
   * Assigns the second timestamp; it is never set automatically by other setters.
   */
  public VerifyCallIDDocModel modifyDate(OffsetDateTime modifyDate) {
    this.modifyDate = modifyDate;
    return this;
  }

   /**
   * Get modifyDate
   * @return modifyDate
  **/
  @Schema(description = "")
  public OffsetDateTime getModifyDate() {
    return modifyDate;
  }

  public void setModifyDate(OffsetDateTime modifyDate) {
    this.modifyDate = modifyDate;
  }

  /**
   * Front-side text values; no parsing or format check is applied.
   */
  public VerifyCallIDDocModel frontBirthDate(String frontBirthDate) {
    this.frontBirthDate = frontBirthDate;
    return this;
  }

   /**
   * Get frontBirthDate
   * @return frontBirthDate
  **/
  @Schema(description = "")
  public String getFrontBirthDate() {
    return frontBirthDate;
  }

  public void setFrontBirthDate(String frontBirthDate) {
    this.frontBirthDate = frontBirthDate;
  }

  public VerifyCallIDDocModel frontDocumentNo(String frontDocumentNo) {
    this.frontDocumentNo = frontDocumentNo;
    return this;
  }

   /**
   * Get frontDocumentNo
   * @return frontDocumentNo
  **/
  @Schema(description = "")
  public String getFrontDocumentNo() {
    return frontDocumentNo;
  }

  public void setFrontDocumentNo(String frontDocumentNo) {
    this.frontDocumentNo = frontDocumentNo;
  }

  public VerifyCallIDDocModel frontExpireDate(String frontExpireDate) {
    this.frontExpireDate = frontExpireDate;
    return this;
  }

   /**
   * Get frontExpireDate
   * @return frontExpireDate
  **/
  @Schema(description = "")
  public String getFrontExpireDate() {
    return frontExpireDate;
  }

  public void setFrontExpireDate(String frontExpireDate) {
    this.frontExpireDate = frontExpireDate;
  }

  /**
   * Stores any String, null included.
   */
  public VerifyCallIDDocModel identityType(String identityType) {
    this.identityType = identityType;
    return this;
  }

   /**
   * Get identityType
   * @return identityType
  **/
  @Schema(description = "")
  public String getIdentityType() {
    return identityType;
  }

  public void setIdentityType(String identityType) {
    this.identityType = identityType;
  }

  /**
   * Identity number; it is not compared with barcodeIdentityNo by anything in this class.
   */
  public VerifyCallIDDocModel identityNo(String identityNo) {
    this.identityNo = identityNo;
    return this;
  }

   /**
   * Get identityNo
   * @return identityNo
  **/
  @Schema(description = "")
  public String getIdentityNo() {
    return identityNo;
  }

  public void setIdentityNo(String identityNo) {
    this.identityNo = identityNo;
  }

  public VerifyCallIDDocModel documentNo(String documentNo) {
    this.documentNo = documentNo;
    return this;
  }

   /**
   * Get documentNo
   * @return documentNo
  **/
  @Schema(description = "")
  public String getDocumentNo() {
    return documentNo;
  }

  public void setDocumentNo(String documentNo) {
    this.documentNo = documentNo;
  }

  /**
   * Name and surname accessors are separate; isValidNameSurname is set on its own.
   */
  public VerifyCallIDDocModel name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Schema(description = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public VerifyCallIDDocModel surname(String surname) {
    this.surname = surname;
    return this;
  }

   /**
   * Get surname
   * @return surname
  **/
  @Schema(description = "")
  public String getSurname() {
    return surname;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }

  /**
   * Gender as text; isValidGender is set on its own.
   */
  public VerifyCallIDDocModel gender(String gender) {
    this.gender = gender;
    return this;
  }

   /**
   * Get gender
   * @return gender
  **/
  @Schema(description = "")
  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  /**
   * Birth date as text, independent of frontBirthDate.
   */
  public VerifyCallIDDocModel birthDate(String birthDate) {
    this.birthDate = birthDate;
    return this;
  }

   /**
   * Get birthDate
   * @return birthDate
  **/
  @Schema(description = "")
  public String getBirthDate() {
    return birthDate;
  }

  public void setBirthDate(String birthDate) {
    this.birthDate = birthDate;
  }

  public VerifyCallIDDocModel nationality(String nationality) {
    this.nationality = nationality;
    return this;
  }

   /**
   * Get nationality
   * @return nationality
  **/
  @Schema(description = "")
  public String getNationality() {
    return nationality;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  /**
   * Issuing authority as text, separate from idIssuer.
   */
  public VerifyCallIDDocModel issuedBy(String issuedBy) {
    this.issuedBy = issuedBy;
    return this;
  }

   /**
   * Get issuedBy
   * @return issuedBy
  **/
  @Schema(description = "")
  public String getIssuedBy() {
    return issuedBy;
  }

  public void setIssuedBy(String issuedBy) {
    this.issuedBy = issuedBy;
  }

  public VerifyCallIDDocModel issuedDate(String issuedDate) {
    this.issuedDate = issuedDate;
    return this;
  }

   /**
   * Get issuedDate
   * @return issuedDate
  **/
  @Schema(description = "")
  public String getIssuedDate() {
    return issuedDate;
  }

  public void setIssuedDate(String issuedDate) {
    this.issuedDate = issuedDate;
  }

  /**
   * Expiry as text, independent of frontExpireDate.
   */
  public VerifyCallIDDocModel expireDate(String expireDate) {
    this.expireDate = expireDate;
    return this;
  }

   /**
   * Get expireDate
   * @return expireDate
  **/
  @Schema(description = "")
  public String getExpireDate() {
    return expireDate;
  }

  /**
   * Last setter in the class.
   */
  public void setExpireDate(String expireDate) {
    this.expireDate = expireDate;
  }


  /**
   * Value equality over every field. Two objects are equal only when all fields match pairwise
   * under Objects.equals, which treats two nulls as equal and otherwise calls the first value's
   * equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: an object equals itself without walking the field list.
    if (this == o) {
      return true;
    }
    // Rejects null and any other runtime class, subclasses included, which keeps equality
    // symmetric between this class and any subclass.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail here because the class check above passed.
    VerifyCallIDDocModel verifyCallIDDoc = (VerifyCallIDDocModel) o;
    // Short-circuit chain in which the first differing field ends the comparison. Doubles compare
    // through Double.equals, so NaN equals NaN while 0.0 and -0.0 are unequal. Strings compare by
    // exact content and case, and nested models compare through VerifyCallDocumentModel.equals.
    return Objects.equals(this.uid, verifyCallIDDoc.uid) &&
        Objects.equals(this.sessionUId, verifyCallIDDoc.sessionUId) &&
        Objects.equals(this.dateTime, verifyCallIDDoc.dateTime) &&
        Objects.equals(this.frontDocumentUId, verifyCallIDDoc.frontDocumentUId) &&
        Objects.equals(this.backDocumentUId, verifyCallIDDoc.backDocumentUId) &&
        Objects.equals(this.holoDocumentUId, verifyCallIDDoc.holoDocumentUId) &&
        Objects.equals(this.faceDocumentUId, verifyCallIDDoc.faceDocumentUId) &&
        Objects.equals(this.frontDocumentGeneralUId, verifyCallIDDoc.frontDocumentGeneralUId) &&
        Objects.equals(this.frontDocumentGenderNationaltiyUId, verifyCallIDDoc.frontDocumentGenderNationaltiyUId) &&
        Objects.equals(this.frontDocumentHoloFirstUId, verifyCallIDDoc.frontDocumentHoloFirstUId) &&
        Objects.equals(this.frontDocumentHoloSecondUId, verifyCallIDDoc.frontDocumentHoloSecondUId) &&
        Objects.equals(this.frontDocumentGuillocheFirstUId, verifyCallIDDoc.frontDocumentGuillocheFirstUId) &&
        Objects.equals(this.frontDocumentGuillocheSecondUId, verifyCallIDDoc.frontDocumentGuillocheSecondUId) &&
        Objects.equals(this.frontDocumentFlagUId, verifyCallIDDoc.frontDocumentFlagUId) &&
        Objects.equals(this.frontDocumentSignatureUId, verifyCallIDDoc.frontDocumentSignatureUId) &&
        Objects.equals(this.frontDocumentBioPhotoUId, verifyCallIDDoc.frontDocumentBioPhotoUId) &&
        Objects.equals(this.frontDocumentGhostImageUId, verifyCallIDDoc.frontDocumentGhostImageUId) &&
        Objects.equals(this.backDocumentGeneralUId, verifyCallIDDoc.backDocumentGeneralUId) &&
        Objects.equals(this.backDocumentAssemblyUId, verifyCallIDDoc.backDocumentAssemblyUId) &&
        Objects.equals(this.backDocumentICAOLogoUId, verifyCallIDDoc.backDocumentICAOLogoUId) &&
        Objects.equals(this.backDocumentChipUId, verifyCallIDDoc.backDocumentChipUId) &&
        Objects.equals(this.backDocumentBarcodeUId, verifyCallIDDoc.backDocumentBarcodeUId) &&
        Objects.equals(this.backDocumentGuillocheUId, verifyCallIDDoc.backDocumentGuillocheUId) &&
        Objects.equals(this.frontDocumentGeneralScore, verifyCallIDDoc.frontDocumentGeneralScore) &&
        Objects.equals(this.frontDocumentGenderNationaltiyScore, verifyCallIDDoc.frontDocumentGenderNationaltiyScore) &&
        Objects.equals(this.frontDocumentHoloFirstScore, verifyCallIDDoc.frontDocumentHoloFirstScore) &&
        Objects.equals(this.frontDocumentHoloSecondScore, verifyCallIDDoc.frontDocumentHoloSecondScore) &&
        Objects.equals(this.frontDocumentGuillocheFirstScore, verifyCallIDDoc.frontDocumentGuillocheFirstScore) &&
        Objects.equals(this.frontDocumentGuillocheSecondScore, verifyCallIDDoc.frontDocumentGuillocheSecondScore) &&
        Objects.equals(this.frontDocumentFlagScore, verifyCallIDDoc.frontDocumentFlagScore) &&
        Objects.equals(this.frontDocumentSignatureScore, verifyCallIDDoc.frontDocumentSignatureScore) &&
        Objects.equals(this.frontDocumentBioPhotoScore, verifyCallIDDoc.frontDocumentBioPhotoScore) &&
        Objects.equals(this.frontDocumentGhostImageScore, verifyCallIDDoc.frontDocumentGhostImageScore) &&
        Objects.equals(this.backDocumentGeneralScore, verifyCallIDDoc.backDocumentGeneralScore) &&
        Objects.equals(this.backDocumentAssemblyScore, verifyCallIDDoc.backDocumentAssemblyScore) &&
        Objects.equals(this.backDocumentICAOLogoScore, verifyCallIDDoc.backDocumentICAOLogoScore) &&
        Objects.equals(this.backDocumentChipScore, verifyCallIDDoc.backDocumentChipScore) &&
        Objects.equals(this.backDocumentBarcodeScore, verifyCallIDDoc.backDocumentBarcodeScore) &&
        Objects.equals(this.backDocumentGuillocheScore, verifyCallIDDoc.backDocumentGuillocheScore) &&
        Objects.equals(this.isValid, verifyCallIDDoc.isValid) &&
        Objects.equals(this.isValidIdentityNo, verifyCallIDDoc.isValidIdentityNo) &&
        Objects.equals(this.isValidNameSurname, verifyCallIDDoc.isValidNameSurname) &&
        Objects.equals(this.isValidGender, verifyCallIDDoc.isValidGender) &&
        Objects.equals(this.isValidBirthDate, verifyCallIDDoc.isValidBirthDate) &&
        Objects.equals(this.isValidDocumentNo, verifyCallIDDoc.isValidDocumentNo) &&
        Objects.equals(this.isValidNationality, verifyCallIDDoc.isValidNationality) &&
        Objects.equals(this.isValidExpireDate, verifyCallIDDoc.isValidExpireDate) &&
        Objects.equals(this.idIssuer, verifyCallIDDoc.idIssuer) &&
        Objects.equals(this.externalData1, verifyCallIDDoc.externalData1) &&
        Objects.equals(this.externalData2, verifyCallIDDoc.externalData2) &&
        Objects.equals(this.barcodeIdentityNo, verifyCallIDDoc.barcodeIdentityNo) &&
        Objects.equals(this.isValidBarcodeIdentityNo, verifyCallIDDoc.isValidBarcodeIdentityNo) &&
        Objects.equals(this.birthDateCheckDigit, verifyCallIDDoc.birthDateCheckDigit) &&
        Objects.equals(this.documentNoCheckDigit, verifyCallIDDoc.documentNoCheckDigit) &&
        Objects.equals(this.expireDateCheckDigit, verifyCallIDDoc.expireDateCheckDigit) &&
        Objects.equals(this.mrzInfo, verifyCallIDDoc.mrzInfo) &&
        Objects.equals(this.frontDocumentContent, verifyCallIDDoc.frontDocumentContent) &&
        Objects.equals(this.backDocumentContent, verifyCallIDDoc.backDocumentContent) &&
        Objects.equals(this.holoDocumentContent, verifyCallIDDoc.holoDocumentContent) &&
        Objects.equals(this.faceDocumentContent, verifyCallIDDoc.faceDocumentContent) &&
        Objects.equals(this.frontDocumentGeneralContent, verifyCallIDDoc.frontDocumentGeneralContent) &&
        Objects.equals(this.frontDocumentGenderNationaltiyContent, verifyCallIDDoc.frontDocumentGenderNationaltiyContent) &&
        Objects.equals(this.frontDocumentHoloFirstContent, verifyCallIDDoc.frontDocumentHoloFirstContent) &&
        Objects.equals(this.frontDocumentHoloSecondContent, verifyCallIDDoc.frontDocumentHoloSecondContent) &&
        Objects.equals(this.frontDocumentGuillocheFirstContent, verifyCallIDDoc.frontDocumentGuillocheFirstContent) &&
        Objects.equals(this.frontDocumentGuillocheSecondContent, verifyCallIDDoc.frontDocumentGuillocheSecondContent) &&
        Objects.equals(this.frontDocumentFlagContent, verifyCallIDDoc.frontDocumentFlagContent) &&
        Objects.equals(this.frontDocumentSignatureContent, verifyCallIDDoc.frontDocumentSignatureContent) &&
        Objects.equals(this.frontDocumentBioPhotoContent, verifyCallIDDoc.frontDocumentBioPhotoContent) &&
        Objects.equals(this.frontDocumentGhostImageContent, verifyCallIDDoc.frontDocumentGhostImageContent) &&
        Objects.equals(this.backDocumentGeneralContent, verifyCallIDDoc.backDocumentGeneralContent) &&
        Objects.equals(this.backDocumentAssemblyContent, verifyCallIDDoc.backDocumentAssemblyContent) &&
        Objects.equals(this.backDocumentICAOLogoContent, verifyCallIDDoc.backDocumentICAOLogoContent) &&
        Objects.equals(this.backDocumentChipContent, verifyCallIDDoc.backDocumentChipContent) &&
        Objects.equals(this.backDocumentBarcodeContent, verifyCallIDDoc.backDocumentBarcodeContent) &&
        Objects.equals(this.backDocumentGuillocheContent, verifyCallIDDoc.backDocumentGuillocheContent) &&
        Objects.equals(this.frontDocument, verifyCallIDDoc.frontDocument) &&
        Objects.equals(this.backDocument, verifyCallIDDoc.backDocument) &&
        Objects.equals(this.holoDocument, verifyCallIDDoc.holoDocument) &&
        Objects.equals(this.faceDocument, verifyCallIDDoc.faceDocument) &&
        Objects.equals(this.frontDocumentGeneral, verifyCallIDDoc.frontDocumentGeneral) &&
        Objects.equals(this.frontDocumentGenderNationaltiy, verifyCallIDDoc.frontDocumentGenderNationaltiy) &&
        Objects.equals(this.frontDocumentHoloFirst, verifyCallIDDoc.frontDocumentHoloFirst) &&
        Objects.equals(this.frontDocumentHoloSecond, verifyCallIDDoc.frontDocumentHoloSecond) &&
        Objects.equals(this.frontDocumentGuillocheFirst, verifyCallIDDoc.frontDocumentGuillocheFirst) &&
        Objects.equals(this.frontDocumentGuillocheSecond, verifyCallIDDoc.frontDocumentGuillocheSecond) &&
        Objects.equals(this.frontDocumentFlag, verifyCallIDDoc.frontDocumentFlag) &&
        Objects.equals(this.frontDocumentSignature, verifyCallIDDoc.frontDocumentSignature) &&
        Objects.equals(this.frontDocumentBioPhoto, verifyCallIDDoc.frontDocumentBioPhoto) &&
        Objects.equals(this.frontDocumentGhostImage, verifyCallIDDoc.frontDocumentGhostImage) &&
        Objects.equals(this.backDocumentGeneral, verifyCallIDDoc.backDocumentGeneral) &&
        Objects.equals(this.backDocumentAssembly, verifyCallIDDoc.backDocumentAssembly) &&
        Objects.equals(this.backDocumentICAOLogo, verifyCallIDDoc.backDocumentICAOLogo) &&
        Objects.equals(this.backDocumentChip, verifyCallIDDoc.backDocumentChip) &&
        Objects.equals(this.backDocumentBarcode, verifyCallIDDoc.backDocumentBarcode) &&
        Objects.equals(this.backDocumentGuilloche, verifyCallIDDoc.backDocumentGuilloche) &&
        Objects.equals(this.modifyDate, verifyCallIDDoc.modifyDate) &&
        Objects.equals(this.frontBirthDate, verifyCallIDDoc.frontBirthDate) &&
        Objects.equals(this.frontDocumentNo, verifyCallIDDoc.frontDocumentNo) &&
        Objects.equals(this.frontExpireDate, verifyCallIDDoc.frontExpireDate) &&
        Objects.equals(this.identityType, verifyCallIDDoc.identityType) &&
        Objects.equals(this.identityNo, verifyCallIDDoc.identityNo) &&
        Objects.equals(this.documentNo, verifyCallIDDoc.documentNo) &&
        Objects.equals(this.name, verifyCallIDDoc.name) &&
        Objects.equals(this.surname, verifyCallIDDoc.surname) &&
        Objects.equals(this.gender, verifyCallIDDoc.gender) &&
        Objects.equals(this.birthDate, verifyCallIDDoc.birthDate) &&
        Objects.equals(this.nationality, verifyCallIDDoc.nationality) &&
        Objects.equals(this.issuedBy, verifyCallIDDoc.issuedBy) &&
        Objects.equals(this.issuedDate, verifyCallIDDoc.issuedDate) &&
        Objects.equals(this.expireDate, verifyCallIDDoc.expireDate);
  }

  /**
   * Hashes the same fields as equals, so equal objects hash equally. The two field lists must stay
   * identical when a field is added or removed.
   */
  @Override
  public int hashCode() {
    // Objects.hash starts from 1 and, for each field, computes result = 31 * result + field hash,
    // with null contributing 0, so two new instances with every field null produce the same hash.
    // Because the fields are mutable, changing one after the object is placed in a HashSet or used
    // as a HashMap key changes its hash, and the entry can no longer be found.
    return Objects.hash(uid, sessionUId, dateTime, frontDocumentUId, backDocumentUId, holoDocumentUId, faceDocumentUId, frontDocumentGeneralUId, frontDocumentGenderNationaltiyUId, frontDocumentHoloFirstUId, frontDocumentHoloSecondUId, frontDocumentGuillocheFirstUId, frontDocumentGuillocheSecondUId, frontDocumentFlagUId, frontDocumentSignatureUId, frontDocumentBioPhotoUId, frontDocumentGhostImageUId, backDocumentGeneralUId, backDocumentAssemblyUId, backDocumentICAOLogoUId, backDocumentChipUId, backDocumentBarcodeUId, backDocumentGuillocheUId, frontDocumentGeneralScore, frontDocumentGenderNationaltiyScore, frontDocumentHoloFirstScore, frontDocumentHoloSecondScore, frontDocumentGuillocheFirstScore, frontDocumentGuillocheSecondScore, frontDocumentFlagScore, frontDocumentSignatureScore, frontDocumentBioPhotoScore, frontDocumentGhostImageScore, backDocumentGeneralScore, backDocumentAssemblyScore, backDocumentICAOLogoScore, backDocumentChipScore, backDocumentBarcodeScore, backDocumentGuillocheScore, isValid, isValidIdentityNo, isValidNameSurname, isValidGender, isValidBirthDate, isValidDocumentNo, isValidNationality, isValidExpireDate, idIssuer, externalData1, externalData2, barcodeIdentityNo, isValidBarcodeIdentityNo, birthDateCheckDigit, documentNoCheckDigit, expireDateCheckDigit, mrzInfo, frontDocumentContent, backDocumentContent, holoDocumentContent, faceDocumentContent, frontDocumentGeneralContent, frontDocumentGenderNationaltiyContent, frontDocumentHoloFirstContent, frontDocumentHoloSecondContent, frontDocumentGuillocheFirstContent, frontDocumentGuillocheSecondContent, frontDocumentFlagContent, frontDocumentSignatureContent, frontDocumentBioPhotoContent, frontDocumentGhostImageContent, backDocumentGeneralContent, backDocumentAssemblyContent, backDocumentICAOLogoContent, backDocumentChipContent, backDocumentBarcodeContent, backDocumentGuillocheContent, frontDocument, backDocument, holoDocument, faceDocument, frontDocumentGeneral, frontDocumentGenderNationaltiy, frontDocumentHoloFirst, frontDocumentHoloSecond, frontDocumentGuillocheFirst, frontDocumentGuillocheSecond, frontDocumentFlag, frontDocumentSignature, frontDocumentBioPhoto, frontDocumentGhostImage, backDocumentGeneral, backDocumentAssembly, backDocumentICAOLogo, backDocumentChip, backDocumentBarcode, backDocumentGuilloche, modifyDate, frontBirthDate, frontDocumentNo, frontExpireDate, identityType, identityNo, documentNo, name, surname, gender, birthDate, nationality, issuedBy, issuedDate, expireDate);
  }


  /**
   * Builds a multi-line string that lists every field by name, in declaration order, with one line
   * per field.
   */
  @Override
  public String toString() {
    // A single StringBuilder collects the whole output, so the many appends below do not create an
    // intermediate String each.
    StringBuilder sb = new StringBuilder();
    // Header line. The field lines below are indented four spaces under it, and the closing brace
    // sits at column zero.
    sb.append("class VerifyCallIDDocModel {\n");
    
    // Each line is four spaces, the field name, a colon, a space and the value from
    // toIndentedString, so an unset field prints as uid: null.
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    sessionUId: ").append(toIndentedString(sessionUId)).append("\n");
    sb.append("    dateTime: ").append(toIndentedString(dateTime)).append("\n");
    sb.append("    frontDocumentUId: ").append(toIndentedString(frontDocumentUId)).append("\n");
    sb.append("    backDocumentUId: ").append(toIndentedString(backDocumentUId)).append("\n");
    sb.append("    holoDocumentUId: ").append(toIndentedString(holoDocumentUId)).append("\n");
    sb.append("    faceDocumentUId: ").append(toIndentedString(faceDocumentUId)).append("\n");
    sb.append("    frontDocumentGeneralUId: ").append(toIndentedString(frontDocumentGeneralUId)).append("\n");
    sb.append("    frontDocumentGenderNationaltiyUId: ").append(toIndentedString(frontDocumentGenderNationaltiyUId)).append("\n");
    sb.append("    frontDocumentHoloFirstUId: ").append(toIndentedString(frontDocumentHoloFirstUId)).append("\n");
    sb.append("    frontDocumentHoloSecondUId: ").append(toIndentedString(frontDocumentHoloSecondUId)).append("\n");
    sb.append("    frontDocumentGuillocheFirstUId: ").append(toIndentedString(frontDocumentGuillocheFirstUId)).append("\n");
    sb.append("    frontDocumentGuillocheSecondUId: ").append(toIndentedString(frontDocumentGuillocheSecondUId)).append("\n");
    sb.append("    frontDocumentFlagUId: ").append(toIndentedString(frontDocumentFlagUId)).append("\n");
    sb.append("    frontDocumentSignatureUId: ").append(toIndentedString(frontDocumentSignatureUId)).append("\n");
    sb.append("    frontDocumentBioPhotoUId: ").append(toIndentedString(frontDocumentBioPhotoUId)).append("\n");
    sb.append("    frontDocumentGhostImageUId: ").append(toIndentedString(frontDocumentGhostImageUId)).append("\n");
    sb.append("    backDocumentGeneralUId: ").append(toIndentedString(backDocumentGeneralUId)).append("\n");
    sb.append("    backDocumentAssemblyUId: ").append(toIndentedString(backDocumentAssemblyUId)).append("\n");
    sb.append("    backDocumentICAOLogoUId: ").append(toIndentedString(backDocumentICAOLogoUId)).append("\n");
    sb.append("    backDocumentChipUId: ").append(toIndentedString(backDocumentChipUId)).append("\n");
    sb.append("    backDocumentBarcodeUId: ").append(toIndentedString(backDocumentBarcodeUId)).append("\n");
    sb.append("    backDocumentGuillocheUId: ").append(toIndentedString(backDocumentGuillocheUId)).append("\n");
    // Scores print through Double.toString, for example 0.5 or NaN, or as null when unset.
    sb.append("    frontDocumentGeneralScore: ").append(toIndentedString(frontDocumentGeneralScore)).append("\n");
    sb.append("    frontDocumentGenderNationaltiyScore: ").append(toIndentedString(frontDocumentGenderNationaltiyScore)).append("\n");
    sb.append("    frontDocumentHoloFirstScore: ").append(toIndentedString(frontDocumentHoloFirstScore)).append("\n");
    sb.append("    frontDocumentHoloSecondScore: ").append(toIndentedString(frontDocumentHoloSecondScore)).append("\n");
    sb.append("    frontDocumentGuillocheFirstScore: ").append(toIndentedString(frontDocumentGuillocheFirstScore)).append("\n");
    sb.append("    frontDocumentGuillocheSecondScore: ").append(toIndentedString(frontDocumentGuillocheSecondScore)).append("\n");
    sb.append("    frontDocumentFlagScore: ").append(toIndentedString(frontDocumentFlagScore)).append("\n");
    sb.append("    frontDocumentSignatureScore: ").append(toIndentedString(frontDocumentSignatureScore)).append("\n");
    sb.append("    frontDocumentBioPhotoScore: ").append(toIndentedString(frontDocumentBioPhotoScore)).append("\n");
    sb.append("    frontDocumentGhostImageScore: ").append(toIndentedString(frontDocumentGhostImageScore)).append("\n");
    sb.append("    backDocumentGeneralScore: ").append(toIndentedString(backDocumentGeneralScore)).append("\n");
    sb.append("    backDocumentAssemblyScore: ").append(toIndentedString(backDocumentAssemblyScore)).append("\n");
    sb.append("    backDocumentICAOLogoScore: ").append(toIndentedString(backDocumentICAOLogoScore)).append("\n");
    sb.append("    backDocumentChipScore: ").append(toIndentedString(backDocumentChipScore)).append("\n");
    sb.append("    backDocumentBarcodeScore: ").append(toIndentedString(backDocumentBarcodeScore)).append("\n");
    sb.append("    backDocumentGuillocheScore: ").append(toIndentedString(backDocumentGuillocheScore)).append("\n");
    // Boolean fields print as true, false or null.
    sb.append("    isValid: ").append(toIndentedString(isValid)).append("\n");
    sb.append("    isValidIdentityNo: ").append(toIndentedString(isValidIdentityNo)).append("\n");
    sb.append("    isValidNameSurname: ").append(toIndentedString(isValidNameSurname)).append("\n");
    sb.append("    isValidGender: ").append(toIndentedString(isValidGender)).append("\n");
    sb.append("    isValidBirthDate: ").append(toIndentedString(isValidBirthDate)).append("\n");
    sb.append("    isValidDocumentNo: ").append(toIndentedString(isValidDocumentNo)).append("\n");
    sb.append("    isValidNationality: ").append(toIndentedString(isValidNationality)).append("\n");
    sb.append("    isValidExpireDate: ").append(toIndentedString(isValidExpireDate)).append("\n");
    sb.append("    idIssuer: ").append(toIndentedString(idIssuer)).append("\n");
    sb.append("    externalData1: ").append(toIndentedString(externalData1)).append("\n");
    sb.append("    externalData2: ").append(toIndentedString(externalData2)).append("\n");
    sb.append("    barcodeIdentityNo: ").append(toIndentedString(barcodeIdentityNo)).append("\n");
    sb.append("    isValidBarcodeIdentityNo: ").append(toIndentedString(isValidBarcodeIdentityNo)).append("\n");
    sb.append("    birthDateCheckDigit: ").append(toIndentedString(birthDateCheckDigit)).append("\n");
    sb.append("    documentNoCheckDigit: ").append(toIndentedString(documentNoCheckDigit)).append("\n");
    sb.append("    expireDateCheckDigit: ").append(toIndentedString(expireDateCheckDigit)).append("\n");
    sb.append("    mrzInfo: ").append(toIndentedString(mrzInfo)).append("\n");
    // Content strings print in full. Any newline inside them is followed by four extra spaces, so
    // continuation lines sit under the field.
    sb.append("    frontDocumentContent: ").append(toIndentedString(frontDocumentContent)).append("\n");
    sb.append("    backDocumentContent: ").append(toIndentedString(backDocumentContent)).append("\n");
    sb.append("    holoDocumentContent: ").append(toIndentedString(holoDocumentContent)).append("\n");
    sb.append("    faceDocumentContent: ").append(toIndentedString(faceDocumentContent)).append("\n");
    sb.append("    frontDocumentGeneralContent: ").append(toIndentedString(frontDocumentGeneralContent)).append("\n");
    sb.append("    frontDocumentGenderNationaltiyContent: ").append(toIndentedString(frontDocumentGenderNationaltiyContent)).append("\n");
    sb.append("    frontDocumentHoloFirstContent: ").append(toIndentedString(frontDocumentHoloFirstContent)).append("\n");
    sb.append("    frontDocumentHoloSecondContent: ").append(toIndentedString(frontDocumentHoloSecondContent)).append("\n");
    sb.append("    frontDocumentGuillocheFirstContent: ").append(toIndentedString(frontDocumentGuillocheFirstContent)).append("\n");
    sb.append("    frontDocumentGuillocheSecondContent: ").append(toIndentedString(frontDocumentGuillocheSecondContent)).append("\n");
    sb.append("    frontDocumentFlagContent: ").append(toIndentedString(frontDocumentFlagContent)).append("\n");
    sb.append("    frontDocumentSignatureContent: ").append(toIndentedString(frontDocumentSignatureContent)).append("\n");
    sb.append("    frontDocumentBioPhotoContent: ").append(toIndentedString(frontDocumentBioPhotoContent)).append("\n");
    sb.append("    frontDocumentGhostImageContent: ").append(toIndentedString(frontDocumentGhostImageContent)).append("\n");
    sb.append("    backDocumentGeneralContent: ").append(toIndentedString(backDocumentGeneralContent)).append("\n");
    sb.append("    backDocumentAssemblyContent: ").append(toIndentedString(backDocumentAssemblyContent)).append("\n");
    sb.append("    backDocumentICAOLogoContent: ").append(toIndentedString(backDocumentICAOLogoContent)).append("\n");
    sb.append("    backDocumentChipContent: ").append(toIndentedString(backDocumentChipContent)).append("\n");
    sb.append("    backDocumentBarcodeContent: ").append(toIndentedString(backDocumentBarcodeContent)).append("\n");
    sb.append("    backDocumentGuillocheContent: ").append(toIndentedString(backDocumentGuillocheContent)).append("\n");
    // Nested models print through their own toString. A multi-line result is shifted four spaces
    // by toIndentedString, so its inner lines appear deeper than this object's own field lines.
    sb.append("    frontDocument: ").append(toIndentedString(frontDocument)).append("\n");
    sb.append("    backDocument: ").append(toIndentedString(backDocument)).append("\n");
    sb.append("    holoDocument: ").append(toIndentedString(holoDocument)).append("\n");
    sb.append("    faceDocument: ").append(toIndentedString(faceDocument)).append("\n");
    sb.append("    frontDocumentGeneral: ").append(toIndentedString(frontDocumentGeneral)).append("\n");
    sb.append("    frontDocumentGenderNationaltiy: ").append(toIndentedString(frontDocumentGenderNationaltiy)).append("\n");
    sb.append("    frontDocumentHoloFirst: ").append(toIndentedString(frontDocumentHoloFirst)).append("\n");
    sb.append("    frontDocumentHoloSecond: ").append(toIndentedString(frontDocumentHoloSecond)).append("\n");
    sb.append("    frontDocumentGuillocheFirst: ").append(toIndentedString(frontDocumentGuillocheFirst)).append("\n");
    sb.append("    frontDocumentGuillocheSecond: ").append(toIndentedString(frontDocumentGuillocheSecond)).append("\n");
    sb.append("    frontDocumentFlag: ").append(toIndentedString(frontDocumentFlag)).append("\n");
    sb.append("    frontDocumentSignature: ").append(toIndentedString(frontDocumentSignature)).append("\n");
    sb.append("    frontDocumentBioPhoto: ").append(toIndentedString(frontDocumentBioPhoto)).append("\n");
    sb.append("    frontDocumentGhostImage: ").append(toIndentedString(frontDocumentGhostImage)).append("\n");
    sb.append("    backDocumentGeneral: ").append(toIndentedString(backDocumentGeneral)).append("\n");
    sb.append("    backDocumentAssembly: ").append(toIndentedString(backDocumentAssembly)).append("\n");
    sb.append("    backDocumentICAOLogo: ").append(toIndentedString(backDocumentICAOLogo)).append("\n");
    sb.append("    backDocumentChip: ").append(toIndentedString(backDocumentChip)).append("\n");
    sb.append("    backDocumentBarcode: ").append(toIndentedString(backDocumentBarcode)).append("\n");
    sb.append("    backDocumentGuilloche: ").append(toIndentedString(backDocumentGuilloche)).append("\n");
    // modifyDate prints through OffsetDateTime.toString, or as null when unset.
    sb.append("    modifyDate: ").append(toIndentedString(modifyDate)).append("\n");
    sb.append("    frontBirthDate: ").append(toIndentedString(frontBirthDate)).append("\n");
    sb.append("    frontDocumentNo: ").append(toIndentedString(frontDocumentNo)).append("\n");
    sb.append("    frontExpireDate: ").append(toIndentedString(frontExpireDate)).append("\n");
    sb.append("    identityType: ").append(toIndentedString(identityType)).append("\n");
    sb.append("    identityNo: ").append(toIndentedString(identityNo)).append("\n");
    sb.append("    documentNo: ").append(toIndentedString(documentNo)).append("\n");
    // Personal values such as name, surname and identityNo appear as plain text in this output, so
    // wherever the string is sent receives them too.
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    surname: ").append(toIndentedString(surname)).append("\n");
    sb.append("    gender: ").append(toIndentedString(gender)).append("\n");
    sb.append("    birthDate: ").append(toIndentedString(birthDate)).append("\n");
    sb.append("    nationality: ").append(toIndentedString(nationality)).append("\n");
    sb.append("    issuedBy: ").append(toIndentedString(issuedBy)).append("\n");
    sb.append("    issuedDate: ").append(toIndentedString(issuedDate)).append("\n");
    sb.append("    expireDate: ").append(toIndentedString(expireDate)).append("\n");
    // The closing brace is added without indent. When this object is printed as a field of another
    // such object, toIndentedString shifts this brace by four spaces.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // The null check comes first because calling toString on a null reference would throw; the
    // literal text null is returned instead.
    if (o == null) {
      return "null";
    }
    // Every newline in the value's text gains four spaces after it, so a value whose text is a,
    // newline, b becomes a, newline, four spaces, b. The first line is left as is because the
    // caller has already written the field name and indent before it.
    return o.toString().replace("\n", "\n    ");
  }

}
