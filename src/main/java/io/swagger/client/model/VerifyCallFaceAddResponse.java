package io.swagger.client.model;

/**
 * Answer to CallFaceAdd (only the common fields are read).
 */
public class VerifyCallFaceAddResponse extends BaseResponse {
}
