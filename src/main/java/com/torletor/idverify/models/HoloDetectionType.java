package com.torletor.idverify.models;

/**
 * Which holograms on the card front must be seen before the card counts as genuine.
 */
public enum HoloDetectionType {
    NO_HOLO, HOLO1_DETECT, HOLO2_DETECT, HOLO_ANY_DETECT, HOLO_ALL_DETECT
}
