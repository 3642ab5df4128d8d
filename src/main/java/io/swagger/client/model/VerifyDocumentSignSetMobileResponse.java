package io.swagger.client.model;

/**
 * Answer to DocumentSignSetMobile (only the common fields are read).
 */
public class VerifyDocumentSignSetMobileResponse extends BaseResponse {
}
