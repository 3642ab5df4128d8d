package io.swagger.client.model;

/**
 * Signed envelope of a VerifyCallSessionHandicappedRequest.
 */
public class SignedMessageVerifyCallSessionHandicappedRequest extends SignedMessage<VerifyCallSessionHandicappedRequest> {
}
