/*
 * Account profile with names, contact and identity data, confirmation flags, two-factor settings
 * per channel, login history, group id, status and an unread notification count.
 */
package Objects.NewObjects.Accounts;

import Objects.CoreObjects.coBaseObject;

public class ionUserInfo extends coBaseObject {

    public int userId;
    public String firstName;
    public String lastName;
    /**
     * General two-factor flag, kept apart from the email, authenticator and phone flags below;
     * nothing in this class ties them together.
     */
    public boolean tfaEnabled;
    public String lastLoginTime;
    public boolean kycEnabled;
    public boolean emailTfaEnabled;
    public int groupId;
    public boolean authenticatorTfaEnabled;
    public String status;
    public boolean phoneTfaEnabled;
    public boolean gsmConfirmed;
    public String email;
    public boolean emailConfirmed;
    public String lastLoginIp;
    public String identityNumber;
    public String gsm;
    /**
     * Profile: birthDate as dd/MM/yyyy, the address ids (0 when unset) and text, and the date the
     * account was opened.
     */
    public String birthDate;
    public int countryId;
    public int cityId;
    public int districtId;
    public int regionId;
    public String address;
    public String registrationDate;
    public int unreadNotificationCount;
}
