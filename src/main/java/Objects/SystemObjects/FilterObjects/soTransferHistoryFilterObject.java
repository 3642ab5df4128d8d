/*
 * Stores transfer-history filter and sort choices. resetFilter writes the values filterIsDefault
 * accepts: an empty currencyid and empty dates, periodby 4, operationType 2 and state 0. sortType
 * 0 is judged only by sortIsDefault.
 */
package Objects.SystemObjects.FilterObjects;

import Util.Utility;

public class soTransferHistoryFilterObject {

	public String currencyid;
	public String startDate;
	public String endDate;
	public int periodby;
	public int operationType;
	public int state;
	public int sortType;

	/**
	 * Null strings pass like empty ones, but the int fields start at 0, so periodby and
	 * operationType fail until resetFilter runs.
	 */
	public boolean filterIsDefault(){

		boolean result = true;

		if (!Utility.StringIsNullOrEmpty(currencyid)){
			result = false;
		}

		if (!Utility.StringIsNullOrEmpty(startDate)){
			result = false;
		}

		if (!Utility.StringIsNullOrEmpty(endDate)){
			result = false;
		}

		if (periodby != 4){
			result = false;
		}

		if (operationType != 2){
			result = false;
		}

		if (state != 0){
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
		currencyid = "";
		startDate = "";
		endDate = "";
		periodby = 4;
		operationType = 2;
		state = 0;
		sortType = 0;
	}
}
