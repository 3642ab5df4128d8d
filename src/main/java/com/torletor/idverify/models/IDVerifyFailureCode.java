/*
 * Defines numbered failure codes for identity verification, starting at 4000, and maps network
 * errors raised by the Volley library onto the first six of them.
 */
package com.torletor.idverify.models;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public enum IDVerifyFailureCode {

    TimeoutError(4000),
    NoConnectionError(4001),
    AuthFailureError(4002),
    ServerError(4003),
    NetworkError(4004),
    ParseError(4005),
    CustomerStateNotFound(4006),
    CertificationError(4007),
    NFCUndefined(4008),
    TxtBackFail(4009),
    RightEyeCloseCheckFailure(4010),
    LeftEyeCloseCheckFailure(4011),
    SmilingCheckFailure(4012),
    faceNotFound(4013),
    FakeIDCheckFailure(4014),
    EyeCloseCheckFailure(4015),
    IDTextRecognitionTimeout(4016),
    NFCKeysFailure(4017),
    NFCTimeout(4018),
    NFCCameraEnabled(4019),
    NFCCameraDisabled(4020),
    EyeOpenCheckFailure(4022),
    FaceAngleFailure(4023),
    IDConnectionError(4030),
    NFCConnectionError(4040),
    FaceConnectionError(4050),
    CallConnectionError(4060),
    DeviceNotSupported(4070);




    /**
     * Number reported for the failure; getValue returns the same value.
     */
    public final int code;

    IDVerifyFailureCode(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }


    /**
     * Returns the constant matching the error's type, or null for any other VolleyError or a null
     * argument. NoConnectionError is tested before NetworkError because Volley makes it a subclass
     * of NetworkError; the reverse order would report a missing connection as NetworkError.
     */
    public static IDVerifyFailureCode getFailureCode(VolleyError volleyError) {
        IDVerifyFailureCode failureCode = null;
        if (volleyError instanceof TimeoutError) {
            failureCode = TimeoutError;
        } else if (volleyError instanceof NoConnectionError) {
            failureCode = NoConnectionError;
        } else if (volleyError instanceof AuthFailureError) {
            failureCode = AuthFailureError;
        } else if (volleyError instanceof ServerError) {
            failureCode = ServerError;
        } else if (volleyError instanceof NetworkError) {
            failureCode = NetworkError;
        } else if (volleyError instanceof ParseError) {
            failureCode = ParseError;
        }
        return failureCode;
    }
}
