package io.swagger.client.model;

/**
 * Signed envelope of a VerifyCallSessionInfoAddRequest.
 */
public class SignedMessageVerifyCallSessionInfoAddRequest extends SignedMessage<VerifyCallSessionInfoAddRequest> {
}
