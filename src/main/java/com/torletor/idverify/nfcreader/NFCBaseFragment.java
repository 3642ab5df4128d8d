/*
 * Reads an identity document's chip over NFC from a fragment. On view creation it copies the
 * document number, expiry date and birthday from the shared identity-document singleton, arms a
 * timeout and builds a pending intent; onResume enables foreground dispatch for IsoDep tags and
 * passes the activity intent to resolveIntent. When a tag arrives, a PassportReadTask runs on a
 * single-thread AsyncRunner: it opens the chip with BAC, reads data groups, runs active and chip
 * authentication, then checks data group hashes and the signer certificate chain against bundled
 * master certificates. The result is posted to the main thread, where onPostExecute copies MRZ and
 * DG11 fields into the shared CustomerChip and marks the session NFC_COMPLETED, or hands the error
 * to nfcReadError. Subclasses supply the view and the progress callbacks nfcFirstLevel to
 * nfcFourthLevel, which the worker thread calls in that order.
 */
package com.torletor.idverify.nfcreader;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valrevia.enverify.R;
import com.gemalto.jp2.JP2Decoder;
import com.google.android.material.snackbar.Snackbar;
import com.torletor.idverify.models.CustomerChip;
import com.torletor.idverify.models.CustomerIdentityDoc;
import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.utils.Speech;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.PublicKey;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardService;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jmrtd.BACKey;
import org.jmrtd.BACKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.lds.ChipAuthenticationInfo;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.jmrtd.protocol.AAResult;
import org.jmrtd.protocol.EACCAResult;

/**
 * Fields are public and filled in onViewCreated; when the device has no NFC adapter that method
 * returns early, leaving nfcAdapter, timeoutTimer and pendingIntent null, and the later lifecycle
 * methods check for this.
 */
