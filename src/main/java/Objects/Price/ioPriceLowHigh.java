/*
 * Holds one OHLC candle with volume, average and change figures, plus its pair name.
 */
package Objects.Price;

import Objects.CoreObjects.coBaseObject;

public class ioPriceLowHigh extends coBaseObject {
    public float open;
    public float high;
    public float low;
    public float close;
    public float volume;

    public float avg;
    public float percent;
    public float change;


    public String pair;

    public ioPriceLowHigh() {

    }

    /**
     * Copies every numeric field from the argument into this object. Despite its name, the
     * argument is the source, and pair is not copied.
     */
    public void copyFromAnother(ioPriceLowHigh CopyTo) {
        open =CopyTo. open;
        high = CopyTo.high;
        low = CopyTo.low;
        close = CopyTo.close;
        volume = CopyTo.volume;
        avg = CopyTo.avg;
        percent = CopyTo.percent;
        change = CopyTo.change;
    }
}
