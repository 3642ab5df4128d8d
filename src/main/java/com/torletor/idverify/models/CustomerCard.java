package com.torletor.idverify.models;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding the card-detection results, keyed by model label (e.g. "turi1f_all",
 * "turi1f_hologram1", "turi1b_chip"). Rectangles are fractions of the 720-pixel square the model
 * looks at. The hologram rule and the score threshold survive initialize().
 */
public class CustomerCard {
    public static final CustomerCard instance = new CustomerCard();

    /** Best crop per label, taken from the frame with the highest score. */
    public Map<String, Bitmap> bitmapList = new HashMap<>();
    /** Highest score per label. */
    public Map<String, Float> confidenceList = new HashMap<>();
    /** Score in the latest frame that found the label. */
    public Map<String, Float> curConfidenceList = new HashMap<>();
    public Map<String, Float> avgConfidenceList = new HashMap<>();
    public Map<String, Float> minConfidenceList = new HashMap<>();
    /** Box of the latest detection per label. */
    public Map<String, RectF> detectionList = new HashMap<>();
    /** Number of frames that found the label above the threshold. */
    public Map<String, Integer> detectNumberList = new HashMap<>();
    /** The detected card front and back, scaled to 720 pixels wide. */
    public Bitmap frontScaled, backScaled;
    public HoloDetectionType holoDetectionType = HoloDetectionType.NO_HOLO;
    /** JSON summary of the best score per label, written when a card side is accepted. */
    public String cardData;
    public float detectionThreshold = 0.7f;

    public static CustomerCard getInstance() {
        return instance;
    }

    public void initialize() {
        bitmapList = new HashMap<>();
        confidenceList = new HashMap<>();
        curConfidenceList = new HashMap<>();
        avgConfidenceList = new HashMap<>();
        minConfidenceList = new HashMap<>();
        detectionList = new HashMap<>();
        detectNumberList = new HashMap<>();
        frontScaled = null;
        backScaled = null;
        cardData = null;
    }

    public HoloDetectionType getHoloDetectionType() {
        return holoDetectionType;
    }

    public void setHoloDetectionType(HoloDetectionType holoDetectionType) {
        this.holoDetectionType = holoDetectionType;
    }

    /**
     * Scores at or below this are ignored. Values outside 0..1 are not accepted.
     */
    public void setDetectionThreshold(float detectionThreshold) {
        if (detectionThreshold > 0 && detectionThreshold < 1) this.detectionThreshold = detectionThreshold;
    }
}
