package Objects.NewObjects.Accounts;

import Objects.CoreObjects.coBaseObject;

/**
 * Account info. Two-factor state is tracked per channel as well as in the overall tfaEnabled flag.
 */
public class ionUserInfo extends coBaseObject {

    public int userId;
    public String firstName;
    public String lastName;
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
}
