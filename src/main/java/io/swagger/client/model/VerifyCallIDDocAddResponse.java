package io.swagger.client.model;

/**
 * Answer to CallIDDocAdd (only the common fields are read).
 */
public class VerifyCallIDDocAddResponse extends BaseResponse {
}
