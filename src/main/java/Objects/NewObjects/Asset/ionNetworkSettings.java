/*
 * Per-network limits: deposit and withdrawal quantities, confirmation counts, fee, sweep minimum
 * and network time. All are held as strings except the hasMemoTag flag.
 */
package Objects.NewObjects.Asset;

import Objects.CoreObjects.coBaseObject;

public class ionNetworkSettings extends coBaseObject {
    public String depositMinQty;
    public String depositMinConf;
    public String depositMinConfNotification;
    public String withdrawalMinQty;
    public String withdrawalMaxQty;
    public boolean hasMemoTag;
    public String feeQty;
    public String sweepMinQty;
    public String networkTime;
}
