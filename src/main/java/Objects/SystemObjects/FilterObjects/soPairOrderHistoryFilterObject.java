/*
 * Holds per-pair order-history filter state. resetFilter restores what filterIsDefault checks:
 * blank dates, periodby 4, buySellType 2 and orderStateType 0. It leaves pairname as set, so the
 * pair never counts as a filter.
 */
package Objects.SystemObjects.FilterObjects;

import Util.Utility;

public class soPairOrderHistoryFilterObject {

	public String pairname;
	public String startdate;
	public String enddate;
	public int periodby;
	public int buySellType;
	public int orderStateType;
	public int sortType;

	public boolean filterIsDefault(){

		return Utility.StringIsNullOrEmpty(startdate) &&
				Utility.StringIsNullOrEmpty(enddate) &&
				periodby == 4 &&
				buySellType == 2 &&
				orderStateType == 0;

	}

	public boolean sortIsDefault(){
			return sortType == 0;
	}
	
	public void resetFilter() {
		startdate = "";
		enddate = "";
		periodby = 4;
		buySellType = 2;
		orderStateType = 0;
		sortType = 0;
	}
}
