/*
 * Holds the request body for adding a document record: 20 string content hashes (four whole-image
 * ones, ten for front-side details, six for back-side details), plus Id, UId, Code and a nested
 * VerifyCallIDDocModel under Data. Gson maps each field to the JSON key in its @SerializedName,
 * and @Schema adds API metadata to the getters. Each property has a chaining method that returns
 * this, a getter and a void setter, and all three touch the same field, so the last write wins.
 * equals, hashCode and toString all cover the same 24 fields. Nothing checks the values, so any of
 * them may be null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;
import java.util.UUID;

/**
 * VerifyCallIDDocAddRequest
 */

public class VerifyCallIDDocAddRequest {
  @SerializedName("FrontDocumentContentHash")
  private String frontDocumentContentHash = null;

  /**
   * Second of the four whole-image hashes. Its key, like the others, must match the incoming JSON
   * exactly, or Gson leaves the field null without reporting an error.
   */
  @SerializedName("BackDocumentContentHash")
  private String backDocumentContentHash = null;

  @SerializedName("HoloDocumentContentHash")
  private String holoDocumentContentHash = null;

  /**
   * Last of the four whole-image hashes. The fields that follow break the front and back sides
   * into separate regions, each with its own hash string.
   */
  @SerializedName("FaceDocumentContentHash")
  private String faceDocumentContentHash = null;

  /**
   * First of the ten front-side region hashes, running down to FrontDocumentGhostImageContentHash.
   * Each one is an independent String with no format check, so an empty or malformed value is
   * stored and sent as given.
   */
  @SerializedName("FrontDocumentGeneralContentHash")
  private String frontDocumentGeneralContentHash = null;

  /**
   * The Java field name and the JSON key use the same spelling here. The accessors below follow
   * the field name, so any rename has to be made in the field, getter, setter, chaining method,
   * equals, hashCode and toString together.
   */
  @SerializedName("FrontDocumentGenderNationaltiyContentHash")
  private String frontDocumentGenderNationaltiyContentHash = null;

  @SerializedName("FrontDocumentHoloFirstContentHash")
  private String frontDocumentHoloFirstContentHash = null;

  @SerializedName("FrontDocumentHoloSecondContentHash")
  private String frontDocumentHoloSecondContentHash = null;

  @SerializedName("FrontDocumentGuillocheFirstContentHash")
  private String frontDocumentGuillocheFirstContentHash = null;

  @SerializedName("FrontDocumentGuillocheSecondContentHash")
  private String frontDocumentGuillocheSecondContentHash = null;

  @SerializedName("FrontDocumentFlagContentHash")
  private String frontDocumentFlagContentHash = null;

  @SerializedName("FrontDocumentSignatureContentHash")
  private String frontDocumentSignatureContentHash = null;

  @SerializedName("FrontDocumentBioPhotoContentHash")
  private String frontDocumentBioPhotoContentHash = null;

  @SerializedName("FrontDocumentGhostImageContentHash")
  private String frontDocumentGhostImageContentHash = null;

  /**
   * First of the six back-side region hashes, which run down to BackDocumentGuillocheContentHash.
   * Like the front-side group, they are plain optional strings.
   */
  @SerializedName("BackDocumentGeneralContentHash")
  private String backDocumentGeneralContentHash = null;

  @SerializedName("BackDocumentAssemblyContentHash")
  private String backDocumentAssemblyContentHash = null;

  @SerializedName("BackDocumentICAOLogoContentHash")
  private String backDocumentICAOLogoContentHash = null;

  @SerializedName("BackDocumentChipContentHash")
  private String backDocumentChipContentHash = null;

  @SerializedName("BackDocumentBarcodeContentHash")
  private String backDocumentBarcodeContentHash = null;

  @SerializedName("BackDocumentGuillocheContentHash")
  private String backDocumentGuillocheContentHash = null;

  /**
   * Boxed Long rather than long, so an unset Id stays null and is left out of the output instead
   * of being sent as 0.
   */
  @SerializedName("Id")
  private Long id = null;

  /**
   * Gson has a built-in UUID adapter that writes the value as its standard hyphenated text and
   * parses it back with UUID.fromString. A malformed UId string in incoming JSON therefore fails
   * during parsing, not later.
   */
  @SerializedName("UId")
  private UUID uid = null;

