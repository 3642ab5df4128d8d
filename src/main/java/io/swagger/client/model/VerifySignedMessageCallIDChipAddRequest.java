/*
 * Holds a signed request that pairs a VerifyCallIDChipAddRequest message with a MessageSignature
 * and one string of face document content, and Gson maps each field to a capitalised JSON key.
 * Values are set either through chained methods that return this or through plain setters. equals,
 * hashCode and toString all read the same three fields, so they stay consistent with each other.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class VerifySignedMessageCallIDChipAddRequest {
    /**
     * The SerializedName strings decide the JSON keys, not the Java field names, so renaming a
     * field in Java keeps the wire format, while editing the string changes it.
     */
    @SerializedName("FaceDocumentContent")
    private String faceDocumentContent = null;
    @SerializedName("Message")
    private VerifyCallIDChipAddRequest message = null;
    @SerializedName("Signature")
    private MessageSignature signature = null;

    /**
     * Returns this same instance so calls can be chained, e.g. new
     * VerifySignedMessageCallIDChipAddRequest().faceDocumentContent(f).message(m).signature(s).
     */
    public VerifySignedMessageCallIDChipAddRequest faceDocumentContent(String faceDocumentContent) {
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

    public VerifySignedMessageCallIDChipAddRequest message(VerifyCallIDChipAddRequest message) {
        this.message = message;
        return this;
    }

    @Schema(description = "")
    public VerifyCallIDChipAddRequest getMessage() {
        return message;
    }

    public void setMessage(VerifyCallIDChipAddRequest message) {
        this.message = message;
    }

    public VerifySignedMessageCallIDChipAddRequest signature(MessageSignature signature) {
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


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because this uses getClass rather than instanceof, a subclass instance never equals a
        // plain instance, even when all three fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VerifySignedMessageCallIDChipAddRequest verifySignedMessageCallIDChipAddRequest = (VerifySignedMessageCallIDChipAddRequest) o;
        return Objects.equals(this.faceDocumentContent, verifySignedMessageCallIDChipAddRequest.faceDocumentContent) &&
                Objects.equals(this.message, verifySignedMessageCallIDChipAddRequest.message) &&
                Objects.equals(this.signature, verifySignedMessageCallIDChipAddRequest.signature);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal requests always give equal hash
        // codes.
        return Objects.hash(faceDocumentContent, message, signature);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VerifySignedMessageCallIDChipAddRequest {\n");

        sb.append("    faceDocumentContent: ").append(toIndentedString(faceDocumentContent)).append("\n");
        sb.append("    message: ").append(toIndentedString(message)).append("\n");
        sb.append("    signature: ").append(toIndentedString(signature)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces so that a nested object's multi-line
        // toString sits inside this block; a value with no newline is returned unchanged.
        return o.toString().replace("\n", "\n    ");
    }
}
