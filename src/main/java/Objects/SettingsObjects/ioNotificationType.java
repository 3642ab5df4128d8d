/*
 * Adds a short_code string to the inherited base fields.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioNotificationType extends coBaseObject {
    public String short_code;
}
