// Stand-in for com.gemalto.jp2 (jp2-android, not served): only the members the SDK calls. It has no
// JPEG 2000 codec; it decodes what the platform can and returns null otherwise.
package com.gemalto.jp2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class JP2Decoder {
    private final byte[] data;

    public JP2Decoder(byte[] data) {
        this.data = data;
    }

    public Bitmap decode() {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
