package com.valrevia.enverify.helpers;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns the recorded screen video into Base64 for upload. The last converted content is kept until
 * the next conversion; a file that cannot be read leaves it null.
 */
public final class VideoConvertHelper {
    private static final VideoConvertHelper instance = new VideoConvertHelper();
    private String convertedVideoContent;

    public static VideoConvertHelper getInstance() {
        return instance;
    }

    public void convertVideoToBase64(File file) {
        convertedVideoContent = null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            convertedVideoContent = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException ignored) {
        }
    }

    public String getConvertedVideoContent() {
        return convertedVideoContent;
    }
}
