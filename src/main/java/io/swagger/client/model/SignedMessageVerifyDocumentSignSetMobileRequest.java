package io.swagger.client.model;

/**
 * Signed envelope of a VerifyDocumentSignSetMobileRequest.
 */
public class SignedMessageVerifyDocumentSignSetMobileRequest extends SignedMessage<VerifyDocumentSignSetMobileRequest> {
}
