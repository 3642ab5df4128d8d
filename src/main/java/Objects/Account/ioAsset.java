/*
 * Holds an account's asset summary; limits and balances start as empty objects rather than null,
 * and the totals default to zero until set.
 */
package Objects.Account;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ioAsset extends coBaseObject {
    public ioAssetLimit limits = new ioAssetLimit();
    public NSMutableArray<ioBalance> balances = new NSMutableArray<ioBalance>();
    public double total_BTC;
    public double total_USD;
    public double total_TRY;
    public double active_BTC;
    public double active_TRY;
    public double total_BTC_Process;
    public double total_TRY_Process;
    public double md;
    public double dd;
    public double monthlylimit;
    public double dailylimit;

}
