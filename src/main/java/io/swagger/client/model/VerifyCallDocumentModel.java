package io.swagger.client.model;

/**
 * A stored document (image) of a session, as the capture models name it.
 */
public class VerifyCallDocumentModel {
}
