/*
 * Ticker data holder keyed by symbol, with last, ask, bid, high, low, volume, qty, avg and change
 * held as strings.
 */
package Objects.NewObjects.Tickers;

import Objects.CoreObjects.coBaseObject;

public class ionTicker extends coBaseObject {

    public String symbol;
    public String last;
    public String ask;
    public String bid;
    public String high;
    public String low;
    public String volume;
    public String qty;
    public String avg;
    public String change;
}
