package io.swagger.client.model;

/**
 * Answer to AvailableAppointmentList (only the common fields are read).
 */
public class VerifyAvailableAppointmentListResponse extends BaseResponse {
}
