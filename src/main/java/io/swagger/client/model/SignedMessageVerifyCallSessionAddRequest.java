package io.swagger.client.model;

/**
 * Signed envelope of a VerifyCallSessionAddRequest.
 */
public class SignedMessageVerifyCallSessionAddRequest extends SignedMessage<VerifyCallSessionAddRequest> {
}
