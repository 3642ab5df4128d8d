// Device stand-in (Robolectric shadow, registered in robolectric.properties): the chip of an ID card held to the
// phone's NFC reader. The JVM has no NFC controller, so the phone's IsoDep link hands each command APDU to the chip
// present, a small eMRTD written from ICAO 9303 part 11: SELECT of the eMRTD applet, BAC (GET CHALLENGE, MUTUAL
// AUTHENTICATE; keys from the MRZ key seed, 3DES-CBC, ISO 9797-1 MAC algorithm 3), then secure messaging (DO87/DO97/
// DO8E on commands, DO87/DO99/DO8E on responses, send sequence counter) around SELECT FILE by FID and READ BINARY by
// offset or SFI. Its files, made with jmrtd's LDS classes: EF.COM, DG1 (the MRZ), DG2 (a JPEG face) and EF.SOD, signed
// by a document signer key and self-signed certificate made on the fly (no CSCA issued it). It has no DG11, DG14 or
// DG15 (no active or chip authentication): files it lacks answer 6A82.
package stubdevice;

import android.graphics.BitmapFactory;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import net.sf.scuba.data.Gender;

import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.paddings.ISO7816d4Padding;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

public final class NfcChip {
    private static final byte[] AID = {(byte) 0xA0, 0, 0, 2, 0x47, 0x10, 1};
    private static volatile NfcChip present;

    private final Map<Integer, byte[]> files = new HashMap<>();   // by FID; an SFI is the FID's low byte here
    private final byte[] kEnc;
    private final byte[] kMac;
    private final SecureRandom random = new SecureRandom();
    private boolean applet;
    private byte[] rndIC;
    private byte[] ksEnc;
    private byte[] ksMac;
    private byte[] ssc;
    private Integer selected;

    /** A card whose chip holds this MRZ and face (a JPEG). */
    @SuppressWarnings("deprecation")
    public NfcChip(MRZInfo mrz, byte[] faceJpeg) throws GeneralSecurityException, IOException {
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(faceJpeg, 0, faceJpeg.length, size);
        FaceImageInfo face = new FaceImageInfo(Gender.UNSPECIFIED, FaceImageInfo.EyeColor.UNSPECIFIED, 0,
                FaceImageInfo.HAIR_COLOR_UNSPECIFIED, FaceImageInfo.EXPRESSION_UNSPECIFIED, new int[3], new int[3],
                FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24,
                FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0, new FaceImageInfo.FeaturePoint[0],
                size.outWidth, size.outHeight, new ByteArrayInputStream(faceJpeg), faceJpeg.length, FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        byte[] dg1 = new DG1File(mrz).getEncoded();
        byte[] dg2 = new DG2File(Collections.singletonList(new FaceInfo(Collections.singletonList(face)))).getEncoded();
        files.put(0x011E, new COMFile("01", "07", "04", "00", "00", new int[]{0x61, 0x75}).getEncoded());
        files.put(0x0101, dg1);
        files.put(0x0102, dg2);
        Map<Integer, byte[]> hashes = new HashMap<>();
        hashes.put(1, MessageDigest.getInstance("SHA-256").digest(dg1));
        hashes.put(2, MessageDigest.getInstance("SHA-256").digest(dg2));
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair signer = kpg.generateKeyPair();
        X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=Document Signer (stand-in)");
        cert.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
        cert.setIssuerDN(name);
        cert.setSubjectDN(name);
        cert.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
        cert.setNotAfter(new Date(System.currentTimeMillis() + 365 * 86400000L));
        cert.setPublicKey(signer.getPublic());
        cert.setSignatureAlgorithm("SHA256withRSA");
        files.put(0x011D, new SODFile("SHA-256", "SHA256withRSA", hashes, signer.getPrivate(), cert.generate(signer.getPrivate())).getEncoded());
        // BAC keys: the key seed is the first 16 bytes of SHA-1 over the MRZ's document number, birth and expiry
        // dates, each with its check digit.
        String doc = (mrz.getDocumentNumber() + "<<<<<<<<<").substring(0, Math.max(9, mrz.getDocumentNumber().length()));
        String info = doc + check(doc) + mrz.getDateOfBirth() + check(mrz.getDateOfBirth()) + mrz.getDateOfExpiry() + check(mrz.getDateOfExpiry());
        byte[] seed = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(info.getBytes("US-ASCII")), 16);
        kEnc = key(seed, 1);
        kMac = key(seed, 2);
    }

