/*
 * Per-asset wallet holder with total, available, order, request and blocked amounts kept as
 * strings.
 */
package Objects.NewObjects.Wallet;

import Objects.CoreObjects.coBaseObject;

public class ionWallet extends coBaseObject {
    public String total;
    public String available;
    public String order;
    public String request;
    public String blocked;
    public String asset;
}
