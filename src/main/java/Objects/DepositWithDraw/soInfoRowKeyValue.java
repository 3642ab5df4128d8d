/*
 * Key and value row with an optional secondary value, colors, action flag and image name; the
 * factories fill only the key, value and value color.
 */
package Objects.DepositWithDraw;

import Objects.CoreObjects.coBaseObject;

import Util.Enums;

public class soInfoRowKeyValue extends coBaseObject {
    public String Key;
    public String Value;
    public String SecondaryValue;
    public Enums.ColorType ValueColorType;
    public Enums.ColorType SecondaryValueColorType;
    public boolean HasAction;
    public String ImageName;

    /**
     * Shorthand that passes ColorTypeWhite as the value color.
     */
    public static soInfoRowKeyValue initWithKeyValue(String _Key, String _Value) {
        return soInfoRowKeyValue.initWithKeyValueAndColor(_Key, _Value, Enums.ColorType.ColorTypeWhite);
    }

    /**
     * SecondaryValue, SecondaryValueColorType and ImageName stay null and HasAction stays false
     * until they are set directly.
     */
    public static soInfoRowKeyValue initWithKeyValueAndColor(String _Key, String _Value, Enums.ColorType _Color) {
        soInfoRowKeyValue obj = new soInfoRowKeyValue();
        obj.Key = _Key;
        obj.Value = _Value;
        obj.ValueColorType = _Color;
        return obj;
    }


}
