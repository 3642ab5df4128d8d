/*
 * Holds a user's staking totals for quantity, interest and reward, each in both USDT and BTC.
 */
package Objects.Staking;

import Objects.CoreObjects.coBaseObject;

public class ionUserStakeSummary extends coBaseObject
{
    public double totalQuantityUsdt;
    public double totalInterestQuantityUsdt;
    public double totalRewardQuantityUsdt;
    public double totalQuantityBtc;
    public double totalInterestQuantityBtc;
    public double totalRewardQuantityBtc;
}