  @SerializedName("Code")
  private String code = null;

  /**
   * Nested object that Gson serializes recursively as a JSON object under "Data". The getter's
   * schema marks it required, but this class does not enforce that, and a request built without it
   * simply carries null.
   */
  @SerializedName("Data")
  private VerifyCallIDDocModel data = null;

  /**
   * Chaining form of the setter: it stores the value and returns this instance, so calls can be
   * strung together, e.g. new
   * VerifyCallIDDocAddRequest().frontDocumentContentHash("h1").backDocumentContentHash("h2") fills
   * both fields on one object. Passing null clears the field.
   */
  public VerifyCallIDDocAddRequest frontDocumentContentHash(String frontDocumentContentHash) {
    this.frontDocumentContentHash = frontDocumentContentHash;
    return this;
  }

   /**
   * Get frontDocumentContentHash
   * @return frontDocumentContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentContentHash() {
    return frontDocumentContentHash;
  }

  /**
   * Void counterpart of the chaining method above. It writes the same field, so mixing the two
   * styles on one object just keeps whichever call ran last.
   */
  public void setFrontDocumentContentHash(String frontDocumentContentHash) {
    this.frontDocumentContentHash = frontDocumentContentHash;
  }

  public VerifyCallIDDocAddRequest backDocumentContentHash(String backDocumentContentHash) {
    this.backDocumentContentHash = backDocumentContentHash;
    return this;
  }

   /**
   * Get backDocumentContentHash
   * @return backDocumentContentHash
  **/
  @Schema(description = "")
  public String getBackDocumentContentHash() {
    return backDocumentContentHash;
  }

  public void setBackDocumentContentHash(String backDocumentContentHash) {
    this.backDocumentContentHash = backDocumentContentHash;
  }

  public VerifyCallIDDocAddRequest holoDocumentContentHash(String holoDocumentContentHash) {
    this.holoDocumentContentHash = holoDocumentContentHash;
    return this;
  }

   /**
   * Get holoDocumentContentHash
   * @return holoDocumentContentHash
  **/
  @Schema(description = "")
  public String getHoloDocumentContentHash() {
    return holoDocumentContentHash;
  }

  public void setHoloDocumentContentHash(String holoDocumentContentHash) {
    this.holoDocumentContentHash = holoDocumentContentHash;
  }

  /**
   * The face hash sits with the other three whole-image hashes rather than in the front or back
   * groups. It is set the same way and has no link to any other field.
   */
  public VerifyCallIDDocAddRequest faceDocumentContentHash(String faceDocumentContentHash) {
    this.faceDocumentContentHash = faceDocumentContentHash;
    return this;
  }

   /**
   * Get faceDocumentContentHash
   * @return faceDocumentContentHash
  **/
  @Schema(description = "")
  public String getFaceDocumentContentHash() {
    return faceDocumentContentHash;
  }

  public void setFaceDocumentContentHash(String faceDocumentContentHash) {
    this.faceDocumentContentHash = faceDocumentContentHash;
  }

  public VerifyCallIDDocAddRequest frontDocumentGeneralContentHash(String frontDocumentGeneralContentHash) {
    this.frontDocumentGeneralContentHash = frontDocumentGeneralContentHash;
    return this;
  }

   /**
   * Get frontDocumentGeneralContentHash
   * @return frontDocumentGeneralContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentGeneralContentHash() {
    return frontDocumentGeneralContentHash;
  }

  public void setFrontDocumentGeneralContentHash(String frontDocumentGeneralContentHash) {
    this.frontDocumentGeneralContentHash = frontDocumentGeneralContentHash;
  }

  /**
   * Chaining setter for the gender/nationality region hash. The method name repeats the field and
   * JSON key spelling exactly, so callers must use that spelling to reach this property.
   */
  public VerifyCallIDDocAddRequest frontDocumentGenderNationaltiyContentHash(String frontDocumentGenderNationaltiyContentHash) {
    this.frontDocumentGenderNationaltiyContentHash = frontDocumentGenderNationaltiyContentHash;
    return this;
  }