public abstract class NFCBaseFragment extends Fragment {
    public static final String TAG = "NFCBaseFragment";
    public NfcAdapter nfcAdapter;
    /**
     * Targets this same activity with SINGLE_TOP, so tag intents reach the running instance
     * instead of starting a new one.
     */
    public PendingIntent pendingIntent;
    /**
     * Created on each onViewCreated and cancelled in onStop or after a successful read; on a
     * failed read it keeps running.
     */
    public NfcTimeoutTimer timeoutTimer;
    /**
     * Replaced for every new tag; the previous runner's executor is shut down first.
     */
    public AsyncRunner asyncRunner;
    /**
     * The three key values are copied once at view creation, so later changes to the
     * identity-document singleton are not seen until the view is recreated.
     */
    public String documentNo;
    public String expiryDate;
    public String birthday;
    public VSession session;
    public CustomerChip chip;
    /**
     * Looked up by id from the activity and used as the anchor for every Snackbar shown here.
     */
    public View fragmentView;
    public Speech speech;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes entirely from the subclass.
        return nfcFragmentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "=== onViewCreate NFCBaseFragment ===");
        super.onViewCreated(view, savedInstanceState);

        // Both singletons are re-initialised with the current activity each time the view is
        // created, before any tag can be read.
        session = VSession.getInstance();
        session.init(getActivity());

        CustomerIdentityDoc identityDoc = CustomerIdentityDoc.getInstance();

        chip = CustomerChip.getInstance();
        chip.init(getActivity());
        // init and then initialize run before any read result is written into the chip object.
        chip.initialize();

        // Values may be null or empty here; resolveIntent checks all three again before building a
        // BAC key.
        documentNo = identityDoc.getDocumentNo();
        expiryDate = identityDoc.getExpiryDate();
        birthday = identityDoc.getBirthday();

        // Keeps the screen on while the user holds the card against the device.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fragmentView = requireActivity().findViewById(R.id.fragment_nfc);
        speech = Speech.getInstance();

        // getDefaultAdapter returns null on devices without NFC hardware; in that case the error
        // state is set and none of the timer or intent setup below happens.
        nfcAdapter = NfcAdapter.getDefaultAdapter(requireActivity());
        if (nfcAdapter == null) {
            if (chip.isNfcToastMessages()) {
                Snackbar.make(fragmentView, "NFC hatası, NFC setting açıp kapatın, lütfen", Snackbar.LENGTH_LONG).show();
                Toast.makeText(requireActivity(), "NFC kapalı veya desteklenmiyor", Toast.LENGTH_LONG).show();
            }
            session.setErrorState(IDVerifyFailureCode.NFCUndefined);
            return;
        }

        // The spoken prompt is played only when all three key values are present; otherwise a
        // warning is logged and setup continues, and resolveIntent will refuse to start a read.
        if (documentNo != null && !documentNo.isEmpty() && expiryDate != null && !expiryDate.isEmpty()
                && birthday != null && !birthday.isEmpty()) {
            speech.startSpeak(R.raw.stt_nfc_start, R.string.stt_nfc_start_off);
        } else {
            Log.w(TAG, "NFC Anahtar bilgileri bulunamadı");
        }

        timeoutTimer = new NfcTimeoutTimer(session);
        Log.d("a", "Timer Started");
        // Timeout depends on whether a video call is running and whether the camera is disabled
        if (!timeoutTimer.session.isVideoCall()) {
            // Without a video call the general NFC timeout fires after 60 seconds.
            timeoutTimer.handler.postDelayed(timeoutTimer.nfcTimeout, 60000L);
        } else if (timeoutTimer.cameraDisabled) {
            // During a video call with the camera disabled the video-call timeout is set to 45
            // seconds, the error state is raised at once and the camera controller is stopped.
            timeoutTimer.handler.postDelayed(timeoutTimer.videoCallTimeout, 45000L);
            timeoutTimer.session.setErrorState(IDVerifyFailureCode.NFCCameraDisabled);
            timeoutTimer.cameraController.stop();
        } else {
            // During a video call with the camera working the video-call timeout fires after 15
            // seconds.
            timeoutTimer.handler.postDelayed(timeoutTimer.videoCallTimeout, 15000L);
        }

        if (chip.isNfcToastMessages()) {
            Snackbar.make(fragmentView, "SmartId Reader Başlatıldı", Snackbar.LENGTH_LONG).show();
        }

        Intent intent = new Intent(getActivity(), requireActivity().getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // On API 31 and later a PendingIntent must declare its mutability; FLAG_MUTABLE lets the
        // system add the tag extras to the delivered intent.
        if (Build.VERSION.SDK_INT > 30) {
            pendingIntent = PendingIntent.getActivity(requireActivity(), 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            // Older versions accept a flags value of 0.
            pendingIntent = PendingIntent.getActivity(requireActivity(), 0, intent, 0);
        }

        Log.i(TAG, "Anahtar bilgileri yüklendi");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chip.isNfcToastMessages()) {
            Snackbar.make(fragmentView, "NFC okuma modunda, lütfen hareket etmeden bekleyin", Snackbar.LENGTH_LONG).show();
        }
        // Dispatch is re-registered on every resume because onPause unregisters it.
        if (nfcAdapter != null) {
            // When NFC is switched off the wireless settings screen is opened, but dispatch is
            // still registered so it works once the user returns with NFC on.
            if (!nfcAdapter.isEnabled()) {
                Toast.makeText(requireActivity(), "NFC ayarını açın, lütfen", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
            Log.d(TAG, "Enable NFC tekrar");
            // Only tags exposing IsoDep are dispatched; the intent filter array is null, so the
            // tech list alone decides.
            String[][] techList = new String[][]{new String[]{IsoDep.class.getName()}};
            nfcAdapter.enableForegroundDispatch(requireActivity(), pendingIntent, null, techList);
        }
        // resolveIntent ignores any action other than ACTION_TECH_DISCOVERED, so an ordinary
        // launch intent has no effect here.
        resolveIntent(requireActivity().getIntent());
    }

    // Nfc istasyon kapanınca dinleyiciyi durdur
    @Override
    public void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            Log.d(TAG, "disable NFC");
            // Foreground dispatch may only be active while the activity is resumed, so it is
            // removed on every pause.
            nfcAdapter.disableForegroundDispatch(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // timeoutTimer is null when onViewCreated returned early for a missing adapter.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (asyncRunner != null && asyncRunner.executor != null) {
            // shutdown lets a read already in progress finish but accepts no further tasks.
            asyncRunner.executor.shutdown();
        }
        Log.d(TAG, "NFC Activity Stopped");
    }

    /**
     * Compared with each face image's MIME type to choose the JPEG 2000 decoder.
     */
    public static String JPEG2000_MIME_TYPE = "image/jp2";

    // Nfc okuyucu tarafindan kimlikler algilaninca calisir
    public void resolveIntent(Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "Action : " + action);
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            // The Tag comes from the intent extras; a tech-discovered intent carries it under
            // EXTRA_TAG.
            Tag tag = intent.getExtras().getParcelable(NfcAdapter.EXTRA_TAG);
            Log.d(TAG, "Tag : " + tag.toString());
            String[] techList = tag.getTechList();
            // Both callbacks fire for every tech-discovered tag, before the IsoDep check and
            // before the key values are checked.
            nfcReadStarted();
            nfcTagDetected();
            if (Arrays.asList(techList).contains("android.nfc.tech.IsoDep")) {
                if (documentNo != null && !documentNo.isEmpty() && expiryDate != null && !expiryDate.isEmpty()
                        && birthday != null && !birthday.isEmpty()) {
                    // BACKey takes the document number, then birth date, then expiry date, which
                    // differs from the field order used elsewhere here.
                    BACKeySpec bacKey = new BACKey(documentNo, birthday, expiryDate);
                    Log.d(TAG, "BackKey Read");
                    if (chip.isNfcToastMessages()) {
                        Snackbar.make(requireActivity().findViewById(R.id.fragment_nfc), "Anahtar : " + bacKey.toString(), Snackbar.LENGTH_LONG).show();
                    }
                    // A read from an earlier tag may still be running; its executor is shut down
                    // so it takes no new work, and a fresh runner is made for this tag.
                    if (asyncRunner != null && asyncRunner.executor != null) {
                        asyncRunner.executor.shutdown();
                    }
                    asyncRunner = new AsyncRunner();
                    PassportReadTask passportReadTask = new PassportReadTask(IsoDep.get(tag), bacKey);
                    // The same task object is both the background Callable and the result
                    // callback; the raw casts join Callable<Object> with
                    // ResultCallback<Exception>, and call only ever returns null or an Exception.
                    asyncRunner.execute((Callable) passportReadTask, (AsyncRunner.ResultCallback) passportReadTask);
                } else {
                    Log.d(TAG, "Anahtar bilgileri girin, lütfen");
                    if (chip.isNfcToastMessages()) {
                        Snackbar.make(requireActivity().findViewById(R.id.fragment_nfc), "Anahtar hatalı : " + documentNo + "-" + expiryDate + "-" + birthday, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    public abstract View nfcFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void nfcReadError(String message);

    public abstract void nfcReadStarted();

    public abstract void nfcTagDetected();

    public abstract void nfcFirstLevel();

    public abstract void nfcSecondLevel();

    public abstract void nfcThirdLevel();

    public abstract void nfcFourthLevel();

    /**
     * call runs on the worker thread and fills the fields below; onPostExecute runs on the main
     * thread and reads them. Raw data group bytes are kept alongside the parsed files because the
     * hash checks must use the exact bytes read from the chip.
     */
    public final class PassportReadTask implements Callable<Object>, AsyncRunner.ResultCallback<Exception> {

        public final IsoDep isoDep;
        public final BACKeySpec bacKeySpec;
        /**
         * These flags decide whether verifyPassiveAuth checks the DG14 and DG15 hashes, and
         * doChipAuth reads activeAuthSucceeded.
         */
        public boolean chipAuthSucceeded;
        public boolean activeAuthSucceeded;

        public SODFile sodFile;
        public byte[] dg14Bytes;
        public byte[] dg15Bytes;
        public byte[] dg1Bytes;
        public DG11File dg11File;
        public byte[] dg11Bytes;
        public byte[] dg2Bytes;
        public DG2File dg2File;
        public DG1File dg1File;
        public Bitmap faceBitmap;

        {
            chipAuthSucceeded = false;
            activeAuthSucceeded = false;

            // Every byte field starts as an empty array, so digesting a group that was never read
            // works on zero bytes, never on null.
            dg14Bytes = new byte[]{};
            dg15Bytes = new byte[]{};
            dg1Bytes = new byte[]{};
            dg11Bytes = new byte[]{};
            dg2Bytes = new byte[]{};
        }

        public PassportReadTask(IsoDep isoDep, BACKeySpec bacKeySpec) {
            this.isoDep = isoDep;
            this.bacKeySpec = bacKeySpec;
        }

        @Override
        public final Object call() {
            CardService cardService = null;
            PassportService service = null;
            if (chip.isNfcToastMessages()) {
                Snackbar.make(fragmentView, "NFC okuma başladı, lütfen hareket etmeden bekleyin", Snackbar.LENGTH_LONG).show();
            }
            Log.d(TAG, "NFC okuma başladı, lütfen hareket etmeden bekleyin");
            try {
                // IsoDep.setTimeout is in milliseconds, so each exchange with the chip may take up
                // to 30 seconds.
                isoDep.setTimeout(30000);
                cardService = CardService.getInstance(isoDep);
                cardService.open();
                service = new PassportService(cardService, PassportService.NORMAL_MAX_TRANCEIVE_LENGTH, PassportService.DEFAULT_MAX_BLOCKSIZE, true, false);
                service.open();

                // The applet must be selected before BAC can run.
                service.sendSelectApplet(false);

                try {
                    // BAC sets up the session keys needed for every later file read; the file at
                    // 0x011e is parsed as a COMFile and only logged.
                    service.doBAC(bacKeySpec);
                    CardFileInputStream inputStream = service.getInputStream((short) 0x011e);
                    COMFile comFile = new COMFile(inputStream);
                    Log.d(TAG, comFile.toString());
                } catch (Exception bacex) {
                    // If BAC or that read fails, BAC runs a second time so later reads start on
                    // new session keys; when this second attempt fails the exception goes to the
                    // outer catch and the whole read fails.
                    service.doBAC(bacKeySpec);
                    Log.w(TAG, "EF_COM Access File not read " + bacex.getLocalizedMessage());
                }

                // The file at 0x0101 is read into bytes first and parsed from a copy, so dg1Bytes
                // stays available for hashing.
                CardFileInputStream inputStream = service.getInputStream((short) 0x0101);
                dg1Bytes = readStreamBytes(inputStream);

                ByteArrayInputStream dgInput = new ByteArrayInputStream(dg1Bytes);
                dg1File = new DG1File(dgInput);

                // The file at 0x010b is parsed as DG11 and is optional; on any failure dg11File
                // becomes null, and both the hash check and onPostExecute then skip it.
                try {
                    inputStream = service.getInputStream((short) 0x010b);
                    dg11Bytes = readStreamBytes(inputStream);
                    dgInput = new ByteArrayInputStream(dg11Bytes);
                    dg11File = new DG11File(dgInput);
                } catch (Exception ex) {
                    Log.d(TAG, "DG11 not found : " + ex.toString());
                    dg11File = null;
                }

                // Progress callbacks run on the worker thread, not the main thread.
                nfcFirstLevel();

                // The file at 0x0102 is parsed as DG2; unlike DG11, a failure here ends the read.
                inputStream = service.getInputStream((short) 0x0102);
                dg2Bytes = readStreamBytes(inputStream);
                dgInput = new ByteArrayInputStream(dg2Bytes);
                dg2File = new DG2File(dgInput);

                nfcSecondLevel();

                // The SOD is parsed straight from the stream, since only the hashes and signature
                // it contains are needed.
                inputStream = service.getInputStream((short) 0x011d);
                sodFile = new SODFile(inputStream);

                nfcThirdLevel();

                // Active authentication must run before chip authentication so doChipAuth can tell
                // whether to keep its values, and both must finish before verifyPassiveAuth reads
                // their flags; doActiveAuth can fail the whole read, doChipAuth cannot.
                doActiveAuth(service);
                doChipAuth(service);

                // verifyPassiveAuth catches its own exceptions, so its outcome shows only in the
                // chip's flags and never fails the read.
                verifyPassiveAuth();

                nfcFourthLevel();
                // Face images from every FaceInfo are gathered and only the first is decoded; if
                // there are none, faceBitmap stays null.
                ArrayList<FaceImageInfo> allFaceImageInfos = new ArrayList<>();
                List<FaceInfo> faceInfos = dg2File.getFaceInfos();
                for (FaceInfo faceInfo : faceInfos) {
                    allFaceImageInfos.addAll(faceInfo.getFaceImageInfos());
                }
                if (!allFaceImageInfos.isEmpty()) {
                    FaceImageInfo faceImageInfo = allFaceImageInfos.iterator().next();
                    int imageLength = faceImageInfo.getImageLength();
                    DataInputStream dataInputStream = new DataInputStream(faceImageInfo.getImageInputStream());
                    byte[] buffer = new byte[imageLength];
                    // readFully throws EOFException when the stream holds fewer than imageLength
                    // bytes, which makes the read fail.
                    dataInputStream.readFully(buffer, 0, imageLength);
                    InputStream inputStream2 = new ByteArrayInputStream(buffer, 0, imageLength);
                    // JPEG 2000 data goes to JP2Decoder, every other type to BitmapFactory, which
                    // returns null for data it cannot decode.
                    faceBitmap = faceImageInfo.getMimeType().equals(JPEG2000_MIME_TYPE) ? new JP2Decoder(buffer).decode() : BitmapFactory.decodeStream(inputStream2);
                }
                // The timeout is cancelled only on this success path.
                timeoutTimer.cancel();
                cardService.close();
                service.close();
            } catch (Exception e) {
                if (cardService != null) {
                    cardService.close();
                }
                if (service != null) {
                    service.close();
                }
                Log.d(TAG, e.toString());
                return e;
            }
            return null;
        }

        /**
         * When the file at 0x010f cannot be opened, active authentication counts as unsupported
         * and returns quietly; once it is open, any failure is rethrown and fails the whole read.
         */
        public final void doActiveAuth(PassportService service) throws Exception {
            CardFileInputStream inputStream;
            try {
                inputStream = service.getInputStream((short) 0x010f);
            } catch (Exception e) {
                Log.d(TAG, "Active Authentication not supported");
                return;
            }
            try {
                dg15Bytes = readStreamBytes(inputStream);
                ByteArrayInputStream dgInput = new ByteArrayInputStream(dg15Bytes);
                // The file is parsed as DG15, and its public key is the one the chip's challenge
                // response is checked against.
                DG15File dg15 = new DG15File(dgInput);
                PublicKey publicKey = dg15.getPublicKey();

                SecureRandom random = new SecureRandom();
                // An 8-byte random challenge is sent to the chip and kept so it can be stored with
                // the response.
                byte[] challenge = new byte[8];
                random.nextBytes(challenge);

                AAResult aaResult = service.doAA(publicKey, null, "SHA256withRSA", challenge);
                // The flag is set once doAA returns without throwing.
                activeAuthSucceeded = true;

                chip.setActiveAuthSucceeded(true);
                // Base64.DEFAULT output includes line breaks; these values fill the same chip
                // fields that doChipAuth uses as a fallback.
                chip.setResponse(Base64.encodeToString(aaResult.getResponse(), Base64.DEFAULT));
                chip.setPublicKey(Base64.encodeToString(aaResult.getPublicKey().getEncoded(), Base64.DEFAULT));
                chip.setChallenge(Base64.encodeToString(challenge, Base64.DEFAULT));
            } catch (Exception e) {
                Log.w(TAG, e);
                throw e;
            }
        }

        /**
         * Reads the file at 0x010E as DG14 and runs chip authentication with the key it describes;
         * unlike doActiveAuth, every failure is logged and swallowed, leaving chipAuthSucceeded
         * false.
         */
        public final void doChipAuth(PassportService service) {
            CardFileInputStream inputStream;
            try {
                inputStream = service.getInputStream((short) 0x010E);
            } catch (Exception e) {
                Log.d(TAG, "Chip Authentication not supported");
                return;
            }
            try {
                dg14Bytes = readStreamBytes(inputStream);
                ByteArrayInputStream dgInput = new ByteArrayInputStream(dg14Bytes);
                DG14File dg14File = new DG14File(dgInput);
                Collection<SecurityInfo> securityInfoCollection = dg14File.getSecurityInfos();
                String oid = null;
                PublicKey pcdPublicKey = null;
                BigInteger keyId = null;
                String oidPublicKey = null;
                // When several matching entries exist, the last one of each kind wins.
                for (SecurityInfo securityInfo : securityInfoCollection) {
                    if (securityInfo instanceof ChipAuthenticationInfo) {
                        ChipAuthenticationInfo chipAuthenticationInfo = (ChipAuthenticationInfo) securityInfo;
                        oid = chipAuthenticationInfo.getObjectIdentifier();
                    }

                    // NOTE: No keyId may be present in ChipAuthenticationPublicKeyInfo,
                    //       in that case use keyId == null
                    if (securityInfo instanceof ChipAuthenticationPublicKeyInfo) {
                        ChipAuthenticationPublicKeyInfo cainfo = (ChipAuthenticationPublicKeyInfo) securityInfo;
                        Log.d(TAG, cainfo.toString());
                        keyId = cainfo.getKeyId();
                        pcdPublicKey = cainfo.getSubjectPublicKey();
                        oidPublicKey = cainfo.getObjectIdentifier();
                    }
                }

                // Without a ChipAuthenticationInfo, the protocol OID is derived from the public
                // key OID: an ECDH key maps to ECDH with 3DES, a DH key to DH with 3DES, and any
                // other key leaves oid null.
                if (oid == null) {
                    if (Objects.equals(oidPublicKey, ChipAuthenticationPublicKeyInfo.ID_PK_ECDH)) {
                        oid = ChipAuthenticationPublicKeyInfo.ID_CA_ECDH_3DES_CBC_CBC;
                    } else if (Objects.equals(oidPublicKey, ChipAuthenticationPublicKeyInfo.ID_PK_DH)) {
                        oid = ChipAuthenticationPublicKeyInfo.ID_CA_DH_3DES_CBC_CBC;
                    }
                }
                // keyId may be null, as the note above allows.
                EACCAResult eacInfo = service.doEACCA(keyId, oid, oidPublicKey, pcdPublicKey);
                chipAuthSucceeded = true;
                chip.setChipAuthSucceeded(true);
                // Active authentication's response, public key and challenge are kept when it succeeded.
                if (!activeAuthSucceeded) {
                    // The fallback values are the key hash, the protocol OID and the result's text
                    // form, written only when active authentication did not already supply them.
                    chip.setResponse(Base64.encodeToString(eacInfo.getKeyHash(), Base64.DEFAULT));
                    chip.setPublicKey(oid);
                    chip.setChallenge(eacInfo.toString());
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }

        /**
         * First compares the SOD's stored hashes with digests of the bytes read; only if all match
         * does it build a trust store, check signer certificate validity, verify the SOD signature
         * and validate the certificate path. Any exception is logged and leaves
         * passiveAuthSucceeded untouched.
         */
        public final void verifyPassiveAuth() {
            try {
                // Security.addProvider does nothing when a provider of that name is already
                // installed, so repeated reads do not stack copies.
                Security.addProvider(new BouncyCastleProvider());
                // One digest algorithm, named by the SOD, is used for every data group.
                MessageDigest messageDigest = MessageDigest.getInstance(sodFile.getDigestAlgorithm());
                Map<Integer, byte[]> dgHashes = sodFile.getDataGroupHashes();

                byte[] dg14Bytes2 = new byte[]{};

                // DG14 and DG15 are hashed only when their authentication succeeded; otherwise
                // their checks stay true below.
                if (chipAuthSucceeded) {
                    dg14Bytes2 = messageDigest.digest(dg14Bytes);
                }

                byte[] dg15Bytes2 = new byte[]{};
                if (activeAuthSucceeded) {
                    dg15Bytes2 = messageDigest.digest(dg15Bytes);
                }

                byte[] dg1Hash = messageDigest.digest(dg1Bytes);
                byte[] dg2Hash = messageDigest.digest(dg2Bytes);

                // dgHashes.get returns null for a group the SOD does not list, and Arrays.equals
                // with null is false, so a missing DG1 or DG2 entry fails the check.
                boolean hashcontrol1 = Arrays.equals(dg1Hash, dgHashes.get(1));
                boolean hashcontrol2 = Arrays.equals(dg2Hash, dgHashes.get(2));
                boolean hashcontrol11 = true;
                // DG11 is checked only when it was parsed.
                if (dg11File != null) {
                    byte[] dg11Hash = messageDigest.digest(dg11Bytes);
                    hashcontrol11 = Arrays.equals(dg11Hash, dgHashes.get(11));
                }
                boolean hashcontrol14 = true;
                if (chipAuthSucceeded && !Arrays.equals(dg14Bytes2, dgHashes.get(14))) {
                    hashcontrol14 = false;
                }
                boolean hashcontrol15 = true;
                if (activeAuthSucceeded && !Arrays.equals(dg15Bytes2, dgHashes.get(15))) {
                    hashcontrol15 = false;
                }
                Log.d(TAG, "Hash : " + hashcontrol1 + hashcontrol2 + hashcontrol11 + hashcontrol14 + hashcontrol15);
                // All five checks must pass; otherwise dataValidated is not set and no certificate
                // checks run.
                if (hashcontrol1 && hashcontrol2 && hashcontrol11 && hashcontrol14 && hashcontrol15) {
                    Log.d(TAG, "Data hashes equal");
                    chip.setDataValidated(true);

                    // Each ASN.1 object in the masterList asset must be a two-element sequence
                    // whose second element is a set of certificates; any other shape throws and
                    // ends the check.
                    ASN1InputStream ani = new ASN1InputStream(requireActivity().getAssets().open("masterList"));

                    KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                    // load(null, null) initialises an empty keystore, which is required before
                    // entries can be added.
                    ks.load(null, null);
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");

                    int noMasters = 0;
                    for (ASN1Primitive asn; (asn = ani.readObject()) != null; ) {
                        ASN1Sequence seq = ASN1Sequence.getInstance(asn);
                        if (seq == null || seq.size() == 0) {
                            throw new IllegalArgumentException("null or empty sequence passed.");
                        }
                        if (seq.size() != 2) {
                            throw new IllegalArgumentException("Incorrect sequence size: " + seq.size());
                        }

                        ASN1Set certSet = ASN1Set.getInstance(seq.getObjectAt(1));
                        // noMasters is the size of the last set read; for a set of 120
                        // certificates the aliases are "0" to "119", and the two assets below go
                        // to "120" and "121".
                        noMasters = certSet.size();

                        for (int keyIndx = 0; keyIndx < certSet.size(); keyIndx++) {
                            // Each certificate is re-encoded and parsed by CertificateFactory into
                            // a JCA certificate the keystore can hold.
                            Certificate cert = Certificate.getInstance(certSet.getObjectAt(keyIndx));
                            byte[] cbytes = cert.getEncoded();
                            java.security.cert.Certificate certificate = cf.generateCertificate(new ByteArrayInputStream(cbytes));
                            ks.setCertificateEntry(String.valueOf(keyIndx), certificate);
                        }
                    }
                    ani.close();
                    // Two further trust anchors are added from the masterTR and masterTR2 assets,
                    // after the master list.
                    InputStream trIns = new BufferedInputStream(requireActivity().getAssets().open("masterTR"));
                    java.security.cert.Certificate ci = cf.generateCertificate(trIns);
                    trIns.close();
                    ks.setCertificateEntry(String.valueOf(noMasters), ci);
                    InputStream ins = new BufferedInputStream(requireActivity().getAssets().open("masterTR2"));
                    ks.setCertificateEntry(String.valueOf(noMasters + 1), cf.generateCertificate(ins));
                    ins.close();

                    // Every signer certificate is checked against the current time; the first one
                    // expired or not yet valid sets passive authentication to false and stops the
                    // check.
                    List<X509Certificate> docSigningCertificates = sodFile.getDocSigningCertificates();
                    try {
                        for (X509Certificate certificate : docSigningCertificates) {
                            certificate.checkValidity();
                        }
                    } catch (Exception ex) {
                        Log.d(TAG, "Certificate Expired : " + ex);
                        chip.setPassiveAuthSucceeded(false);
                        return;
                    }

                    // The SOD signature is checked with the first signer certificate, before the
                    // chain is validated.
                    if (!verifySodSignature(sodFile.getDocSigningCertificate())) {
                        Log.d(TAG, "SOD signature not valid");
                        chip.setPassiveAuthSucceeded(false);
                        return;
                    }

                    // keep AndroidOpenSSL and GmsCore_OpenSSL to add them back after validation
                    Provider prov = Security.getProvider("AndroidOpenSSL");
                    Provider gmsProv = Security.getProvider("GmsCore_OpenSSL");
                    // validate the certificate path with BouncyCastle as the preferred provider
                    Security.removeProvider("BC");
                    Security.removeProvider("AndroidOpenSSL");
                    Security.removeProvider("GmsCore_OpenSSL");
                    Security.insertProviderAt(new BouncyCastleProvider(), 0);

                    try {
                        CertPath cp = cf.generateCertPath(docSigningCertificates);
                        PKIXParameters param = new PKIXParameters(ks);
                        // Revocation checking is off, so no CRLs are needed; the trust anchors are
                        // all certificate entries in the keystore.
                        param.setRevocationEnabled(false);
                        CertPathValidator cpv = CertPathValidator.getInstance(CertPathValidator.getDefaultType());
                        // validate throws when the path does not chain to an anchor; the outer
                        // catch logs it and passiveAuthSucceeded is not set.
                        cpv.validate(cp, param);
                        Log.d(TAG, "==== TRUSTED ==== ");
                        chip.setPassiveAuthSucceeded(true);
                    } finally {
                        if (prov != null) {
                            // addProvider puts the two saved providers back at the end of the
                            // list, whether validation passed or threw; BouncyCastle stays
                            // installed.
                            Security.addProvider(prov);  //restore androidopenssl
                        }
                        if (gmsProv != null) {
                            Security.addProvider(gmsProv);
                        }
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }

        /**
         * Builds a JCA algorithm name from the SOD: with digest "SHA-256", "SSAwithRSA/PSS"
         * becomes "SHA256withRSA/PSS" and "RSA" becomes "SHA256withRSA"; any other name is used as
         * given. The signature covers the encapsulated content and is verified against the stored
         * encrypted digest.
         */
        private boolean verifySodSignature(X509Certificate docSigningCertificate) throws GeneralSecurityException {
            String algorithm = sodFile.getDigestEncryptionAlgorithm();
            String digestName = sodFile.getSignerInfoDigestAlgorithm().replace("-", "");
            if ("SSAwithRSA/PSS".equals(algorithm)) {
                algorithm = digestName + "withRSA/PSS";
            } else if ("RSA".equals(algorithm)) {
                algorithm = digestName + "withRSA";
            }
            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify(docSigningCertificate);
            signature.update(sodFile.getEContent());
            return signature.verify(sodFile.getEncryptedDigest());
        }

        /**
         * Copies the stream in chunks of up to 1024 bytes until read returns -1; 2500 bytes might
         * come as 1024, 1024 and 452, and the result is exactly 2500 bytes long. The stream is not
         * closed here.
         */
        public final byte[] readStreamBytes(final InputStream in) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[1024];
            while ((nRead = in.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
            return buffer.toByteArray();
        }

        @Override
        public void onPostExecute(Exception e) {
            Log.d(TAG, "on Post execute");
            // When a video call was expected but has not started, the timer is cancelled and the
            // result is dropped, so the chip data and session state stay unchanged.
            if (session.isVideoCall() && !session.isCallStarted()) {
                Log.d(TAG, "Video chat not active");
                timeoutTimer.cancel();
                return;
            }
            if (e == null) {
                MRZInfo mrz = dg1File.getMRZInfo();
                Log.d(TAG, "MRZ read");

                chip.setBirthday(mrz.getDateOfBirth());
                // In MRZ fields '<' is filler: names turn it into spaces and are trimmed, so
                // "AB<CD" becomes "AB CD", while the document and personal numbers drop it
                // entirely.
                chip.setName(mrz.getSecondaryIdentifier().replace("<", " ").trim());
                chip.setSurname(mrz.getPrimaryIdentifier().replace("<", " ").trim());
                chip.setNationality(mrz.getIssuingState());
                // Takes the first character of the gender's text form, so MALE gives "M".
                chip.setGender(mrz.getGender().toString().substring(0, 1));
                chip.setExpiryDate(mrz.getDateOfExpiry());
                chip.setDocumentNo(mrz.getDocumentNumber().replaceAll("<", ""));
                chip.setIdentityType(mrz.getDocumentCode());
                chip.setIdentityNo(mrz.getPersonalNumber().replaceAll("<", ""));
                chip.setFace(faceBitmap);
                if (dg11File != null) {
                    try {
                        // The DG11 name is split on "<<": "AB<<CD<EF" gives surname "AB" and given
                        // name "CD EF"; any split into other than two parts stores a single space
                        // for both.
                        String[] nameOfHolder = dg11File.getNameOfHolder().split("<<");
                        String sName = (nameOfHolder.length == 2) ? nameOfHolder[0].replaceAll("<", " ") : " ";
                        String fName = (nameOfHolder.length == 2) ? nameOfHolder[1].replaceAll("<", " ") : " ";
                        chip.setNameOfHolder(fName);
                        chip.setSurnameOfHolder(sName);
                        List<String> place = dg11File.getPlaceOfBirth();
                        StringBuilder sb = new StringBuilder();
                        // Place-of-birth parts are joined with a trailing space after each.
                        for (String st : place) {
                            sb.append(st).append(" ");
                        }
                        chip.setPlaceOfBirth(sb.toString());
                        chip.setFullDateOfBirth(dg11File.getFullDateOfBirth());
                    } catch (Exception ee) {
                        // DG11 details are optional
                    }
                }
                // The session moves to NFC_COMPLETED only on this success path.
                session.setState(IDVerifyState.NFC_COMPLETED);
            } else {
                // On failure the exception text is passed to the subclass, and the session state
                // is not changed here.
                nfcReadError(e.toString());
                if (chip.isNfcToastMessages()) {
                    Snackbar.make(fragmentView, "Lütfen çipi cihazın NFC okuyan bölümüne yaklaştırıp, kimliği bir süre sabit tutunuz", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Runs tasks one at a time on a single background thread and posts each result to the main
     * looper, so the callback always runs on the UI thread.
     */
    public static final class AsyncRunner {
        public final Handler mainHandler;
        public final ExecutorService executor;

        AsyncRunner() {
            executor = Executors.newSingleThreadExecutor();
            mainHandler = new Handler(Looper.getMainLooper());
        }

        public final <RT> void execute(Callable<RT> bgTask, ResultCallback<RT> postExecuteCallback) {
            // If call throws, the stack trace is printed and the callback still runs, with null as
            // its input, because the post sits in finally.
            executor.execute(() -> {
                RT returnVal = null;
                try {
                    returnVal = bgTask.call();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // A final copy is needed because returnVal changes inside the try and the
                    // lambda can only capture effectively final variables.
                    final RT finalReturnVal = returnVal;
                    mainHandler.post(() -> onPostExecute(postExecuteCallback, finalReturnVal));
                }
            });
        }

        /**
         * Static helper that gives the lambda above a plain method reference to invoke.
         */
        public static <RT> void onPostExecute(ResultCallback<RT> postExecuteCallback, RT input) {
            postExecuteCallback.onPostExecute(input);
        }

        /**
         * Receives the background task's return value on the main thread.
         */
        public interface ResultCallback<RT> {
            void onPostExecute(RT input);
        }
    }

}
