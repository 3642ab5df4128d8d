package io.swagger.client.model;

/**
 * Answer to CallSessionInfoAdd (only the common fields are read).
 */
public class VerifyCallSessionInfoAddResponse extends BaseResponse {
}
