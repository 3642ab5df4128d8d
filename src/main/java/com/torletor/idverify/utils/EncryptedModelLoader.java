/*
 * Decrypts a bundled model from the app assets into a byte array. The constructor derives an AES
 * key as the SHA-256 digest of a fixed string and stores it in a static field that loadModel
 * reads. The asset starts with an 8-byte little-endian plaintext length and a 16-byte IV, followed
 * by AES/CBC ciphertext read in fixed chunks; the output is trimmed to the stored length. Any
 * failure is logged and yields null.
 */
package com.torletor.idverify.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedModelLoader {
    /**
     * Shared by all instances and set only by the constructor, so an instance must be built before
     * loadModel; with a null key, building the SecretKeySpec throws, and the catch turns that into
     * a null result.
     */
    public static byte[] sha256Key;

    public EncryptedModelLoader() {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String ENC_KEY = "0123456789abcdef";
            digest.update(ENC_KEY.getBytes(StandardCharsets.UTF_8));
            sha256Key = digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final byte[] loadModel(Context context) {
        try (InputStream inputStream = context.getAssets().open("model.enc")) {
            byte[] epbSize = new byte[8];
            if (inputStream.read(epbSize, 0, epbSize.length) == -1) {
                return null;
            }
            ByteBuffer wrapped = ByteBuffer.wrap(epbSize);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            // The stored length is a 64-bit value cast to int, so only its low 32 bits are used as
            // the trim length.
            int originalSize = (int) wrapped.getLong();
            Log.d("a", "Original size : " + originalSize);

            byte[] iv = new byte[16];
            if (inputStream.read(iv, 0, iv.length) == -1) {
                return null;
            }
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            SecretKeySpec keySpec = new SecretKeySpec(sha256Key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, keySpec, ivspec);

            // 4,466,000 bytes is a multiple of the 16-byte AES block, which NoPadding requires of
            // every doFinal input.
            int chunk = 4466000;
            ByteArrayOutputStream decOut = new ByteArrayOutputStream();
            byte[] encData = new byte[chunk];
            while (inputStream.read(encData) != -1) {
                // doFinal resets the cipher to its initial IV, so every chunk is decrypted as its
                // own CBC run starting from the same IV.
                byte[] decData = cipher.doFinal(encData);
                decOut.write(decData);
            }
            Log.d("a", "File read " + decOut.size());

            // Drops the trailing bytes beyond the length from the header, which removes the block
            // fill from the last chunk.
            byte[] origData = Arrays.copyOfRange(decOut.toByteArray(), 0, originalSize);
            return origData;
        } catch (Exception e) {
            Log.e("a", e.toString());
        }

        return null;
    }
}
