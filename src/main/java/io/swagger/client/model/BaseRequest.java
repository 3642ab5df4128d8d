package io.swagger.client.model;

/**
 * Message with no fields, for operations that need only the session (the bearer token tells it).
 */
public class BaseRequest {
}
