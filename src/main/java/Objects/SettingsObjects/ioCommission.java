package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

/**
 * Commission row for one symbol; taker and maker rates are kept as text.
 */
public class ioCommission extends coBaseObject {
    public String symbol;
    public String currency;
    public String taker;
    public String maker;
}
