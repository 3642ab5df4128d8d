/*
 * Describes one staking option, with its quantity limits, remaining total, lock length, interest
 * and timestamps, and sorts options by lock length.
 */
package Objects.Staking;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import Util.M;

import java.util.Collections;
import java.util.List;

public class ionStakeItem extends coBaseObject
{
    public double maxStakeQty;
    public double leftTotal;
    public double minStakeQty;
    public int lockedDuration;
    public double interest;
    public long valueDate;
    public long redemptionDate;
    public long interestEndDate;
    public double maxQuota;

    public boolean isSoldOut;
    public boolean Selected;

    /**
     * Sorts through a subList spanning the whole array and returns models itself, ordered by
     * ascending lockedDuration: durations 90, 30, 60 come out as 30, 60, 90. Null or empty input
     * comes back unchanged.
     */
    public static NSMutableArray<ionStakeItem> compare (NSMutableArray<ionStakeItem> models)
    {
        if (models != null)
        {
            if (models.count() > 0)
            {
                List<ionStakeItem> sublist = models.subList(0, models.size());
                Collections.sort(sublist, (o1, o2) -> {
                    if (o1.lockedDuration < o2.lockedDuration)
                    {
                        return M.NSOrderedAscending;
                    }
                    else
                    {
                        return M.NSOrderedDescending;
                    }
                });
            }
        }
        return models;
    }
}