   /**
   * Get frontDocumentGenderNationaltiyContentHash
   * @return frontDocumentGenderNationaltiyContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentGenderNationaltiyContentHash() {
    return frontDocumentGenderNationaltiyContentHash;
  }

  public void setFrontDocumentGenderNationaltiyContentHash(String frontDocumentGenderNationaltiyContentHash) {
    this.frontDocumentGenderNationaltiyContentHash = frontDocumentGenderNationaltiyContentHash;
  }

  public VerifyCallIDDocAddRequest frontDocumentHoloFirstContentHash(String frontDocumentHoloFirstContentHash) {
    this.frontDocumentHoloFirstContentHash = frontDocumentHoloFirstContentHash;
    return this;
  }

   /**
   * Get frontDocumentHoloFirstContentHash
   * @return frontDocumentHoloFirstContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentHoloFirstContentHash() {
    return frontDocumentHoloFirstContentHash;
  }

  public void setFrontDocumentHoloFirstContentHash(String frontDocumentHoloFirstContentHash) {
    this.frontDocumentHoloFirstContentHash = frontDocumentHoloFirstContentHash;
  }

  public VerifyCallIDDocAddRequest frontDocumentHoloSecondContentHash(String frontDocumentHoloSecondContentHash) {
    this.frontDocumentHoloSecondContentHash = frontDocumentHoloSecondContentHash;
    return this;
  }

   /**
   * Get frontDocumentHoloSecondContentHash
   * @return frontDocumentHoloSecondContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentHoloSecondContentHash() {
    return frontDocumentHoloSecondContentHash;
  }

  public void setFrontDocumentHoloSecondContentHash(String frontDocumentHoloSecondContentHash) {
    this.frontDocumentHoloSecondContentHash = frontDocumentHoloSecondContentHash;
  }

  public VerifyCallIDDocAddRequest frontDocumentGuillocheFirstContentHash(String frontDocumentGuillocheFirstContentHash) {
    this.frontDocumentGuillocheFirstContentHash = frontDocumentGuillocheFirstContentHash;
    return this;
  }

   /**
   * Get frontDocumentGuillocheFirstContentHash
   * @return frontDocumentGuillocheFirstContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentGuillocheFirstContentHash() {
    return frontDocumentGuillocheFirstContentHash;
  }

  public void setFrontDocumentGuillocheFirstContentHash(String frontDocumentGuillocheFirstContentHash) {
    this.frontDocumentGuillocheFirstContentHash = frontDocumentGuillocheFirstContentHash;
  }

  public VerifyCallIDDocAddRequest frontDocumentGuillocheSecondContentHash(String frontDocumentGuillocheSecondContentHash) {
    this.frontDocumentGuillocheSecondContentHash = frontDocumentGuillocheSecondContentHash;
    return this;
  }

   /**
   * Get frontDocumentGuillocheSecondContentHash
   * @return frontDocumentGuillocheSecondContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentGuillocheSecondContentHash() {
    return frontDocumentGuillocheSecondContentHash;
  }

  public void setFrontDocumentGuillocheSecondContentHash(String frontDocumentGuillocheSecondContentHash) {
    this.frontDocumentGuillocheSecondContentHash = frontDocumentGuillocheSecondContentHash;
  }

  public VerifyCallIDDocAddRequest frontDocumentFlagContentHash(String frontDocumentFlagContentHash) {
    this.frontDocumentFlagContentHash = frontDocumentFlagContentHash;
    return this;
  }

   /**
   * Get frontDocumentFlagContentHash
   * @return frontDocumentFlagContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentFlagContentHash() {
    return frontDocumentFlagContentHash;
  }

  public void setFrontDocumentFlagContentHash(String frontDocumentFlagContentHash) {
    this.frontDocumentFlagContentHash = frontDocumentFlagContentHash;
  }

  public VerifyCallIDDocAddRequest frontDocumentSignatureContentHash(String frontDocumentSignatureContentHash) {
    this.frontDocumentSignatureContentHash = frontDocumentSignatureContentHash;
    return this;
  }

   /**
   * Get frontDocumentSignatureContentHash
   * @return frontDocumentSignatureContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentSignatureContentHash() {
    return frontDocumentSignatureContentHash;
  }

  public void setFrontDocumentSignatureContentHash(String frontDocumentSignatureContentHash) {
    this.frontDocumentSignatureContentHash = frontDocumentSignatureContentHash;
  }

  public VerifyCallIDDocAddRequest frontDocumentBioPhotoContentHash(String frontDocumentBioPhotoContentHash) {
    this.frontDocumentBioPhotoContentHash = frontDocumentBioPhotoContentHash;
    return this;
  }

   /**
   * Get frontDocumentBioPhotoContentHash
   * @return frontDocumentBioPhotoContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentBioPhotoContentHash() {
    return frontDocumentBioPhotoContentHash;
  }

  public void setFrontDocumentBioPhotoContentHash(String frontDocumentBioPhotoContentHash) {
    this.frontDocumentBioPhotoContentHash = frontDocumentBioPhotoContentHash;
  }

  public VerifyCallIDDocAddRequest frontDocumentGhostImageContentHash(String frontDocumentGhostImageContentHash) {
    this.frontDocumentGhostImageContentHash = frontDocumentGhostImageContentHash;
    return this;
  }

   /**
   * Get frontDocumentGhostImageContentHash
   * @return frontDocumentGhostImageContentHash
  **/
  @Schema(description = "")
  public String getFrontDocumentGhostImageContentHash() {
    return frontDocumentGhostImageContentHash;
  }

