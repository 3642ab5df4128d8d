package io.swagger.client.model;

/**
 * Answer to CallSessionHandicapped (only the common fields are read).
 */
public class VerifyCallSessionHandicappedResponse extends BaseResponse {
}
