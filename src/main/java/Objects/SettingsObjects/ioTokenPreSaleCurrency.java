/*
 * Carries the symbol that presale lookups compare against asset symbols.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioTokenPreSaleCurrency extends coBaseObject
{
    public String symbol;
}
