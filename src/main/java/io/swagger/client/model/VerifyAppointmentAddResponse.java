package io.swagger.client.model;

/**
 * Answer to AppointmentAdd (only the common fields are read).
 */
public class VerifyAppointmentAddResponse extends BaseResponse {
}
