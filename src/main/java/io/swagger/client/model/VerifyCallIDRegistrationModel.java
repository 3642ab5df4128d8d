package io.swagger.client.model;

/**
 * Identity registration record the integration passes through to the back office.
 */
public class VerifyCallIDRegistrationModel {
}
