package io.swagger.client.model;

/**
 * Signed envelope of a VerifyCallSessionRoomRequest.
 */
public class SignedMessageVerifyCallSessionRoomRequest extends SignedMessage<VerifyCallSessionRoomRequest> {
}
