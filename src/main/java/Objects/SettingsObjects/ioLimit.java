/*
 * Holds daily and monthly integer limits for one customer group id.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioLimit extends coBaseObject {
    public int daily;
    public int monthly;
    public int customerGroupId;
}
