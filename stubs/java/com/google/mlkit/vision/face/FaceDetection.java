// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served): only the members the SDK calls.
// The detector answers from simple image statistics: the face is the bounding box of the pixels
// that differ clearly from the mean colour of the image border. The box's centre gives the head
// angles (a box centred at 70% of the width reads as a 36 degree turn), and the mean colour inside
// it gives the classifications (red = smiling, green = left eye open, blue = right eye open, each
// 0..255 mapped to 0..1). A plain frame has no face.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.ImageConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetection {
    public static FaceDetector getClient() {
        return getClient(new FaceDetectorOptions.Builder().build());
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new StatisticsDetector(options);
    }

    private static final class StatisticsDetector implements FaceDetector {
        private static final int DIFFERENCE = 96;
        private final FaceDetectorOptions options;
        private int nextTrackingId = 1;
        private Integer trackingId;

        StatisticsDetector(FaceDetectorOptions options) {
            this.options = options;
        }

        @Override
        public Task<List<Face>> process(InputImage image) {
            try {
                // An upright Bitmap is used as it is; other frames are converted first.
                Bitmap bitmap = image.getBitmapInternal() != null && image.getRotationDegrees() == 0 ? image.getBitmapInternal()
                        : ImageConvertUtils.getInstance().getUpRightBitmap(image);
                return Tasks.forResult(find(bitmap));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }

        private List<Face> find(Bitmap bitmap) {
            int w = bitmap.getWidth(), h = bitmap.getHeight(), step = Math.max(1, Math.max(w, h) / 96);
            long[] border = new long[4];
            for (int x = 0; x < w; x += step) {
                add(border, bitmap.getPixel(x, 0));
                add(border, bitmap.getPixel(x, h - 1));
            }
            for (int y = 0; y < h; y += step) {
                add(border, bitmap.getPixel(0, y));
                add(border, bitmap.getPixel(w - 1, y));
            }
            int background = Color.rgb((int) (border[0] / border[3]), (int) (border[1] / border[3]), (int) (border[2] / border[3]));
            long[] face = new long[4];
            int left = w, top = h, right = -1, bottom = -1;
            for (int y = 0; y < h; y += step) {
                for (int x = 0; x < w; x += step) {
                    int pixel = bitmap.getPixel(x, y);
                    if (Math.abs(Color.red(pixel) - Color.red(background)) + Math.abs(Color.green(pixel) - Color.green(background))
                            + Math.abs(Color.blue(pixel) - Color.blue(background)) < DIFFERENCE) continue;
                    add(face, pixel);
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + step);
                    bottom = Math.max(bottom, y + step);
                }
            }
            if (face[3] < 4 || (right - left) < options.minFaceSize * w) {
                trackingId = null;
                return Collections.emptyList();
            }
            Rect box = new Rect(left, top, Math.min(right, w), Math.min(bottom, h));
            if (options.trackingEnabled && trackingId == null) trackingId = nextTrackingId++;
            boolean classify = options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL;
            List<FaceLandmark> landmarks = new ArrayList<>();
            if (options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL) {
                // Eyes, nose base and mouth at the usual places of a face filling the box.
                float[][] at = {{0.3f, 0.4f}, {0.7f, 0.4f}, {0.5f, 0.6f}, {0.5f, 0.8f}};
                for (float[] p : at) landmarks.add(new FaceLandmark(new PointF(box.left + p[0] * box.width(), box.top + p[1] * box.height())));
            }
            Face result = new Face(box, (0.5f - box.exactCenterY() / h) * 180f, (box.exactCenterX() / w - 0.5f) * 180f, 0f,
                    classify ? face[0] / (255f * face[3]) : null, classify ? face[1] / (255f * face[3]) : null,
                    classify ? face[2] / (255f * face[3]) : null, options.trackingEnabled ? trackingId : null, landmarks);
            return Collections.singletonList(result);
        }

        private static void add(long[] sums, int pixel) {
            sums[0] += Color.red(pixel);
            sums[1] += Color.green(pixel);
            sums[2] += Color.blue(pixel);
            sums[3]++;
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        @Override
        public void close() {
            trackingId = null;
        }
    }
}
