/*
 * Fills three int tables once, at class load, translating enum constants into case numbers that
 * start at 1. The tables cover HoloDetectionType, IDVerifyState and a value list from
 * DetectorHelper. Each assignment sits in its own try, so a constant absent at runtime leaves its
 * slot at 0 instead of stopping class initialization.
 */
package com.torletor.idverify.carddetector;

import com.torletor.idverify.models.HoloDetectionType;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.textdetector.DetectorHelper;

// Lookup tables that map enum ordinals to switch case indices.
public final class SwitchMaps {

    /**
     * Sized from DetectorHelper.allValues(3) and filled at literal positions 0, 2 and 1, so that
     * list needs at least three entries for the static block to complete; only NoSuchFieldError is
     * caught.
     */
    public static final int[] detectorSwitchMap = new int[DetectorHelper.allValues(3).length];
    public static final int[] $SwitchMap$com$torletor$idverify$models$HoloDetectionType;
    public static final int[] $SwitchMap$com$torletor$idverify$models$IDVerifyState;

    static {
        try {
            // Positions 0, 2 and 1 receive cases 1, 2 and 3, so position 2 precedes position 1 in
            // case order.
            detectorSwitchMap[0] = 1;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            detectorSwitchMap[2] = 2;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            detectorSwitchMap[1] = 3;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        // Each enum table is as long as its values(), so every ordinal has a slot; ordinals not
        // assigned below stay 0, which matches no case number.
        $SwitchMap$com$torletor$idverify$models$HoloDetectionType = new int[HoloDetectionType.values().length];
        try {
            $SwitchMap$com$torletor$idverify$models$HoloDetectionType[HoloDetectionType.HOLO1_DETECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            $SwitchMap$com$torletor$idverify$models$HoloDetectionType[HoloDetectionType.HOLO2_DETECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            $SwitchMap$com$torletor$idverify$models$HoloDetectionType[HoloDetectionType.HOLO_ANY_DETECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            $SwitchMap$com$torletor$idverify$models$HoloDetectionType[HoloDetectionType.HOLO_ALL_DETECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        // Eight IDVerifyState constants receive cases 1 to 8; any other state reads 0.
        $SwitchMap$com$torletor$idverify$models$IDVerifyState = new int[IDVerifyState.values().length];
        try {
            $SwitchMap$com$torletor$idverify$models$IDVerifyState[IDVerifyState.CARD_WAITSPEAK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            $SwitchMap$com$torletor$idverify$models$IDVerifyState[IDVerifyState.CARD_FRONT_DETECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            $SwitchMap$com$torletor$idverify$models$IDVerifyState[IDVerifyState.CARD_HOLO_DETECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            $SwitchMap$com$torletor$idverify$models$IDVerifyState[IDVerifyState.CARD_BACK_DETECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            $SwitchMap$com$torletor$idverify$models$IDVerifyState[IDVerifyState.ID_FAKE_HOLO_CHECK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            $SwitchMap$com$torletor$idverify$models$IDVerifyState[IDVerifyState.FRONT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            $SwitchMap$com$torletor$idverify$models$IDVerifyState[IDVerifyState.BACK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
        try {
            $SwitchMap$com$torletor$idverify$models$IDVerifyState[IDVerifyState.IDDOC_COMPLETED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
            /* ignore */
        }
    }
}