    /** Holds the card to the phone (null takes it away). */
    public static void present(NfcChip chip) {
        present = chip;
    }

    /** The tag the phone's NFC stack reports for the card: one technology, IsoDep (ISO 14443-4). */
    public static Tag tag() {
        return Tag.createMockTag(new byte[]{0x08, 0x12, 0x34, 0x56}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
    }

    synchronized byte[] process(byte[] c) throws GeneralSecurityException {
        int ins = c[1] & 0xFF;
        if ((c[0] & 0x0C) == 0x0C) return secure(c);
        ksMac = null;   // a plain command ends secure messaging
        if (ins == 0xA4 && c[2] == 4) {
            applet = c.length > 5 && Arrays.equals(Arrays.copyOfRange(c, 5, 5 + (c[4] & 0xFF)), AID);
            return sw(applet ? 0x9000 : 0x6A82);
        }
        if (!applet) return sw(0x6A82);
        if (ins == 0x84) return cat(rndIC = bytes(8), sw(0x9000));
        if (ins != 0x82) return sw(0x6982);   // files are read under secure messaging only
        byte[] d = Arrays.copyOfRange(c, 5, 5 + (c[4] & 0xFF));
        if (rndIC == null || d.length != 40 || !Arrays.equals(mac(kMac, Arrays.copyOf(d, 32)), Arrays.copyOfRange(d, 32, 40)))
            return sw(0x6300);
        byte[] s = des(Cipher.DECRYPT_MODE, kEnc, Arrays.copyOf(d, 32));   // RND.IFD || RND.IC || K.IFD
        if (!Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIC)) return sw(0x6300);
        byte[] kIC = bytes(16);
        byte[] e = des(Cipher.ENCRYPT_MODE, kEnc, cat(rndIC, Arrays.copyOf(s, 8), kIC));
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) seed[i] = (byte) (s[16 + i] ^ kIC[i]);
        ksEnc = key(seed, 1);
        ksMac = key(seed, 2);
        ssc = cat(Arrays.copyOfRange(rndIC, 4, 8), Arrays.copyOfRange(s, 4, 8));
        rndIC = null;
        return cat(e, mac(kMac, e), sw(0x9000));
    }

    private byte[] secure(byte[] c) throws GeneralSecurityException {
        if (ksMac == null) return sw(0x6982);
        Map<Integer, byte[]> dos = new HashMap<>();
        byte[] body = Arrays.copyOfRange(c, 5, c.length > 5 ? 5 + (c[4] & 0xFF) : 5);
        for (int i = 0; i < body.length; ) {
            int n = body[i + 1] & 0xFF, h = 2;
            if (n == 0x81) { n = body[i + 2] & 0xFF; h = 3; }
            dos.put(body[i] & 0xFF, Arrays.copyOfRange(body, i + h, i + h + n));
            i += h + n;
        }
        increment();
        byte[] m = cat(ssc, new byte[]{c[0], c[1], c[2], c[3], (byte) 0x80, 0, 0, 0},
                dos.containsKey(0x87) ? tlv(0x87, dos.get(0x87)) : new byte[0], dos.containsKey(0x97) ? tlv(0x97, dos.get(0x97)) : new byte[0]);
        if (!Arrays.equals(mac(ksMac, m), dos.get(0x8E))) {
            ksMac = null;
            return sw(0x6988);
        }
        int ins = c[1] & 0xFF, p1 = c[2] & 0xFF, p2 = c[3] & 0xFF;
        if (ins == 0xA4 && dos.containsKey(0x87)) {
            byte[] fid = unpad(des(Cipher.DECRYPT_MODE, ksEnc, Arrays.copyOfRange(dos.get(0x87), 1, dos.get(0x87).length)));
            Integer id = fid.length == 2 ? ((fid[0] & 0xFF) << 8) | (fid[1] & 0xFF) : null;
            if (!files.containsKey(id)) return protect(null, 0x6A82);
            selected = id;
            return protect(null, 0x9000);
        }
        if (ins != 0xB0) return protect(null, 0x6D00);
        int offset = (p1 << 8) | p2;
        if ((p1 & 0x80) != 0) {   // READ BINARY with an SFI selects that file and reads from P2
            if (!files.containsKey(0x0100 | (p1 & 0x1F))) return protect(null, 0x6A82);
            selected = 0x0100 | (p1 & 0x1F);
            offset = p2;
        }
        byte[] f = selected == null ? null : files.get(selected);
        if (f == null) return protect(null, 0x6986);
        if (offset > f.length) return protect(null, 0x6B00);
        int le = dos.containsKey(0x97) && (dos.get(0x97)[0] & 0xFF) != 0 ? dos.get(0x97)[0] & 0xFF : 256;
        return protect(Arrays.copyOfRange(f, offset, Math.min(f.length, offset + le)), 0x9000);
    }

    /** A protected response: DO87 (encrypted data), DO99 (status), DO8E (MAC), then the status unprotected. */
    private byte[] protect(byte[] data, int status) throws GeneralSecurityException {
        byte[] dos = data == null || data.length == 0 ? new byte[0] : tlv(0x87, cat(new byte[]{1}, des(Cipher.ENCRYPT_MODE, ksEnc, pad(data))));
        dos = cat(dos, tlv(0x99, Arrays.copyOfRange(sw(status), 0, 2)));
        increment();
        return cat(dos, tlv(0x8E, mac(ksMac, cat(ssc, dos))), sw(status));
    }

    private void increment() {
        for (int i = 7; i >= 0; i--)
            if (++ssc[i] != 0) return;
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static byte[] key(byte[] seed, int counter) throws GeneralSecurityException {
        return Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(cat(seed, new byte[]{0, 0, 0, (byte) counter})), 16);
    }

    /** Two-key 3DES in CBC mode with a zero IV, on whole blocks. */
    private static byte[] des(int mode, byte[] k, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(cat(k, Arrays.copyOf(k, 8)), "DESede"), new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    /** ISO 9797-1 MAC algorithm 3 (DES, two keys) with padding method 2. */
    private static byte[] mac(byte[] k, byte[] data) {
        ISO9797Alg3Mac mac = new ISO9797Alg3Mac(new DESEngine(), new ISO7816d4Padding());
        mac.init(new KeyParameter(k));
        mac.update(data, 0, data.length);
        byte[] out = new byte[8];
        mac.doFinal(out, 0);
        return out;
    }

    private static byte[] pad(byte[] data) {
        byte[] p = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        p[data.length] = (byte) 0x80;
        return p;
    }

    private static byte[] unpad(byte[] data) {
        int n = data.length - 1;
        while (n > 0 && data[n] == 0) n--;
        return Arrays.copyOf(data, n);
    }

    private static byte[] tlv(int tag, byte[] value) {
        byte[] head = value.length < 0x80 ? new byte[]{(byte) tag, (byte) value.length} : new byte[]{(byte) tag, (byte) 0x81, (byte) value.length};
        return cat(head, value);
    }

    private static byte[] sw(int status) {
        return new byte[]{(byte) (status >> 8), (byte) status};
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    /** ICAO 9303 check digit: weights 7, 3, 1; digits as themselves, letters from 10, '<' as 0. */
    private static char check(String s) {
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            sum += (Character.isDigit(ch) ? ch - '0' : Character.isLetter(ch) ? ch - 'A' + 10 : 0) * new int[]{7, 3, 1}[i % 3];
        }
        return (char) ('0' + sum % 10);
    }

    /** The phone's ISO 14443-4 link: while connected, each APDU goes to the card held to the phone. */
    @Implements(IsoDep.class)
    public static class Link extends ShadowIsoDep {
        @Implementation
        @Override
        protected byte[] transceive(byte[] data) throws IOException {
            NfcChip chip = present;
            if (!isConnected() || chip == null) throw new TagLostException("no card at the reader");
            try {
                return chip.process(data);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
    }
}
