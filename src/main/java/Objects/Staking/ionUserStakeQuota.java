/*
 * Carries a user's remaining stake quota and the maximum stake quantity.
 */
package Objects.Staking;

import Objects.CoreObjects.coBaseObject;

public class ionUserStakeQuota extends coBaseObject
{
    public double userLeftQuota;
    public double maxStakeQty;
}
