package io.swagger.client.model;

/**
 * Signed envelope of a VerifyDocumentSignGetMobileRequest.
 */
public class SignedMessageVerifyDocumentSignGetMobileRequest extends SignedMessage<VerifyDocumentSignGetMobileRequest> {
}
