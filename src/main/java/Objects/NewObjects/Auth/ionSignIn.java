/*
 * Token response: access and refresh tokens, the lifetime as a long, and the scope.
 */
package Objects.NewObjects.Auth;

import Objects.CoreObjects.coBaseObject;

public class ionSignIn extends coBaseObject {

    public String accessToken; //string
    public long expiresIn; //long
    public String refreshToken; //string
    public String scope; //string
}
