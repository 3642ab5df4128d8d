package io.swagger.client.model;

/**
 * Signed envelope of a VerifyAppointmentCancelRequest.
 */
public class SignedMessageVerifyAppointmentCancelRequest extends SignedMessage<VerifyAppointmentCancelRequest> {
}
