/*
 * Adds a single country code string to the inherited base fields.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioCountryCode extends coBaseObject {
    public String country_code;
}
