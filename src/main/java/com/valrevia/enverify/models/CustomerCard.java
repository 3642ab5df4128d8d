package com.valrevia.enverify.models;

/**
 * The SDK's own view of the card-detection results; its maps are shared with the engine's
 * CustomerCard when an identity document is stored.
 */
public class CustomerCard extends com.torletor.idverify.models.CustomerCard {
    public static final CustomerCard instance = new CustomerCard();

    public static CustomerCard getInstance() {
        return instance;
    }
}
