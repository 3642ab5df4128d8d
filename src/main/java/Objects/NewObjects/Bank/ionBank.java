/*
 * Bank identified only by a code string.
 */
package Objects.NewObjects.Bank;

import Objects.CoreObjects.coBaseObject;

public class ionBank extends coBaseObject {

    public String code; //string
}
