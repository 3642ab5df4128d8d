/*
 * Stores open-order filter and sort choices; resetFilter writes exactly the values that
 * filterIsDefault and sortIsDefault accept: an empty pairName, buySellType 2 and sortType 0.
 */
package Objects.SystemObjects.FilterObjects;

import Util.Utility;

public class soOpenOrderFilterObject {

	public String pairName;
	public int buySellType;
	public int sortType;

	public boolean filterIsDefault(){

		boolean result = true;

		if (!Utility.StringIsNullOrEmpty(pairName)){
			result = false;
		}

		if (buySellType != 2){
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
		buySellType = 2;
		sortType = 0;
	}
}
