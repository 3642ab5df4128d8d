package com.valrevia.enverify.models;

/**
 * The SDK's own copy of the identity document, filled from the engine's CustomerIdentityDoc before
 * it is sent to the back office.
 */
public class CustomerIdentityDoc extends com.torletor.idverify.models.CustomerIdentityDoc {
    public static final CustomerIdentityDoc instance = new CustomerIdentityDoc();

    public static CustomerIdentityDoc getInstance() {
        return instance;
    }
}
