package io.swagger.client.model;

/**
 * Asks how the document to sign is to be hashed (no fields).
 */
public class VerifyDocumentSignGetMobileRequest {
}
