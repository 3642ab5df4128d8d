package io.swagger.client.model;

/**
 * Signed envelope of a VerifyCallSessionCloseRequest.
 */
public class SignedMessageVerifyCallSessionCloseRequest extends SignedMessage<VerifyCallSessionCloseRequest> {
}
