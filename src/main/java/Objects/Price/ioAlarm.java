/*
 * Sorts price alarms in place so that alarms for the same pair sit together, with the highest
 * price first within each pair.
 */
package Objects.Price;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import java.util.Collections;

public class ioAlarm extends coBaseObject {

    public int price_alarm_type_id;
    public String pairname;
    public float price;

    static public NSMutableArray<ioAlarm> compare(NSMutableArray<ioAlarm> lstAlarm){
        if(lstAlarm != null && lstAlarm.count() > 0) {
            // Pair names compare ascending; equal names fall back to Float.compare with the
            // arguments swapped, so prices run descending.
            Collections.sort(lstAlarm, (lhs, rhs) -> rhs.pairname.equals(lhs.pairname) ? Float.compare(rhs.price, lhs.price) : lhs.pairname.compareTo(rhs.pairname));
        }
        return  lstAlarm;
    }
}
