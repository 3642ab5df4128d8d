/*
 * Adds an integer type to the inherited base fields.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioCustomerGroup extends coBaseObject {
    public int type;
}
