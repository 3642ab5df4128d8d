package io.swagger.client.model;

/**
 * Signed envelope of a VerifyAvailableAppointmentListRequest.
 */
public class SignedMessageVerifyAvailableAppointmentListRequest extends SignedMessage<VerifyAvailableAppointmentListRequest> {
}
