/*
 * Describes one recorded video by file name, content and content hash, each set through a fluent
 * method that returns this so all three can be chained.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A recorded screen video of the session; the Base64 content travels in the envelope.
 */
public class VerifyCallVideoMobileAddRequest {
  @SerializedName("FileName")
  private String fileName = null;

  /**
   * Content is a plain string, so the binary video must be encoded to text before it is set; Gson
   * copies it into the JSON unchanged apart from escaping.
   */
  @SerializedName("Content")
  private String content = null;

  /**
   * The hash is stored exactly as given; this class neither computes it nor compares it with
   * Content, so both must be set from the same data.
   */
  @SerializedName("ContentHash")
  private String contentHash = null;

  public VerifyCallVideoMobileAddRequest fileName(String fileName) {
    this.fileName = fileName;
    return this;
  }

  public String getFileName() {
    return fileName;
  }

  public VerifyCallVideoMobileAddRequest content(String content) {
    this.content = content;
    return this;
  }

  public String getContent() {
    return content;
  }

  public VerifyCallVideoMobileAddRequest contentHash(String contentHash) {
    this.contentHash = contentHash;
    return this;
  }

  public String getContentHash() {
    return contentHash;
  }
}
