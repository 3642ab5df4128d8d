package io.swagger.client.model;

/**
 * Answer to CallTypeNameList (only the common fields are read).
 */
public class VerifyCallTypeNameListResponse extends BaseResponse {
}
