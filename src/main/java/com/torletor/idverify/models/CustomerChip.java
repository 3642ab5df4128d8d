/*
 * Shared store for chip-read results, filled through plain setters while a read runs and read back
 * through the matching getters. init binds it to the application context once. initialize() wipes
 * every read field and stamps vsessionID from VSession, so it belongs before each new read and
 * after the session id is known. Getters and setters pass references straight through, with no
 * copying or checks.
 */
package com.torletor.idverify.models;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Singleton holding what was read from the document's chip. The authentication flags are boxed:
 * null means the check did not run.
 */
public class CustomerChip {
    /**
     * Created eagerly when the class loads; getInstance returns this same object, so every caller
     * shares one set of values, and one caller's initialize() clears what all the others see.
     */
    public static final CustomerChip instance = new CustomerChip();

    /**
     * Stays null until init runs; keeping the application context rather than the passed one means
     * this static object never holds an Activity reachable.
     */
    public Context context;
    public boolean nfcToastMessages = false;
    public String name, surname, nationality, gender, birthday, expiryDate, documentNo, identityType, identityNo,
            nameOfHolder, surnameOfHolder, placeOfBirth, fullDateOfBirth, response, publicKey, challenge, vsessionID;
    /**
     * setFace keeps the caller's Bitmap reference itself, so drawing into or recycling that Bitmap
     * elsewhere changes what getFace returns.
     */
    public Bitmap face;
    public Boolean activeAuthSucceeded, chipAuthSucceeded, passiveAuthSucceeded, dataValidated;

    public static CustomerChip getInstance() {
        return instance;
    }

    /**
     * Only the first context is kept, as its application context.
     */
    public void init(Context context) {
        // A null context throws NullPointerException here only on the first call; once a context
        // is held, later calls ignore their argument, null included.
        if (this.context == null) this.context = context.getApplicationContext();
    }

    /**
     * Clears the read values before a new chip read and ties them to the current session. The toast
     * setting is kept.
     */
    public void initialize() {
        name = surname = nationality = gender = birthday = expiryDate = documentNo = identityType = identityNo = null;
        nameOfHolder = surnameOfHolder = placeOfBirth = fullDateOfBirth = response = publicKey = challenge = null;
        face = null;
        activeAuthSucceeded = chipAuthSucceeded = passiveAuthSucceeded = dataValidated = null;
        // The id is read when initialize() runs, so calling it before VSession holds the new
        // session's id stamps the previous one.
        vsessionID = VSession.getInstance().getId();
    }

    public boolean isNfcToastMessages() { return nfcToastMessages; }
    public void setNfcToastMessages(boolean nfcToastMessages) { this.nfcToastMessages = nfcToastMessages; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSurname() { return surname; }
    public void setSurname(String surname) { this.surname = surname; }
    public String getNationality() { return nationality; }
    public void setNationality(String nationality) { this.nationality = nationality; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getExpiryDate() { return expiryDate; }
    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }
    public String getDocumentNo() { return documentNo; }
    public void setDocumentNo(String documentNo) { this.documentNo = documentNo; }
    public String getIdentityType() { return identityType; }
    public void setIdentityType(String identityType) { this.identityType = identityType; }
    public String getIdentityNo() { return identityNo; }
    public void setIdentityNo(String identityNo) { this.identityNo = identityNo; }
    public String getNameOfHolder() { return nameOfHolder; }
    public void setNameOfHolder(String nameOfHolder) { this.nameOfHolder = nameOfHolder; }
    public String getSurnameOfHolder() { return surnameOfHolder; }
    public void setSurnameOfHolder(String surnameOfHolder) { this.surnameOfHolder = surnameOfHolder; }
    public String getPlaceOfBirth() { return placeOfBirth; }
    public void setPlaceOfBirth(String placeOfBirth) { this.placeOfBirth = placeOfBirth; }
    public String getFullDateOfBirth() { return fullDateOfBirth; }
    public void setFullDateOfBirth(String fullDateOfBirth) { this.fullDateOfBirth = fullDateOfBirth; }
    public String getResponse() { return response; }
    public void setResponse(String response) { this.response = response; }
    public String getPublicKey() { return publicKey; }
    public void setPublicKey(String publicKey) { this.publicKey = publicKey; }
    public String getChallenge() { return challenge; }
    public void setChallenge(String challenge) { this.challenge = challenge; }
    public String getVsessionID() { return vsessionID; }
    public void setVsessionID(String vsessionID) { this.vsessionID = vsessionID; }
    public Bitmap getFace() { return face; }
    public void setFace(Bitmap face) { this.face = face; }
    /**
     * Returns the boxed flag: code that unboxes it, as in if (isActiveAuthSucceeded()), throws
     * NullPointerException while it is still null; the other three is-getters below behave the
     * same way.
     */
    public Boolean isActiveAuthSucceeded() { return activeAuthSucceeded; }
    public void setActiveAuthSucceeded(Boolean value) { this.activeAuthSucceeded = value; }
    public Boolean isChipAuthSucceeded() { return chipAuthSucceeded; }
    public void setChipAuthSucceeded(Boolean value) { this.chipAuthSucceeded = value; }
    public Boolean isPassiveAuthSucceeded() { return passiveAuthSucceeded; }
    public void setPassiveAuthSucceeded(Boolean value) { this.passiveAuthSucceeded = value; }
    public Boolean isDataValidated() { return dataValidated; }
    public void setDataValidated(Boolean value) { this.dataValidated = value; }
}