  public void setFrontDocumentGhostImageContentHash(String frontDocumentGhostImageContentHash) {
    this.frontDocumentGhostImageContentHash = frontDocumentGhostImageContentHash;
  }

  /**
   * Start of the back-side region setters. Each stores its argument without checking it, and
   * nothing links a back-side hash to the matching front-side or whole-image hash.
   */
  public VerifyCallIDDocAddRequest backDocumentGeneralContentHash(String backDocumentGeneralContentHash) {
    this.backDocumentGeneralContentHash = backDocumentGeneralContentHash;
    return this;
  }

   /**
   * Get backDocumentGeneralContentHash
   * @return backDocumentGeneralContentHash
  **/
  @Schema(description = "")
  public String getBackDocumentGeneralContentHash() {
    return backDocumentGeneralContentHash;
  }

  public void setBackDocumentGeneralContentHash(String backDocumentGeneralContentHash) {
    this.backDocumentGeneralContentHash = backDocumentGeneralContentHash;
  }

  public VerifyCallIDDocAddRequest backDocumentAssemblyContentHash(String backDocumentAssemblyContentHash) {
    this.backDocumentAssemblyContentHash = backDocumentAssemblyContentHash;
    return this;
  }

   /**
   * Get backDocumentAssemblyContentHash
   * @return backDocumentAssemblyContentHash
  **/
  @Schema(description = "")
  public String getBackDocumentAssemblyContentHash() {
    return backDocumentAssemblyContentHash;
  }

  public void setBackDocumentAssemblyContentHash(String backDocumentAssemblyContentHash) {
    this.backDocumentAssemblyContentHash = backDocumentAssemblyContentHash;
  }

  public VerifyCallIDDocAddRequest backDocumentICAOLogoContentHash(String backDocumentICAOLogoContentHash) {
    this.backDocumentICAOLogoContentHash = backDocumentICAOLogoContentHash;
    return this;
  }

   /**
   * Get backDocumentICAOLogoContentHash
   * @return backDocumentICAOLogoContentHash
  **/
  @Schema(description = "")
  public String getBackDocumentICAOLogoContentHash() {
    return backDocumentICAOLogoContentHash;
  }

  public void setBackDocumentICAOLogoContentHash(String backDocumentICAOLogoContentHash) {
    this.backDocumentICAOLogoContentHash = backDocumentICAOLogoContentHash;
  }

  public VerifyCallIDDocAddRequest backDocumentChipContentHash(String backDocumentChipContentHash) {
    this.backDocumentChipContentHash = backDocumentChipContentHash;
    return this;
  }

   /**
   * Get backDocumentChipContentHash
   * @return backDocumentChipContentHash
  **/
  @Schema(description = "")
  public String getBackDocumentChipContentHash() {
    return backDocumentChipContentHash;
  }

