package io.swagger.client.model;

/**
 * Signed envelope of a VerifyAppointmentListMobileRequest.
 */
public class SignedMessageVerifyAppointmentListMobileRequest extends SignedMessage<VerifyAppointmentListMobileRequest> {
}
