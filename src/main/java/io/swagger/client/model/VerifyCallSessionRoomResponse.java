package io.swagger.client.model;

/**
 * Answer to CallSessionRoom (only the common fields are read).
 */
public class VerifyCallSessionRoomResponse extends BaseResponse {
}
