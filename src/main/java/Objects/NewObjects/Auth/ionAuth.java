/*
 * Authentication step result: a success flag, a session id and an untyped tfa list.
 */
package Objects.NewObjects.Auth;

import Objects.CoreObjects.NSMutableArray;

public class ionAuth {

    public boolean success; //bool

    public String sessionId;

    public NSMutableArray tfa;
}
