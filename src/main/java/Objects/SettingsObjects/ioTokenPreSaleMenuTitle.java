/*
 * Wraps a single string value for a presale menu title.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioTokenPreSaleMenuTitle extends coBaseObject
{

    public String value;
}
