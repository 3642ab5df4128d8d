package com.valrevia.enverify.models;

/**
 * The three values the chip's basic access control needs (document number, date of birth and
 * expiry date, as read from the document), kept so a later NFC step can run without reading the
 * document again.
 */
public final class NfcBACData {
    private static final NfcBACData instance = new NfcBACData();
    private String serialNo, dateOfBirth, expiryDate;

    public static NfcBACData getInstance() {
        return instance;
    }

    /**
     * True when the engine's current document holds all three values, so it can open the chip
     * itself.
     */
    public boolean checkIDVerifyBACValid() {
        com.torletor.idverify.models.CustomerIdentityDoc doc = com.torletor.idverify.models.CustomerIdentityDoc.getInstance();
        return allSet(doc.getDocumentNo(), doc.getBirthday(), doc.getExpiryDate());
    }

    public boolean checkIfDataStoredBefore() {
        return allSet(serialNo, dateOfBirth, expiryDate);
    }

    /**
     * Keeps the values of the SDK's copy of the document, only when all three are present.
     */
    public void setDataFromIdDocIfAllExist() {
        CustomerIdentityDoc doc = CustomerIdentityDoc.getInstance();
        if (allSet(doc.getDocumentNo(), doc.getBirthday(), doc.getExpiryDate())) {
            serialNo = doc.getDocumentNo();
            dateOfBirth = doc.getBirthday();
            expiryDate = doc.getExpiryDate();
        }
    }

    public void reinitialize() {
        serialNo = dateOfBirth = expiryDate = null;
    }

    public String getSerialNo() { return serialNo; }
    public String getDateOfBirth() { return dateOfBirth; }
    public String getExpiryDate() { return expiryDate; }

    private static boolean allSet(String... values) {
        for (String value : values) if (value == null || value.isEmpty()) return false;
        return true;
    }
}
