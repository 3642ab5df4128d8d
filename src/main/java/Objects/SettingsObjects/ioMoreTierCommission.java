/*
 * Holds the description and phone text used by the commission container's moretier field.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioMoreTierCommission extends coBaseObject {
    public String description;
    public String phone;
}
