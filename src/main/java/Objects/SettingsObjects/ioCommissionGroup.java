/*
 * Holds float min and max bounds together with the list of commissions for one tier.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ioCommissionGroup extends coBaseObject {
    public float min;
    public float max;
    public NSMutableArray<ioCommission> commissions;
}
