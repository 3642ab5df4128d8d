/*
 * Response holder with a success flag, a message string and an int code.
 */
package Objects.NewObjects.Settings;

import Objects.CoreObjects.coBaseObject;

public class ionVersion extends coBaseObject {
    public boolean success;
    public String message;
    public int code;
}
