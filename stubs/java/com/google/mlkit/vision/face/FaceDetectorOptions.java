// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served): only the members the SDK calls.
package com.google.mlkit.vision.face;

/**
 * Settings are only stored here; the stub detector in FaceDetection reads landmark and
 * classification mode, minimum face size and tracking, and ignores contour and performance mode,
 * which ML Kit applies.
 */
public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1, LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_NONE = 1, CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1, CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1, PERFORMANCE_MODE_ACCURATE = 2;

    final int landmarkMode, contourMode, classificationMode, performanceMode;
    final float minFaceSize;
    final boolean trackingEnabled;

    private FaceDetectorOptions(Builder builder) {
        landmarkMode = builder.landmarkMode;
        contourMode = builder.contourMode;
        classificationMode = builder.classificationMode;
        performanceMode = builder.performanceMode;
        minFaceSize = builder.minFaceSize;
        trackingEnabled = builder.trackingEnabled;
    }

    @Override
    public String toString() {
        return "FaceDetectorOptions{landmark=" + landmarkMode + ", contour=" + contourMode + ", classification=" + classificationMode
                + ", performance=" + performanceMode + ", minFaceSize=" + minFaceSize + ", tracking=" + trackingEnabled + "}";
    }

    public static class Builder {
        private int landmarkMode = LANDMARK_MODE_NONE, contourMode = CONTOUR_MODE_NONE;
        private int classificationMode = CLASSIFICATION_MODE_NONE, performanceMode = PERFORMANCE_MODE_FAST;
        private float minFaceSize = 0.1f;
        private boolean trackingEnabled;

        public Builder setLandmarkMode(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder setContourMode(int mode) {
            contourMode = mode;
            return this;
        }

        public Builder setClassificationMode(int mode) {
            classificationMode = mode;
            return this;
        }

        public Builder setPerformanceMode(int mode) {
            performanceMode = mode;
            return this;
        }

        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public Builder enableTracking() {
            trackingEnabled = true;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
