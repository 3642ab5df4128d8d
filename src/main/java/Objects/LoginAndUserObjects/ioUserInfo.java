/*
 * Older user profile: group, KYC and location ids, tier request status, identity and contact text,
 * email verification, registration and referral data, and an unread notification count.
 */
package Objects.LoginAndUserObjects;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ioUserInfo extends coBaseObject {
    public int customergroupid;
    /**
     * Tier rejection entries, held as ioLevelUpdateRejectReason items.
     */
    public NSMutableArray<ioLevelUpdateRejectReason> tierrejectreasons;
    public int countryid;
    public int kycid;
    public int regionid;
    public int cityid;
    public int districtid;
    public int tierrequeststatus;
    public String nationalid;
    public String email;
    public boolean emailverified;
    public String registrationdate;
    public String reference_code;
    public String firstname;
    public String lastname;
    public String displayname;
    public String phone;
    public String dateofbirth;
    public String address;
    public String profilepicturefilename;
    public int unreadednotificationcount;

}
