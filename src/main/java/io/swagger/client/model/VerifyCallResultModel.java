package io.swagger.client.model;

/**
 * Outcome of a finished session, handed to the app as it comes.
 */
public class VerifyCallResultModel {
}
