package io.swagger.client.model;

/**
 * Address registration record the integration passes through to the back office.
 */
public class VerifyCallAddressRegistrationModel {
}
