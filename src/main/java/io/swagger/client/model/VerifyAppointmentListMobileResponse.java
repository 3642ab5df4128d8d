package io.swagger.client.model;

/**
 * Answer to AppointmentListMobile (only the common fields are read).
 */
public class VerifyAppointmentListMobileResponse extends BaseResponse {
}
