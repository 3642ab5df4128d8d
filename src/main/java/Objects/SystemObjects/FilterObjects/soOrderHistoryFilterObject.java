/*
 * Stores order-history filter and sort choices. resetFilter writes the defaults that
 * filterIsDefault checks field by field: an empty pair and dates, periodby 4, buySellType 2 and
 * orderStateType 0. sortType 0 is checked separately by sortIsDefault.
 */
package Objects.SystemObjects.FilterObjects;

import Util.Utility;

public class soOrderHistoryFilterObject {

	public String pairName;
	public String startdate;
	public String enddate;
	public int periodby;
	public int buySellType;
	public int orderStateType;
	public int sortType;

	/**
	 * An object that was never reset is not default, because periodby and buySellType start at 0
	 * rather than 4 and 2.
	 */
	public boolean filterIsDefault(){

		boolean result = true;

		if (!Utility.StringIsNullOrEmpty(pairName)){
			result = false;
		}

		if (!Utility.StringIsNullOrEmpty(startdate)){
			result = false;
		}

		if (!Utility.StringIsNullOrEmpty(enddate)){
			result = false;
		}

		if (periodby != 4){
			result = false;
		}

		if (buySellType != 2){
			result = false;
		}
		
		if (orderStateType != 0){
			result = false;
		}

		return result;
	}

	public boolean sortIsDefault(){

		boolean result = true;

		if (sortType != 0){
			result = false;
		}
		
		return result;
	}
	
	public void resetFilter() {
		pairName = "";
		startdate = "";
		enddate = "";
		periodby = 4;
		buySellType = 2;
		orderStateType = 0;
		sortType = 0;
	}
}
