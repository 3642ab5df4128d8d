package io.swagger.client.model;

/**
 * Signed envelope of a VerifyCallIntegrationAddRequest.
 */
public class SignedMessageVerifyCallIntegrationAddRequest extends SignedMessage<VerifyCallIntegrationAddRequest> {
}
