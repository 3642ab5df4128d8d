package io.swagger.client.model;

/**
 * Answer to CallIntegrationAdd (only the common fields are read).
 */
public class VerifyCallIntegrationAddResponse extends BaseResponse {
}
