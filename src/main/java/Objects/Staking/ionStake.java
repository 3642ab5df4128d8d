/*
 * Groups stake items for one asset and tracks the chosen item through each item's Selected flag.
 */
package Objects.Staking;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ionStake extends coBaseObject
{
    public String assetSymbol;
    public NSMutableArray<ionStakeItem> items;

    /**
     * Returns the first flagged item, or null when items is null or nothing is flagged.
     */
    public ionStakeItem selectedStakeItem()
    {
        if (items != null)
        {
            for (ionStakeItem item : items)
            {
                if (item.Selected)
                    return item;
            }
        }
        return null;
    }

    /**
     * Flags the first item that is not sold out and clears no other flags. Any earlier flagged
     * item would still win in selectedStakeItem.
     */
    public void setSelectedDefaultItem()
    {
        if (items != null)
        {
            for (ionStakeItem item : items)
            {
                if (!item.isSoldOut)
                {
                    item.Selected = true;
                    return;
                }
            }
        }
    }


}
