/*
 * Carries a signed request that wraps a VerifyCallIDDocAddRequest message and a MessageSignature
 * together with twenty separate string fields of document content, and Gson binds each field to
 * its own capitalised JSON key. Besides four general content keys, ten keys start with
 * FrontDocument and six start with BackDocument. Every field starts as null and can be set by a
 * chained method that returns this or by a void setter. equals, hashCode and toString each walk
 * all twenty-two fields in declaration order, so all three must be kept in step whenever a field
 * is added or removed.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class VerifySignedMessageCallIDDocAddRequest {
    /**
     * Each of these keys holds one plain string with no nesting; nothing in this class checks,
     * decodes or converts the string, so its format is entirely up to the caller.
     */
    @SerializedName("FrontDocumentContent")
    private String frontDocumentContent = null;
    @SerializedName("BackDocumentContent")
    private String backDocumentContent = null;
    @SerializedName("HoloDocumentContent")
    private String holoDocumentContent = null;
    @SerializedName("FaceDocumentContent")
    private String faceDocumentContent = null;
    @SerializedName("FrontDocumentGeneralContent")
    private String frontDocumentGeneralContent = null;
    /**
     * Gson reads and writes exactly this key string, so JSON that spells the key any other way
     * leaves this field null when parsed.
     */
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
    /**
     * Keys from here through BackDocumentGuillocheContent are the six back-side values, declared
     * in the same order that equals, hashCode and toString use.
     */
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
     * The message is a nested object, so Gson writes it under this key as a JSON object built from
     * its own annotated fields rather than as a string.
     */
    @SerializedName("Message")
    private VerifyCallIDDocAddRequest message = null;
    /**
     * The signature is kept as a separate object beside the message; nothing in this class checks
     * that it matches the message or any content field.
     */
    @SerializedName("Signature")
    private MessageSignature signature = null;

    /**
     * The chained form assigns the value and returns this instance, so a whole request can be
     * built in one expression, e.g. new
     * VerifySignedMessageCallIDDocAddRequest().frontDocumentContent(f).backDocumentContent(b).message(m).signature(s).
     */
    public VerifySignedMessageCallIDDocAddRequest frontDocumentContent(String frontDocumentContent) {
        this.frontDocumentContent = frontDocumentContent;
        return this;
    }

    /**
     * The Schema annotation carries only an empty description for OpenAPI documentation and does
     * not change how Gson reads or writes the field.
     */
    @Schema(description = "")
    public String getFrontDocumentContent() {
        return frontDocumentContent;
    }

    /**
     * The void setter has the same effect as the chained method but cannot be chained; passing
     * null returns the field to its starting state.
     */
    public void setFrontDocumentContent(String frontDocumentContent) {
        this.frontDocumentContent = frontDocumentContent;
    }

    public VerifySignedMessageCallIDDocAddRequest backDocumentContent(String backDocumentContent) {
        this.backDocumentContent = backDocumentContent;
        return this;
    }

    @Schema(description = "")
    public String getBackDocumentContent() {
        return backDocumentContent;
    }

    public void setBackDocumentContent(String backDocumentContent) {
        this.backDocumentContent = backDocumentContent;
    }

    public VerifySignedMessageCallIDDocAddRequest holoDocumentContent(String holoDocumentContent) {
        this.holoDocumentContent = holoDocumentContent;
        return this;
    }

    @Schema(description = "")
    public String getHoloDocumentContent() {
        return holoDocumentContent;
    }

    public void setHoloDocumentContent(String holoDocumentContent) {
        this.holoDocumentContent = holoDocumentContent;
    }

    /**
     * This field is separate from the faceDocumentContent in
     * VerifySignedMessageCallIDChipAddRequest, although both classes use the key
     * FaceDocumentContent.
     */
    public VerifySignedMessageCallIDDocAddRequest faceDocumentContent(String faceDocumentContent) {
        this.faceDocumentContent = faceDocumentContent;
        return this;
    }

    @Schema(description = "")
    public String getFaceDocumentContent() {
        return faceDocumentContent;
    }

    public void setFaceDocumentContent(String faceDocumentContent) {
        this.faceDocumentContent = faceDocumentContent;
    }

    /**
     * The ten front-side accessors that follow repeat the same three-method pattern; each chained
     * method and setter writes only its own field and leaves the others untouched.
     */
    public VerifySignedMessageCallIDDocAddRequest frontDocumentGeneralContent(String frontDocumentGeneralContent) {
        this.frontDocumentGeneralContent = frontDocumentGeneralContent;
        return this;
    }

    @Schema(description = "")
    public String getFrontDocumentGeneralContent() {
        return frontDocumentGeneralContent;
    }

    public void setFrontDocumentGeneralContent(String frontDocumentGeneralContent) {
        this.frontDocumentGeneralContent = frontDocumentGeneralContent;
    }

    public VerifySignedMessageCallIDDocAddRequest frontDocumentGenderNationaltiyContent(String frontDocumentGenderNationaltiyContent) {
        this.frontDocumentGenderNationaltiyContent = frontDocumentGenderNationaltiyContent;
        return this;
    }

    @Schema(description = "")
    public String getFrontDocumentGenderNationaltiyContent() {
        return frontDocumentGenderNationaltiyContent;
    }

    public void setFrontDocumentGenderNationaltiyContent(String frontDocumentGenderNationaltiyContent) {
        this.frontDocumentGenderNationaltiyContent = frontDocumentGenderNationaltiyContent;
    }

    /**
     * frontDocumentHoloFirstContent and frontDocumentHoloSecondContent are independent fields, so
     * setting one never copies to or clears the other.
     */
    public VerifySignedMessageCallIDDocAddRequest frontDocumentHoloFirstContent(String frontDocumentHoloFirstContent) {
        this.frontDocumentHoloFirstContent = frontDocumentHoloFirstContent;
        return this;
    }

    @Schema(description = "")
    public String getFrontDocumentHoloFirstContent() {
        return frontDocumentHoloFirstContent;
    }

    public void setFrontDocumentHoloFirstContent(String frontDocumentHoloFirstContent) {
        this.frontDocumentHoloFirstContent = frontDocumentHoloFirstContent;
    }

    public VerifySignedMessageCallIDDocAddRequest frontDocumentHoloSecondContent(String frontDocumentHoloSecondContent) {
        this.frontDocumentHoloSecondContent = frontDocumentHoloSecondContent;
        return this;
    }

    @Schema(description = "")
    public String getFrontDocumentHoloSecondContent() {
        return frontDocumentHoloSecondContent;
    }

    public void setFrontDocumentHoloSecondContent(String frontDocumentHoloSecondContent) {
        this.frontDocumentHoloSecondContent = frontDocumentHoloSecondContent;
    }

    public VerifySignedMessageCallIDDocAddRequest frontDocumentGuillocheFirstContent(String frontDocumentGuillocheFirstContent) {
        this.frontDocumentGuillocheFirstContent = frontDocumentGuillocheFirstContent;
        return this;
    }

    @Schema(description = "")
    public String getFrontDocumentGuillocheFirstContent() {
        return frontDocumentGuillocheFirstContent;
    }

    public void setFrontDocumentGuillocheFirstContent(String frontDocumentGuillocheFirstContent) {
        this.frontDocumentGuillocheFirstContent = frontDocumentGuillocheFirstContent;
    }

    public VerifySignedMessageCallIDDocAddRequest frontDocumentGuillocheSecondContent(String frontDocumentGuillocheSecondContent) {
        this.frontDocumentGuillocheSecondContent = frontDocumentGuillocheSecondContent;
        return this;
    }

    @Schema(description = "")
    public String getFrontDocumentGuillocheSecondContent() {
        return frontDocumentGuillocheSecondContent;
    }

    public void setFrontDocumentGuillocheSecondContent(String frontDocumentGuillocheSecondContent) {
        this.frontDocumentGuillocheSecondContent = frontDocumentGuillocheSecondContent;
    }

    public VerifySignedMessageCallIDDocAddRequest frontDocumentFlagContent(String frontDocumentFlagContent) {
        this.frontDocumentFlagContent = frontDocumentFlagContent;
        return this;
    }

    @Schema(description = "")
    public String getFrontDocumentFlagContent() {
        return frontDocumentFlagContent;
    }

    public void setFrontDocumentFlagContent(String frontDocumentFlagContent) {
        this.frontDocumentFlagContent = frontDocumentFlagContent;
    }

    public VerifySignedMessageCallIDDocAddRequest frontDocumentSignatureContent(String frontDocumentSignatureContent) {
        this.frontDocumentSignatureContent = frontDocumentSignatureContent;
        return this;
    }

    @Schema(description = "")
    public String getFrontDocumentSignatureContent() {
        return frontDocumentSignatureContent;
    }

    public void setFrontDocumentSignatureContent(String frontDocumentSignatureContent) {
        this.frontDocumentSignatureContent = frontDocumentSignatureContent;
    }

    public VerifySignedMessageCallIDDocAddRequest frontDocumentBioPhotoContent(String frontDocumentBioPhotoContent) {
        this.frontDocumentBioPhotoContent = frontDocumentBioPhotoContent;
        return this;
    }

    @Schema(description = "")
    public String getFrontDocumentBioPhotoContent() {
        return frontDocumentBioPhotoContent;
    }

    public void setFrontDocumentBioPhotoContent(String frontDocumentBioPhotoContent) {
        this.frontDocumentBioPhotoContent = frontDocumentBioPhotoContent;
    }

    public VerifySignedMessageCallIDDocAddRequest frontDocumentGhostImageContent(String frontDocumentGhostImageContent) {
        this.frontDocumentGhostImageContent = frontDocumentGhostImageContent;
        return this;
    }

    @Schema(description = "")
    public String getFrontDocumentGhostImageContent() {
        return frontDocumentGhostImageContent;
    }

    public void setFrontDocumentGhostImageContent(String frontDocumentGhostImageContent) {
        this.frontDocumentGhostImageContent = frontDocumentGhostImageContent;
    }

    /**
     * The six back-side accessors from here follow the same pattern, and a new value needs all
     * three methods plus entries in equals, hashCode and toString.
     */
    public VerifySignedMessageCallIDDocAddRequest backDocumentGeneralContent(String backDocumentGeneralContent) {
        this.backDocumentGeneralContent = backDocumentGeneralContent;
        return this;
    }

    @Schema(description = "")
    public String getBackDocumentGeneralContent() {
        return backDocumentGeneralContent;
    }

    public void setBackDocumentGeneralContent(String backDocumentGeneralContent) {
        this.backDocumentGeneralContent = backDocumentGeneralContent;
    }

    public VerifySignedMessageCallIDDocAddRequest backDocumentAssemblyContent(String backDocumentAssemblyContent) {
        this.backDocumentAssemblyContent = backDocumentAssemblyContent;
        return this;
    }

    @Schema(description = "")
    public String getBackDocumentAssemblyContent() {
        return backDocumentAssemblyContent;
    }

    public void setBackDocumentAssemblyContent(String backDocumentAssemblyContent) {
        this.backDocumentAssemblyContent = backDocumentAssemblyContent;
    }

    public VerifySignedMessageCallIDDocAddRequest backDocumentICAOLogoContent(String backDocumentICAOLogoContent) {
        this.backDocumentICAOLogoContent = backDocumentICAOLogoContent;
        return this;
    }

    @Schema(description = "")
    public String getBackDocumentICAOLogoContent() {
        return backDocumentICAOLogoContent;
    }

    public void setBackDocumentICAOLogoContent(String backDocumentICAOLogoContent) {
        this.backDocumentICAOLogoContent = backDocumentICAOLogoContent;
    }

    public VerifySignedMessageCallIDDocAddRequest backDocumentChipContent(String backDocumentChipContent) {
        this.backDocumentChipContent = backDocumentChipContent;
        return this;
    }

    @Schema(description = "")
    public String getBackDocumentChipContent() {
        return backDocumentChipContent;
    }

    public void setBackDocumentChipContent(String backDocumentChipContent) {
        this.backDocumentChipContent = backDocumentChipContent;
    }

    public VerifySignedMessageCallIDDocAddRequest backDocumentBarcodeContent(String backDocumentBarcodeContent) {
        this.backDocumentBarcodeContent = backDocumentBarcodeContent;
        return this;
    }

    @Schema(description = "")
    public String getBackDocumentBarcodeContent() {
        return backDocumentBarcodeContent;
    }

    public void setBackDocumentBarcodeContent(String backDocumentBarcodeContent) {
        this.backDocumentBarcodeContent = backDocumentBarcodeContent;
    }

    public VerifySignedMessageCallIDDocAddRequest backDocumentGuillocheContent(String backDocumentGuillocheContent) {
        this.backDocumentGuillocheContent = backDocumentGuillocheContent;
        return this;
    }

    @Schema(description = "")
    public String getBackDocumentGuillocheContent() {
        return backDocumentGuillocheContent;
    }

    public void setBackDocumentGuillocheContent(String backDocumentGuillocheContent) {
        this.backDocumentGuillocheContent = backDocumentGuillocheContent;
    }

    /**
     * Stores the caller's reference as is, so later changes to that message object also change
     * what this request serialises and what equals and hashCode return.
     */
    public VerifySignedMessageCallIDDocAddRequest message(VerifyCallIDDocAddRequest message) {
        this.message = message;
        return this;
    }

    @Schema(description = "")
    public VerifyCallIDDocAddRequest getMessage() {
        return message;
    }

    public void setMessage(VerifyCallIDDocAddRequest message) {
        this.message = message;
    }

    /**
     * Stores the reference without copying, in the same way as message.
     */
    public VerifySignedMessageCallIDDocAddRequest signature(MessageSignature signature) {
        this.signature = signature;
        return this;
    }

    @Schema(description = "")
    public MessageSignature getSignature() {
        return signature;
    }

    public void setSignature(MessageSignature signature) {
        this.signature = signature;
    }


    /**
     * The reference check gives a quick true for the same object; otherwise every one of the
     * twenty-two fields must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument returns false here, and because the check uses getClass, a subclass
        // instance is never equal to a plain instance even when all fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VerifySignedMessageCallIDDocAddRequest verifySignedMessageCallIDDocAddRequest = (VerifySignedMessageCallIDDocAddRequest) o;
        // Objects.equals treats two nulls as equal, so two freshly created requests with nothing
        // set are equal; the && chain stops at the first field that differs.
        return Objects.equals(this.frontDocumentContent, verifySignedMessageCallIDDocAddRequest.frontDocumentContent) &&
                Objects.equals(this.backDocumentContent, verifySignedMessageCallIDDocAddRequest.backDocumentContent) &&
                Objects.equals(this.holoDocumentContent, verifySignedMessageCallIDDocAddRequest.holoDocumentContent) &&
                Objects.equals(this.faceDocumentContent, verifySignedMessageCallIDDocAddRequest.faceDocumentContent) &&
                Objects.equals(this.frontDocumentGeneralContent, verifySignedMessageCallIDDocAddRequest.frontDocumentGeneralContent) &&
                Objects.equals(this.frontDocumentGenderNationaltiyContent, verifySignedMessageCallIDDocAddRequest.frontDocumentGenderNationaltiyContent) &&
                Objects.equals(this.frontDocumentHoloFirstContent, verifySignedMessageCallIDDocAddRequest.frontDocumentHoloFirstContent) &&
                Objects.equals(this.frontDocumentHoloSecondContent, verifySignedMessageCallIDDocAddRequest.frontDocumentHoloSecondContent) &&
                Objects.equals(this.frontDocumentGuillocheFirstContent, verifySignedMessageCallIDDocAddRequest.frontDocumentGuillocheFirstContent) &&
                Objects.equals(this.frontDocumentGuillocheSecondContent, verifySignedMessageCallIDDocAddRequest.frontDocumentGuillocheSecondContent) &&
                Objects.equals(this.frontDocumentFlagContent, verifySignedMessageCallIDDocAddRequest.frontDocumentFlagContent) &&
                Objects.equals(this.frontDocumentSignatureContent, verifySignedMessageCallIDDocAddRequest.frontDocumentSignatureContent) &&
                Objects.equals(this.frontDocumentBioPhotoContent, verifySignedMessageCallIDDocAddRequest.frontDocumentBioPhotoContent) &&
                Objects.equals(this.frontDocumentGhostImageContent, verifySignedMessageCallIDDocAddRequest.frontDocumentGhostImageContent) &&
                Objects.equals(this.backDocumentGeneralContent, verifySignedMessageCallIDDocAddRequest.backDocumentGeneralContent) &&
                Objects.equals(this.backDocumentAssemblyContent, verifySignedMessageCallIDDocAddRequest.backDocumentAssemblyContent) &&
                Objects.equals(this.backDocumentICAOLogoContent, verifySignedMessageCallIDDocAddRequest.backDocumentICAOLogoContent) &&
                Objects.equals(this.backDocumentChipContent, verifySignedMessageCallIDDocAddRequest.backDocumentChipContent) &&
                Objects.equals(this.backDocumentBarcodeContent, verifySignedMessageCallIDDocAddRequest.backDocumentBarcodeContent) &&
                Objects.equals(this.backDocumentGuillocheContent, verifySignedMessageCallIDDocAddRequest.backDocumentGuillocheContent) &&
                Objects.equals(this.message, verifySignedMessageCallIDDocAddRequest.message) &&
                Objects.equals(this.signature, verifySignedMessageCallIDDocAddRequest.signature);
    }

    @Override
    public int hashCode() {
        // Objects.hash builds an array of all twenty-two values on each call and combines their
        // hashes in this order, covering exactly the fields equals compares so that equal requests
        // give equal codes. Changing any field after the request is used as a HashSet element or
        // HashMap key changes this value and can make the entry unreachable.
        return Objects.hash(frontDocumentContent, backDocumentContent, holoDocumentContent, faceDocumentContent, frontDocumentGeneralContent, frontDocumentGenderNationaltiyContent, frontDocumentHoloFirstContent, frontDocumentHoloSecondContent, frontDocumentGuillocheFirstContent, frontDocumentGuillocheSecondContent, frontDocumentFlagContent, frontDocumentSignatureContent, frontDocumentBioPhotoContent, frontDocumentGhostImageContent, backDocumentGeneralContent, backDocumentAssemblyContent, backDocumentICAOLogoContent, backDocumentChipContent, backDocumentBarcodeContent, backDocumentGuillocheContent, message, signature);
    }


    @Override
    public String toString() {
        // Builds an opening class line, then one line per field in declaration order, then a
        // closing brace.
        StringBuilder sb = new StringBuilder();
        // The header names the class literally, so this string has to change if the class is
        // renamed.
        sb.append("class VerifySignedMessageCallIDDocAddRequest {\n");

        // Strings are printed in full with no truncation, so large content values make this output
        // as long as the content itself.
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
        // The message and signature also go through toIndentedString, so their own multi-line
        // output is shifted right by four spaces to nest under this block.
        sb.append("    message: ").append(toIndentedString(message)).append("\n");
        sb.append("    signature: ").append(toIndentedString(signature)).append("\n");
        // The closing brace has no trailing newline, so the caller decides what follows it.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of causing an exception when toString is
        // called on it.
        if (o == null) {
            return "null";
        }
        // For example, a nested value that prints as "class X {\n    a: 1\n}" becomes "class X {\n
        // a: 1\n    }", because every newline gains four spaces after it.
        return o.toString().replace("\n", "\n    ");
    }
}
