/*
 * Pairs a symbol with a list of integer chart intervals.
 */
package Objects.Price;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ioPriceLineChartData extends coBaseObject {
    public String symbol;
    public NSMutableArray<Integer> intervals;
}
