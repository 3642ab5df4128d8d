/*
 * Data holder with three boolean flags named phone, authenticator and email.
 */
package Objects.NewObjects.Security;

import Objects.CoreObjects.coBaseObject;

public class ionTfaOption extends coBaseObject {
    public boolean phone;
    public boolean authenticator;
    public boolean email;
}
