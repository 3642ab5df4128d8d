package com.torletor.idverify.textdetector;

/**
 * Sizes lookup tables for the detector modes.
 */
public final class DetectorHelper {
    public static Object[] allValues(int count) {
        return new Object[count];
    }
}
