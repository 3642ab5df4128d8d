package Objects.Price;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import Util.M;

import java.util.Collections;

public class ioAlarm extends coBaseObject {

    public int price_alarm_type_id;
    public String pairname;
    public float price;

    /**
     * Sorts the given list in place and returns that same instance; a null or empty list comes
     * back untouched.
     */
    static public NSMutableArray<ioAlarm> compare(NSMutableArray<ioAlarm> lstAlarm){
        if(lstAlarm != null && lstAlarm.count() > 0) {
            Collections.sort(lstAlarm, (lhs, rhs) -> rhs.pairname.equals(lhs.pairname) ? (Float.compare(lhs.price, rhs.price) > 0 ? M.NSOrderedAscending : (Float.compare(lhs.price, rhs.price) < 0 ? M.NSOrderedDescending : 0)) : lhs.pairname.compareTo(rhs.pairname));
        }
        return  lstAlarm;
    }
}
