/*
 * Data holder with five string fields: an asset symbol plus daily and monthly limit and rest
 * values.
 */
package Objects.NewObjects.Fiat;

import Objects.CoreObjects.coBaseObject;

public class ionFiatLimit extends coBaseObject {

    public String assetSymbol;
    public String limitDaily;
    public String limitMonthly;
    public String restDaily;
    public String restMonthly;
}
