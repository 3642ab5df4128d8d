/*
 * Sign-in result: login type, customer id and token.
 */
package Objects.LoginAndUserObjects;

import Objects.CoreObjects.coBaseObject;

public class ioSignin extends coBaseObject {
    public int logintype;
    public int customerid;
    public String token;
}
