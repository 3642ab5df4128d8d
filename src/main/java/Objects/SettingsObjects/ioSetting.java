/*
 * Holds one settings entry made of a code, a category and a value, plus an integer serialized
 * field.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioSetting extends coBaseObject {
    public String code;
    public int serialized;
    public String category;
    public String value;
}
