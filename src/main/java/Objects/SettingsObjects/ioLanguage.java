/*
 * Adds a language code string to the inherited base fields.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioLanguage extends coBaseObject {
    public String code;
}