  public void setBackDocumentChipContentHash(String backDocumentChipContentHash) {
    this.backDocumentChipContentHash = backDocumentChipContentHash;
  }

  public VerifyCallIDDocAddRequest backDocumentBarcodeContentHash(String backDocumentBarcodeContentHash) {
    this.backDocumentBarcodeContentHash = backDocumentBarcodeContentHash;
    return this;
  }

   /**
   * Get backDocumentBarcodeContentHash
   * @return backDocumentBarcodeContentHash
  **/
  @Schema(description = "")
  public String getBackDocumentBarcodeContentHash() {
    return backDocumentBarcodeContentHash;
  }

  public void setBackDocumentBarcodeContentHash(String backDocumentBarcodeContentHash) {
    this.backDocumentBarcodeContentHash = backDocumentBarcodeContentHash;
  }

  public VerifyCallIDDocAddRequest backDocumentGuillocheContentHash(String backDocumentGuillocheContentHash) {
    this.backDocumentGuillocheContentHash = backDocumentGuillocheContentHash;
    return this;
  }

   /**
   * Get backDocumentGuillocheContentHash
   * @return backDocumentGuillocheContentHash
  **/
  @Schema(description = "")
  public String getBackDocumentGuillocheContentHash() {
    return backDocumentGuillocheContentHash;
  }

  public void setBackDocumentGuillocheContentHash(String backDocumentGuillocheContentHash) {
    this.backDocumentGuillocheContentHash = backDocumentGuillocheContentHash;
  }

  /**
   * Stores the Id as given. Null is accepted and means "no Id", and no range check is made, so
   * zero or negative values are kept as they are.
   */
  public VerifyCallIDDocAddRequest id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * Id
   * @return id
  **/
  @Schema(description = "Id")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Stores the UId reference. UUID is immutable, so sharing it with the caller has no side
   * effects.
   */
  public VerifyCallIDDocAddRequest uid(UUID uid) {
    this.uid = uid;
    return this;
  }

   /**
   * UId
   * @return uid
  **/
  @Schema(description = "UId")
  public UUID getUid() {
    return uid;
  }

  public void setUid(UUID uid) {
    this.uid = uid;
  }

  /**
   * Stores the Code string unchanged. An empty string is kept as an empty string and serialized as
   * "", unlike null, which is omitted.
   */
  public VerifyCallIDDocAddRequest code(String code) {
    this.code = code;
    return this;
  }

   /**
   * Code
   * @return code
  **/
  @Schema(description = "Code")
  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  /**
   * Keeps the caller's VerifyCallIDDocModel reference rather than a copy, so later changes made
   * through that object show up in this request and in its equals, hashCode and toString results.
   */
  public VerifyCallIDDocAddRequest data(VerifyCallIDDocModel data) {
    this.data = data;
    return this;
  }

   /**
   * Get data
   * @return data
  **/
  @Schema(required = true, description = "")
  public VerifyCallIDDocModel getData() {
    // Returns the stored reference itself, so changes made through the returned object change this
    // request too.
    return data;
  }

  public void setData(VerifyCallIDDocModel data) {
    this.data = data;
  }


