/*
 * Plain data holder for a market, tick time, amount, volume and price.
 */
package Objects.Price;

import Objects.CoreObjects.coBaseObject;

public class ioChartDataTick extends coBaseObject {

    public String market;
    public float tick_time;
    public float amount;
    public float volume;
    public float price;
}
