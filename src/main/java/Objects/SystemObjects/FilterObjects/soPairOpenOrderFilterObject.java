/*
 * Holds filter state for one pair's open orders; pairname is not checked or reset, so only
 * buySellType 2 and sortType 0 count as default.
 */
package Objects.SystemObjects.FilterObjects;

public class soPairOpenOrderFilterObject {

	public String pairname;
	public int buySellType;
	public int sortType;

	public boolean filterIsDefault(){
		return buySellType == 2;
	}

	public boolean sortIsDefault(){
		return sortType == 0;
	}
	
	public void resetFilter() {
		buySellType = 2;
		sortType = 0;
	}
}