  /**
   * Two requests are equal when they are the same class and all 24 fields are equal, comparing the
   * nested Data object through its own equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: the same instance is always equal to itself, and the field comparisons
    // are skipped.
    if (this == o) {
      return true;
    }
    // Null is never equal. Comparing getClass() rather than using instanceof means an instance of
    // any subclass is never equal to a plain VerifyCallIDDocAddRequest, even with identical field
    // values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VerifyCallIDDocAddRequest verifyCallIDDocAddRequest = (VerifyCallIDDocAddRequest) o;
    // Objects.equals treats two nulls as equal and a null against a non-null as unequal, so two
    // freshly built requests with nothing set compare equal. The && chain stops at the first field
    // that differs, and Data is checked last.
    return Objects.equals(this.frontDocumentContentHash, verifyCallIDDocAddRequest.frontDocumentContentHash) &&
        Objects.equals(this.backDocumentContentHash, verifyCallIDDocAddRequest.backDocumentContentHash) &&
        Objects.equals(this.holoDocumentContentHash, verifyCallIDDocAddRequest.holoDocumentContentHash) &&
        Objects.equals(this.faceDocumentContentHash, verifyCallIDDocAddRequest.faceDocumentContentHash) &&
        Objects.equals(this.frontDocumentGeneralContentHash, verifyCallIDDocAddRequest.frontDocumentGeneralContentHash) &&
        Objects.equals(this.frontDocumentGenderNationaltiyContentHash, verifyCallIDDocAddRequest.frontDocumentGenderNationaltiyContentHash) &&
        Objects.equals(this.frontDocumentHoloFirstContentHash, verifyCallIDDocAddRequest.frontDocumentHoloFirstContentHash) &&
        Objects.equals(this.frontDocumentHoloSecondContentHash, verifyCallIDDocAddRequest.frontDocumentHoloSecondContentHash) &&
        Objects.equals(this.frontDocumentGuillocheFirstContentHash, verifyCallIDDocAddRequest.frontDocumentGuillocheFirstContentHash) &&
        Objects.equals(this.frontDocumentGuillocheSecondContentHash, verifyCallIDDocAddRequest.frontDocumentGuillocheSecondContentHash) &&
        Objects.equals(this.frontDocumentFlagContentHash, verifyCallIDDocAddRequest.frontDocumentFlagContentHash) &&
        Objects.equals(this.frontDocumentSignatureContentHash, verifyCallIDDocAddRequest.frontDocumentSignatureContentHash) &&
        Objects.equals(this.frontDocumentBioPhotoContentHash, verifyCallIDDocAddRequest.frontDocumentBioPhotoContentHash) &&
        Objects.equals(this.frontDocumentGhostImageContentHash, verifyCallIDDocAddRequest.frontDocumentGhostImageContentHash) &&
        Objects.equals(this.backDocumentGeneralContentHash, verifyCallIDDocAddRequest.backDocumentGeneralContentHash) &&
        Objects.equals(this.backDocumentAssemblyContentHash, verifyCallIDDocAddRequest.backDocumentAssemblyContentHash) &&
        Objects.equals(this.backDocumentICAOLogoContentHash, verifyCallIDDocAddRequest.backDocumentICAOLogoContentHash) &&
        Objects.equals(this.backDocumentChipContentHash, verifyCallIDDocAddRequest.backDocumentChipContentHash) &&
        Objects.equals(this.backDocumentBarcodeContentHash, verifyCallIDDocAddRequest.backDocumentBarcodeContentHash) &&
        Objects.equals(this.backDocumentGuillocheContentHash, verifyCallIDDocAddRequest.backDocumentGuillocheContentHash) &&
        Objects.equals(this.id, verifyCallIDDocAddRequest.id) &&
        Objects.equals(this.uid, verifyCallIDDocAddRequest.uid) &&
        Objects.equals(this.code, verifyCallIDDocAddRequest.code) &&
        Objects.equals(this.data, verifyCallIDDocAddRequest.data);
  }

  /**
   * Built from the same 24 fields as equals, so equal requests always produce the same hash. Any
   * field added to or removed from equals must change here too, or that rule breaks.
   */
  @Override
  public int hashCode() {
    // Objects.hash puts the fields into an array and combines them as result = 31 * result +
    // fieldHash, starting from 1, with null contributing 0. Every field has a public setter, so
    // the hash changes after any set call. A request mutated while stored as a key in a HashMap or
    // HashSet can no longer be found there.
    return Objects.hash(frontDocumentContentHash, backDocumentContentHash, holoDocumentContentHash, faceDocumentContentHash, frontDocumentGeneralContentHash, frontDocumentGenderNationaltiyContentHash, frontDocumentHoloFirstContentHash, frontDocumentHoloSecondContentHash, frontDocumentGuillocheFirstContentHash, frontDocumentGuillocheSecondContentHash, frontDocumentFlagContentHash, frontDocumentSignatureContentHash, frontDocumentBioPhotoContentHash, frontDocumentGhostImageContentHash, backDocumentGeneralContentHash, backDocumentAssemblyContentHash, backDocumentICAOLogoContentHash, backDocumentChipContentHash, backDocumentBarcodeContentHash, backDocumentGuillocheContentHash, id, uid, code, data);
  }


