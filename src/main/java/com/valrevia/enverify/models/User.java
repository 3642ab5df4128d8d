package com.valrevia.enverify.models;

import android.content.Context;

/**
 * The person the back-office session is opened for. Name and user id are shared with the engine's
 * User when a flow starts.
 */
public class User extends com.torletor.idverify.models.User {
    public static final User instance = new User();
    public Context context;
    public String callType, identityType, identityNo, phone, email;
    public Boolean handicapped;

    public static User getInstance() {
        return instance;
    }

    /**
     * Starts a new user for the next session: keeps the application context and clears every
     * field.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        firstName = lastName = userid = null;
        callType = identityType = identityNo = phone = email = null;
        handicapped = null;
    }

    public String getCallType() { return callType; }
    public void setCallType(String callType) { this.callType = callType; }
    public String getIdentityType() { return identityType; }
    public String getIdentityNo() { return identityNo; }
    public String getPhone() { return phone; }
    public String getEmail() { return email; }
    public Boolean isHandicapped() { return handicapped; }
}
