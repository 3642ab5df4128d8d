/*
 * Stores waiting-transfer filter and sort choices. resetFilter sets operationType and
 * operationMethod to 2, currencyType to empty and sortType to 0, which is exactly what
 * filterIsDefault and sortIsDefault test for.
 */
package Objects.SystemObjects.FilterObjects;

import Util.Utility;

public class soWaitingTransferFilterObject {

	public int operationType;
	
	public String currencyType;
	
	public int operationMethod;
	
	public int sortType;

	public boolean filterIsDefault(){

		boolean result = true;

		if (operationType != 2){
			result = false;
		}

		if (!Utility.StringIsNullOrEmpty(currencyType)){
			result = false;
		}

		if (operationMethod != 2){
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
		operationType = 2;
		currencyType = "";
		operationMethod = 2;
		sortType = 0;
	}
}
