/*
 * Collects sign-up form values: names, national ID, phone, email, password and its confirmation,
 * birth date, referral code, two nationality ints and two consent flags.
 */
package Objects.SystemObjects;

import Objects.CoreObjects.coBaseObject;

public class soSignupObject extends coBaseObject
{

    public String firstname;
    public String lastname;
    public String nationalid;
    public String phone;
    public String email;
    public String password;
    public String confirm;
    public String birthdate;
    public String reference_code;
    public int nationality;
    public int nationality_code;
    public boolean ecommerce;
    public boolean termsofuse;
}
