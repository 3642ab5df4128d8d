/*
 * Compact trade record whose short fields ionOrderHistory maps into ioOrderHistory entries.
 */
package Objects.NewObjects.Order;

import Objects.CoreObjects.coBaseObject;

public class ionTrade extends coBaseObject {
    public String q;
    public String p;
    public String s;
    public int d;
}
