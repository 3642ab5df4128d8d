package com.valrevia.enverify.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes and signatures for the back office. Hashes are lowercase hex of the UTF-8 text.
 */
public final class SecurityUtils {
    private static String msPrivateKey;
    private static PrivateKey parsedKey;

    private SecurityUtils() {
    }

    /**
     * The key that signs every message. A PKCS#8 RSA or EC key (PEM or bare Base64) signs with
     * SHA-256; any other text is used as an HMAC-SHA256 secret.
     */
    public static synchronized void setMSPrivateKey(String privateKey) {
        msPrivateKey = privateKey;
        parsedKey = privateKey == null ? null : parsePrivateKey(privateKey);
    }

    public static String getSha256(String data) {
        return digest("SHA-256", data);
    }

    public static String getSha512(String data) {
        return digest("SHA-512", data);
    }

    /**
     * Binary content as the text that gets hashed: its Base64 form without line breaks (empty for
     * null).
     */
    public static String reduceData(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Signs the text with the key set by setMSPrivateKey: Base64 of the RSA/ECDSA signature for a
     * real private key, hex HMAC-SHA256 for a secret, or the plain SHA-256 when no key is set.
     */
    public static synchronized String sign(String data) {
        byte[] bytes = (data == null ? "" : data).getBytes(StandardCharsets.UTF_8);
        try {
            if (parsedKey != null) {
                Signature signature = Signature.getInstance("EC".equals(parsedKey.getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA");
                signature.initSign(parsedKey);
                signature.update(bytes);
                return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            }
            if (msPrivateKey == null || msPrivateKey.isEmpty()) return getSha256(data);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(msPrivateKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(bytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PrivateKey parsePrivateKey(String key) {
        byte[] der;
        try {
            der = Base64.decode(key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (String algorithm : new String[]{"RSA", "EC"}) {
            try {
                return KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(der));
            } catch (GeneralSecurityException | IllegalArgumentException ignored) {
            }
        }
        return null;
    }

    private static String digest(String algorithm, String data) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest((data == null ? "" : data).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }
}
