// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served): only the members the SDK calls.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

public class FaceLandmark {
    private final PointF position;

    FaceLandmark(PointF position) {
        this.position = position;
    }

    public PointF getPosition() {
        return position;
    }
}
