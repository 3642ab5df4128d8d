package io.swagger.client.model;

/**
 * Signed envelope of a AuthTokenRequest.
 */
public class SignedMessageAuthTokenRequest extends SignedMessage<AuthTokenRequest> {
}
