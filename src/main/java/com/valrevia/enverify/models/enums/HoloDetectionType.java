package com.valrevia.enverify.models.enums;

/**
 * Which holograms on the card front must be seen. The names match the engine's HoloDetectionType,
 * which EnVerifyApi maps to by name.
 */
public enum HoloDetectionType {
    NO_HOLO, HOLO1_DETECT, HOLO2_DETECT, HOLO_ANY_DETECT, HOLO_ALL_DETECT
}