  /**
   * Builds a readable multi-line dump: a header line, one "    name: value" line per field in
   * declaration order, then a closing brace. Every hash value is printed in full.
   */
  @Override
  public String toString() {
    // The whole text is built in one StringBuilder and turned into a String once at the end.
    StringBuilder sb = new StringBuilder();
    sb.append("class VerifyCallIDDocAddRequest {\n");
    
    // For example, a front hash of "abc" adds the line "    frontDocumentContentHash: abc"
    // followed by a newline. An unset field prints "null" instead of being left out.
    sb.append("    frontDocumentContentHash: ").append(toIndentedString(frontDocumentContentHash)).append("\n");
    sb.append("    backDocumentContentHash: ").append(toIndentedString(backDocumentContentHash)).append("\n");
    sb.append("    holoDocumentContentHash: ").append(toIndentedString(holoDocumentContentHash)).append("\n");
    sb.append("    faceDocumentContentHash: ").append(toIndentedString(faceDocumentContentHash)).append("\n");
    sb.append("    frontDocumentGeneralContentHash: ").append(toIndentedString(frontDocumentGeneralContentHash)).append("\n");
    sb.append("    frontDocumentGenderNationaltiyContentHash: ").append(toIndentedString(frontDocumentGenderNationaltiyContentHash)).append("\n");
    sb.append("    frontDocumentHoloFirstContentHash: ").append(toIndentedString(frontDocumentHoloFirstContentHash)).append("\n");
    sb.append("    frontDocumentHoloSecondContentHash: ").append(toIndentedString(frontDocumentHoloSecondContentHash)).append("\n");
    sb.append("    frontDocumentGuillocheFirstContentHash: ").append(toIndentedString(frontDocumentGuillocheFirstContentHash)).append("\n");
    sb.append("    frontDocumentGuillocheSecondContentHash: ").append(toIndentedString(frontDocumentGuillocheSecondContentHash)).append("\n");
    sb.append("    frontDocumentFlagContentHash: ").append(toIndentedString(frontDocumentFlagContentHash)).append("\n");
    sb.append("    frontDocumentSignatureContentHash: ").append(toIndentedString(frontDocumentSignatureContentHash)).append("\n");
    sb.append("    frontDocumentBioPhotoContentHash: ").append(toIndentedString(frontDocumentBioPhotoContentHash)).append("\n");
    sb.append("    frontDocumentGhostImageContentHash: ").append(toIndentedString(frontDocumentGhostImageContentHash)).append("\n");
    sb.append("    backDocumentGeneralContentHash: ").append(toIndentedString(backDocumentGeneralContentHash)).append("\n");
    sb.append("    backDocumentAssemblyContentHash: ").append(toIndentedString(backDocumentAssemblyContentHash)).append("\n");
    sb.append("    backDocumentICAOLogoContentHash: ").append(toIndentedString(backDocumentICAOLogoContentHash)).append("\n");
    sb.append("    backDocumentChipContentHash: ").append(toIndentedString(backDocumentChipContentHash)).append("\n");
    sb.append("    backDocumentBarcodeContentHash: ").append(toIndentedString(backDocumentBarcodeContentHash)).append("\n");
    sb.append("    backDocumentGuillocheContentHash: ").append(toIndentedString(backDocumentGuillocheContentHash)).append("\n");
    // Id and UId go through the same helper, so Long and UUID values print in their own toString
    // form, e.g. 42 or the hyphenated UUID text.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    // Data usually prints over several lines. The helper indents its later lines by four more
    // spaces, so the nested block lines up under the "data:" label.
    sb.append("    data: ").append(toIndentedString(data)).append("\n");
    // The closing brace has no trailing newline, so when this object is itself nested, the
    // enclosing toString controls what follows it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text "null" instead of calling toString on a null reference, which would throw a
    // NullPointerException. This lets every unset field be printed without its own check.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline, so only later lines are indented. The first line
    // follows the label the caller already appended. For example, "class M {\n    x: 1\n}" becomes
    // "class M {\n        x: 1\n    }". A string value that contains newlines gets the same extra
    // indent.
    return o.toString().replace("\n", "\n    ");
  }

}
