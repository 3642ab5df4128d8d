/*
 * A single shared record of session progress. connectionType and battery start null, and every
 * Boolean flag starts false. Flags are written only through setters that take a primitive boolean,
 * so no flag is ever null, whatever mix of setter calls and clearInfoData runs. Getters hand back
 * the stored values unchanged. The class itself neither posts nor locks, so callers decide when
 * the record is sent and share the one instance.
 */
package com.valrevia.enverify.models;

/**
 * Progress flags of the current session (which steps started and finished, plus connection type
 * and battery), posted to the back office after each change. Flags start false.
 */
public final class SessionInfo {
    /**
     * Created once while the class initialises, so getInstance needs no lock or null check.
     */
    private static final SessionInfo instance = new SessionInfo();
    /**
     * Null until setConnectionType runs, and again after clearInfoData.
     */
    private String connectionType;
    /**
     * Boxed so it can stay null before any reading; setBattery takes an int, so only clearInfoData
     * brings it back to null.
     */
    private Integer battery;
    /**
     * Each flag is declared as a Boolean set to false, in the same order clearInfoData resets
     * them, which makes the two lists easy to check side by side.
     */
    private Boolean nfCIsOpen = false, idTypeCheckStart = false, idTypeCheckFinish = false, hologramStart = false;
    private Boolean hologramFinish = false, idDocFrontStart = false, idDocFrontFinish = false, idDocBackStart = false;
    private Boolean idDocBackFinish = false, idChipStart = false, idChipFinish = false, faceStart = false;
    private Boolean faceFinish = false, smileStart = false, smileFinish = false, eyeCloseIntervalStart = false;
    private Boolean eyeCloseIntervalFinish = false, eyeCloseStart = false, eyeCloseFinish = false, faceRightStart = false;
    private Boolean faceRightFinish = false, faceLeftStart = false, faceLeftFinish = false, faceUpStart = false;
    private Boolean faceUpFinish = false, roomSendMobile = false, callRequest = false, waitCall = false;
    private Boolean startCall = false;

    public static SessionInfo getInstance() {
        return instance;
    }

    /**
     * Clears every flag, the connection type and the battery level for a new session.
     */
    public void clearInfoData() {
        // Both go back to null rather than to a default, so after clearing, getBattery returns
        // null exactly as it did before the first reading.
        connectionType = null;
        battery = null;
        // Chained assignment stores false in every flag on the line. A flag added to the
        // declarations must also join one of these chains, or its value from the previous session
        // survives the clear.
        nfCIsOpen = idTypeCheckStart = idTypeCheckFinish = hologramStart = false;
        hologramFinish = idDocFrontStart = idDocFrontFinish = idDocBackStart = false;
        idDocBackFinish = idChipStart = idChipFinish = faceStart = false;
        faceFinish = smileStart = smileFinish = eyeCloseIntervalStart = false;
        eyeCloseIntervalFinish = eyeCloseStart = eyeCloseFinish = faceRightStart = false;
        faceRightFinish = faceLeftStart = faceLeftFinish = faceUpStart = false;
        faceUpFinish = roomSendMobile = callRequest = waitCall = false;
        startCall = false;
    }

