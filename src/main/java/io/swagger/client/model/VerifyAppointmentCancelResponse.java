package io.swagger.client.model;

/**
 * Answer to AppointmentCancel (only the common fields are read).
 */
public class VerifyAppointmentCancelResponse extends BaseResponse {
}
