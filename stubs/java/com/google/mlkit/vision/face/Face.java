// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served): only the members the SDK calls.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import java.util.List;

/**
 * Returns exactly the values given to its constructor; unlike ML Kit's Face, it offers no contours
 * and no lookup of a landmark by type.
 */
public class Face {
    private final Rect boundingBox;
    private final float eulerX, eulerY, eulerZ;
    private final Float smiling, leftEyeOpen, rightEyeOpen;
    private final Integer trackingId;
    private final List<FaceLandmark> landmarks;

    Face(Rect boundingBox, float eulerX, float eulerY, float eulerZ, Float smiling, Float leftEyeOpen, Float rightEyeOpen,
         Integer trackingId, List<FaceLandmark> landmarks) {
        this.boundingBox = boundingBox;
        this.eulerX = eulerX;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.smiling = smiling;
        this.leftEyeOpen = leftEyeOpen;
        this.rightEyeOpen = rightEyeOpen;
        this.trackingId = trackingId;
        this.landmarks = landmarks;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleX() {
        return eulerX;
    }

    public float getHeadEulerAngleY() {
        return eulerY;
    }

    public float getHeadEulerAngleZ() {
        return eulerZ;
    }

    public Float getSmilingProbability() {
        return smiling;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpen;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpen;
    }

    public Integer getTrackingId() {
        return trackingId;
    }

    public List<FaceLandmark> getAllLandmarks() {
        return landmarks;
    }
}
