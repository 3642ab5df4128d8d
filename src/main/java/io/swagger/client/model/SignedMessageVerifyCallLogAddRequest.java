package io.swagger.client.model;

/**
 * Signed envelope of a VerifyCallLogAddRequest.
 */
public class SignedMessageVerifyCallLogAddRequest extends SignedMessage<VerifyCallLogAddRequest> {
}
