package io.swagger.client.model;

/**
 * Signed envelope of a VerifyAppointmentSaveMobileRequest.
 */
public class SignedMessageVerifyAppointmentSaveMobileRequest extends SignedMessage<VerifyAppointmentSaveMobileRequest> {
}