    public String getConnectionType() { return connectionType; }
    public void setConnectionType(String connectionType) { this.connectionType = connectionType; }
    public Integer getBattery() { return battery; }
    /**
     * Takes a primitive int, boxed on store: a reading of 87 becomes Integer 87, and a fractional
     * level such as 87.5f must be turned into an int by the caller first.
     */
    public void setBattery(int battery) { this.battery = battery; }
    /**
     * Flag getters return the boxed Boolean; because no flag is ever null, unboxing one in a
     * condition cannot throw a NullPointerException.
     */
    public Boolean getNfCIsOpen() { return nfCIsOpen; }
    /**
     * Flag setters take a primitive boolean that is boxed on store, which is what keeps null out
     * of every flag.
     */
    public void setNfCIsOpen(boolean value) { nfCIsOpen = value; }
    public Boolean getIdTypeCheckStart() { return idTypeCheckStart; }
    public void setIdTypeCheckStart(boolean value) { idTypeCheckStart = value; }
    public Boolean getIdTypeCheckFinish() { return idTypeCheckFinish; }
    public void setIdTypeCheckFinish(boolean value) { idTypeCheckFinish = value; }
    public Boolean getHologramStart() { return hologramStart; }
    public void setHologramStart(boolean value) { hologramStart = value; }
    public Boolean getHologramFinish() { return hologramFinish; }
    public void setHologramFinish(boolean value) { hologramFinish = value; }
    public Boolean getIdDocFrontStart() { return idDocFrontStart; }
    public void setIdDocFrontStart(boolean value) { idDocFrontStart = value; }
    public Boolean getIdDocFrontFinish() { return idDocFrontFinish; }
    public void setIdDocFrontFinish(boolean value) { idDocFrontFinish = value; }
    public Boolean getIdDocBackStart() { return idDocBackStart; }
    public void setIdDocBackStart(boolean value) { idDocBackStart = value; }
    public Boolean getIdDocBackFinish() { return idDocBackFinish; }
    public void setIdDocBackFinish(boolean value) { idDocBackFinish = value; }
    public Boolean getIdChipStart() { return idChipStart; }
    public void setIdChipStart(boolean value) { idChipStart = value; }
    public Boolean getIdChipFinish() { return idChipFinish; }
    public void setIdChipFinish(boolean value) { idChipFinish = value; }
    public Boolean getFaceStart() { return faceStart; }
    public void setFaceStart(boolean value) { faceStart = value; }
    public Boolean getFaceFinish() { return faceFinish; }
    public void setFaceFinish(boolean value) { faceFinish = value; }
    public Boolean getSmileStart() { return smileStart; }
    public void setSmileStart(boolean value) { smileStart = value; }
    public Boolean getSmileFinish() { return smileFinish; }
    public void setSmileFinish(boolean value) { smileFinish = value; }
    public Boolean getEyeCloseIntervalStart() { return eyeCloseIntervalStart; }
    public void setEyeCloseIntervalStart(boolean value) { eyeCloseIntervalStart = value; }
    public Boolean getEyeCloseIntervalFinish() { return eyeCloseIntervalFinish; }
    public void setEyeCloseIntervalFinish(boolean value) { eyeCloseIntervalFinish = value; }
    public Boolean getEyeCloseStart() { return eyeCloseStart; }
    public void setEyeCloseStart(boolean value) { eyeCloseStart = value; }
    public Boolean getEyeCloseFinish() { return eyeCloseFinish; }
    public void setEyeCloseFinish(boolean value) { eyeCloseFinish = value; }
    public Boolean getFaceRightStart() { return faceRightStart; }
    public void setFaceRightStart(boolean value) { faceRightStart = value; }
    public Boolean getFaceRightFinish() { return faceRightFinish; }
    public void setFaceRightFinish(boolean value) { faceRightFinish = value; }
    public Boolean getFaceLeftStart() { return faceLeftStart; }
    public void setFaceLeftStart(boolean value) { faceLeftStart = value; }
    public Boolean getFaceLeftFinish() { return faceLeftFinish; }
    public void setFaceLeftFinish(boolean value) { faceLeftFinish = value; }
    public Boolean getFaceUpStart() { return faceUpStart; }
    public void setFaceUpStart(boolean value) { faceUpStart = value; }
    public Boolean getFaceUpFinish() { return faceUpFinish; }
    public void setFaceUpFinish(boolean value) { faceUpFinish = value; }
    public Boolean getRoomSendMobile() { return roomSendMobile; }
    public void setRoomSendMobile(boolean value) { roomSendMobile = value; }
    public Boolean getCallRequest() { return callRequest; }
    public void setCallRequest(boolean value) { callRequest = value; }
    public Boolean getWaitCall() { return waitCall; }
    public void setWaitCall(boolean value) { waitCall = value; }
    /**
     * startCall is the last flag; like the others, it reads false for a fresh or cleared session
     * until setStartCall(true) is called.
     */
    public Boolean getStartCall() { return startCall; }
    public void setStartCall(boolean value) { startCall = value; }
}
