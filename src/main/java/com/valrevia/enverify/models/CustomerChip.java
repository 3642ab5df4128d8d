package com.valrevia.enverify.models;

/**
 * The SDK's own copy of the chip read, filled from the engine's CustomerChip before it is sent to
 * the back office.
 */
public class CustomerChip extends com.torletor.idverify.models.CustomerChip {
    public static final CustomerChip instance = new CustomerChip();

    public static CustomerChip getInstance() {
        return instance;
    }
}
