package io.swagger.client.model;

/**
 * Answer to CallLogAdd (only the common fields are read).
 */
public class VerifyCallLogAddResponse extends BaseResponse {
}
