package com.valrevia.enverify.models;

/**
 * The SDK's own copy of the face results, filled from the engine's CustomerFace before it is sent
 * to the back office.
 */
public class CustomerFace extends com.torletor.idverify.models.CustomerFace {
    public static final CustomerFace instance = new CustomerFace();

    public static CustomerFace getInstance() {
        return instance;
    }
}
