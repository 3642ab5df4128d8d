/*
 * Holds the state of the selfie-matching step in one shared instance. It keeps the captured face
 * images and the match scores the backend returns. uploadFaces() sends the selfie, the optional
 * eye-closed frame, the document face and the chip face as a multipart request to the session's
 * backend, authorised with the login token. handleFaceResponse() parses the scores and, when the
 * session enables hash checking, recomputes a salted SHA-256 over them to compare with the
 * backend's hash. Both the response handler and the error handler report their outcome through
 * VSession state. init() must run before uploading, because the request queue is obtained from the
 * stored context.
 */
package com.torletor.idverify.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.torletor.idverify.networkutils.FaceUploadRequest;
import com.torletor.idverify.networkutils.VolleyHelper;
import com.torletor.idverify.utils.LoginManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerFace {
    public String id;
    public HashSet<Integer> trackedFaceIDs;
    public byte[] face;
    public byte[] eyeFace;
    /**
     * Distances default to 1.0 and confidences to 0 through initialize() and are overwritten by a
     * successful response.
     */
    public double idDistance;
    public int idConfidence;
    public double chipDistance;
    public int chipConfidence;
    public double eyeDistance;
    public int eyeConfidence;
    public double selfieAntispoofing;
    public boolean hashSuccess;
    public Context context;
    public VSession session;
    public File capturedVideoRecord;
    public double smilingConfidence, leftEyeOpenConfidence, rightEyeOpenConfidence,
            leftEyeCloseConfidence, rightEyeCloseConfidence;
    public float smilingMean, smilingStdDev;

    /**
     * Created eagerly when the class loads; every caller shares this one instance and its fields.
     */
    public final static CustomerFace instance = new CustomerFace();

    public static CustomerFace getInstance() {
        return instance;
    }

    /**
     * Only the first context is kept, and as its application context; later calls just refresh the
     * session reference.
     */
    public void init(Context context) {
        if (this.context == null)
            this.context = context.getApplicationContext();
        session = VSession.getInstance();
    }

    /**
     * Resets only the identity and score fields to "no match" defaults; tracked face IDs, the
     * video file and the smile and eye statistics are left unchanged.
     */
    public void initialize() {
        id = null;
        face = null;
        eyeFace = null;
        idDistance = 1.0;
        idConfidence = 0;
        chipDistance = 1.0;
        chipConfidence = 0;
        eyeDistance = 1.0;
        eyeConfidence = 0;
        selfieAntispoofing = 0;
        hashSuccess = false;
    }

    /**
     * Document and chip faces come from their own singletons, and the selfie from this instance's
     * face field.
     */
    public void uploadFaces() {
        CustomerIdentityDoc doc = CustomerIdentityDoc.getInstance();
        CustomerChip chip = CustomerChip.getInstance();

        if (session == null)
            session = VSession.getInstance();

        final String siloUrl = session.getBackendDomain() + "faces/";

        Log.d("CustomerFace", siloUrl);

        // The file parts read face, eyeFace and the document and chip faces when getFileParams()
        // runs, not when this request is built, so the current values at that moment are sent.
        FaceUploadRequest mfacesRequest = new FaceUploadRequest(siloUrl,
                response -> handleFaceResponse(((NetworkResponse) response)),
                CustomerFace.this::handleError) {
            @Override
            public final Map<String, FilePart> getFileParams() {
                Map<String, FilePart> params = new HashMap<>();

                // face must already be set. With hash checking on, faceDigest needs at least 1000
                // bytes, so the selfie must be assigned before uploading.
                String digest = faceDigest(face);
                params.put("selfie_face", new FilePart("selfie_" + digest + "_face.jpg", face));

                if (eyeFace != null) {
                    digest = faceDigest(eyeFace);
                    params.put("eye_face", new FilePart("eye_" + digest + "_face.jpg",
                            eyeFace));
                }

                byte[] docFace = doc.getFace();
                if (docFace != null) {
                    digest = faceDigest(docFace);
                    params.put("id_face", new FilePart("id_" + digest + "_face.jpg", docFace));
                }

                if (chip.getFace() != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The chip face is a Bitmap, so it is re-encoded as a JPEG at quality 100
                    // before it is hashed and attached.
                    chip.getFace().compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteChipFace = stream.toByteArray();
                    digest = faceDigest(byteChipFace);
                    params.put("chip_face",
                            new FilePart("chip_" + digest + "_face.jpg", byteChipFace));
                }

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                LoginManager loginManager;
                // The singleton reference is read under the LoginManager class lock; the token
                // itself is read after the lock is released.
                synchronized (LoginManager.class) {
                    loginManager = LoginManager.instance;
                }
                String header = "Bearer " + loginManager.accessToken;

                headers.put("Authorization", header);
                return headers;
            }
        };
        // A 20-second timeout, up to 3 retries and a backoff multiplier of 1.0, so each retry
        // keeps the same 20-second timeout.
        mfacesRequest.setRetryPolicy(new DefaultRetryPolicy(20_000, 3, 1.0f));
        VolleyHelper.getInstance(context).getRequestQueue().add(mfacesRequest);
    }

    private void handleFaceResponse(NetworkResponse response) {
        // The keys id, distance, confidence, chip_distance and chip_confidence are required; if
        // any is missing, a JSONException skips all updates below and sets faceNotFound.
        String data = new String(response.data);
        try {
            JSONObject object = new JSONObject(data);
            Integer responseID = object.getInt("id");
            Double distance = object.getDouble("distance");
            Integer confidence = object.getInt("confidence");
            Double chipDistance = object.getDouble("chip_distance");
            Integer chipConfidence = object.getInt("chip_confidence");
            // Optional keys fall back to no-match defaults: eye distance 1.0, eye confidence 0 and
            // selfie antispoofing 1.0.
            Double eyeDistance = object.has("eye_distance") ? object.getDouble("eye_distance") : 1.0f;
            Integer eyeConfidence = object.has("eye_confidence") ? object.getInt("eye_confidence") : 0;
            Double selfieSpoofing = object.has("selfie_antispoofing") ?
                    object.getDouble("selfie_antispoofing") : 1.0f;
            this.setId(Integer.toString(responseID));
            this.setIdDistance(distance);
            this.setIdConfidence(confidence);
            this.setChipDistance(chipDistance);
            this.setChipConfidence(chipConfidence);
            this.selfieAntispoofing = selfieSpoofing;
            this.setEyeDistance(eyeDistance);
            this.setEyeConfidence(eyeConfidence);

            // hash check with the backend side, if enabled for the session.
            if (session.isHashCheck()) {
                String hashBackend;
                try {
                    hashBackend = object.getString("hash");
                } catch (JSONException e) {
                    hashBackend = null;
                }
                // A missing hash field counts as a failed check, exactly like a mismatch.
                if (hashBackend == null) {
                    hashSuccess = false;
                    session.setErrorState(IDVerifyFailureCode.faceNotFound);
                } else {
                    // The fields are concatenated without separators, and the doubles use four
                    // decimals in English locale so the separator is always a dot; id 12, distance
                    // 0.35, confidence 80 and the other values at their defaults give
                    // "120.3500801.000001.000001.0000".
                    String objectString = String.valueOf(responseID) +
                            String.format(Locale.ENGLISH, "%.4f", distance) +
                            String.valueOf(confidence) +
                            String.format(Locale.ENGLISH, "%.4f", chipDistance) +
                            String.valueOf(chipConfidence) +
                            String.format(Locale.ENGLISH, "%.4f", eyeDistance) +
                            String.valueOf(eyeConfidence) +
                            String.format(Locale.ENGLISH, "%.4f", selfieSpoofing);
                    String hashCreated = computeHash(objectString);
                    if (hashBackend.equals(hashCreated)) {
                        hashSuccess = true;
                    } else {
                        Log.d("CustomerFace","hash created not equal to incoming " + hashCreated);
                        hashSuccess = false;
                        session.setErrorState(IDVerifyFailureCode.faceNotFound);
                    }

                }
            }

            // Runs after the hash check whatever its outcome, so a failed check is followed by
            // this state change.
            session.setState(IDVerifyState.FACE_STORE_COMPLETED);

        } catch (JSONException e) {
            e.printStackTrace();
            session.setErrorState(IDVerifyFailureCode.faceNotFound);
        }
    }

    /**
     * Without a network response, only timeouts and connection failures get a specific message.
     * With a response, the body must be JSON holding status_code and detail, or only the generic
     * handling below applies.
     */
    private void handleError(VolleyError error) {
        String message = null;
        boolean faceNotFound = false;

        if (error.networkResponse == null) {
            // getClass().equals matches the exact class only, so subclasses of these errors fall
            // through to "Unknown error".
            if (error.getClass().equals(TimeoutError.class)) {
                message = "Request timeout";
            } else if (error.getClass().equals(NoConnectionError.class)) {
                message = "Failed to connect server";
            }
        } else {
            String data = new String(error.networkResponse.data);
            try {
                JSONObject errorObject = new JSONObject(data);
                Integer objectStatusCode = errorObject.getInt("status_code");
                String objectDetail = errorObject.getString("detail");

                Log.e("CustomerFace", "Status code : " + objectStatusCode);
                // Status 404, 401 and 500 map to FaceConnectionError; any other code only logs and
                // then falls to the connection error set below.
                if (objectStatusCode == 404) {
                    message = "Resource not found";
                    session.setErrorState(IDVerifyFailureCode.FaceConnectionError);
                } else if (objectStatusCode == 401) {
                    message = objectDetail + " Please login again";
                    session.setErrorState(IDVerifyFailureCode.FaceConnectionError);
                } else if (objectStatusCode == 400) {
                    // Status 400 is the only case treated as a bad face rather than a connection
                    // problem, and it suppresses the FaceConnectionError set at the end.
                    hashSuccess = false;
                    message = objectDetail + " Check your inputs";
                    faceNotFound = true;
                    session.setErrorState(IDVerifyFailureCode.faceNotFound);
                } else if (objectStatusCode == 500) {
                    message = objectDetail + " Something is getting wrong";
                    session.setErrorState(IDVerifyFailureCode.FaceConnectionError);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (message == null) {
            message = "Unknown error";
        }
        Log.i("CustomerFace", "Error: " + message);
        error.printStackTrace();

        // Every path except status 400 ends in FaceConnectionError, including unparseable bodies
        // and errors with no response.
        if (!faceNotFound) {
            session.setErrorState(IDVerifyFailureCode.FaceConnectionError);
        }
    }

    public String getId() {
        return id;
    }

    public byte[] getFace() {
        return face;
    }

    public double getIdDistance() {
        return idDistance;
    }

    public int getIdConfidence() {
        return idConfidence;
    }

    public double getChipDistance() {
        return chipDistance;
    }

    public int getChipConfidence() {
        return chipConfidence;
    }

    public double getEyeDistance() {
        return eyeDistance;
    }

    public int getEyeConfidence() {
        return eyeConfidence;
    }

    public double getSelfieAntispoofing() {
        return selfieAntispoofing;
    }

    public byte[] getEyeFace() {
        return eyeFace;
    }

    public void setEyeFace(byte[] eyeFace) {
        this.eyeFace = eyeFace;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFace(byte[] face) {
        this.face = face;
    }

    public void setIdDistance(double idDistance) {
        this.idDistance = idDistance;
    }

    public void setIdConfidence(int idConfidence) {
        this.idConfidence = idConfidence;
    }

    public void setChipDistance(double chipDistance) {
        this.chipDistance = chipDistance;
    }

    public void setChipConfidence(int chipConfidence) {
        this.chipConfidence = chipConfidence;
    }

    public void setEyeDistance(double eyeDistance) {
        this.eyeDistance = eyeDistance;
    }

    public void setEyeConfidence(int eyeConfidence) {
        this.eyeConfidence = eyeConfidence;
    }

    public boolean isHashSuccess() {
        return hashSuccess;
    }

    /**
     * Produces the token embedded in upload file names. With hash checking on, it is the lowercase
     * 64-character hex SHA-256 of the bytes; otherwise it is a random number below 1000, an
     * underscore and a yyyyMMdd_HHmmss timestamp. If SHA-256 is unavailable, it returns an empty
     * string.
     */
    public final String faceDigest(byte[] face) {
        StringBuilder digestString = new StringBuilder();
        if (session.isHashCheck()) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // Bytes 1000 to 1023 are hashed first and then bytes 0 to 1023. copyOfRange
                // zero-pads input shorter than 1024 bytes but throws if it holds fewer than 1000.
                digest.update(Arrays.copyOfRange(face, 1000, 1024));
                digest.update(Arrays.copyOfRange(face, 0, 1024));
                byte[] hash = digest.digest();
                for (byte b : hash) {
                    digestString.append(String.format("%02x", b));
                }
                Log.d("CustomerFace", "digest Bytes " + digestString);
            } catch (NoSuchAlgorithmException e) {
                Log.d("CustomerFace", "SHA256 digestion failed");
            }
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(
                    Calendar.getInstance().getTime());
            int randomNum = new Random().nextInt(1000);
            digestString.append(Integer.toString(randomNum) + "_" + timeStamp);
        }
        return digestString.toString();
    }

    /**
     * A fixed salt is hashed first, then the UTF-8 text; the result is lowercase hex, or an empty
     * string if SHA-256 is unavailable.
     */
    public final String computeHash(String objectString) {
        StringBuilder digestString = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update("HASH_SALT_PLACEHOLDER".getBytes(StandardCharsets.UTF_8));
            // Only input containing ,"hash":" changes: everything from that point to the end of
            // the line becomes a closing brace. The digit string built in handleFaceResponse
            // passes through unchanged.
            objectString = objectString.replaceAll(",\"hash\":\".*", "}");
            digest.update(objectString.getBytes(StandardCharsets.UTF_8));
            byte[] hash = digest.digest();
            for (byte b : hash) {
                digestString.append(String.format("%02x", b));
            }

        } catch (NoSuchAlgorithmException e) {
            Log.d("CustomerFace", "SHA256 digestion failed");
        }
        return digestString.toString();
    }

    public File getCapturedVideoRecord() {
        return capturedVideoRecord;
    }

    public void setCapturedVideoRecord(File capturedVideoRecord) {
        this.capturedVideoRecord = capturedVideoRecord;
    }

    public HashSet<Integer> getTrackedFaceIDs() {
        return trackedFaceIDs;
    }

    public void setTrackedFaceIDs(HashSet<Integer> trackedFaceIDs) {
        this.trackedFaceIDs = trackedFaceIDs;
    }

    public double getSmilingConfidence() {
        return smilingConfidence;
    }

    public void setSmilingConfidence(double smilingConfidence) {
        this.smilingConfidence = smilingConfidence;
    }

    public double getLeftEyeOpenConfidence() {
        return leftEyeOpenConfidence;
    }

    public void setLeftEyeOpenConfidence(double leftEyeOpenConfidence) {
        this.leftEyeOpenConfidence = leftEyeOpenConfidence;
    }

    public double getRightEyeOpenConfidence() {
        return rightEyeOpenConfidence;
    }

    public void setRightEyeOpenConfidence(double rightEyeOpenConfidence) {
        this.rightEyeOpenConfidence = rightEyeOpenConfidence;
    }

    public double getLeftEyeCloseConfidence() {
        return leftEyeCloseConfidence;
    }

    public void setLeftEyeCloseConfidence(double leftEyeCloseConfidence) {
        this.leftEyeCloseConfidence = leftEyeCloseConfidence;
    }

    public double getRightEyeCloseConfidence() {
        return rightEyeCloseConfidence;
    }

    public void setRightEyeCloseConfidence(double rightEyeCloseConfidence) {
        this.rightEyeCloseConfidence = rightEyeCloseConfidence;
    }

    public float getSmilingStdDev() {
        return smilingStdDev;
    }

    public void setSmilingStdDev(float smilingStdDev) {
        this.smilingStdDev = smilingStdDev;
    }

    public float getSmilingMean() {
        return smilingMean;
    }

    public void setSmilingMean(float smilingMean) {
        this.smilingMean = smilingMean;
    }
}
