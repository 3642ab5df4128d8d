/*
 * Holds one user stake record and derives its status label, color, closed state and prorated
 * reward. The reward and the early-finish date are measured from firstValorDate, the next 03:00
 * boundary after NSDate.date().
 */
package Objects.Staking;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.coBaseObject;

import Util.DateUtility;
import Util.Enums;
import Util.M;

public class ionUserStake extends coBaseObject
{
    public String status;
    public String assetSymbol;
    public long subscriptionDate;
    public long valueDate;
    public long releaseDate;
    public double quantity;
    public int lockedDuration;
    public double interest;
    public double rewardQuantity;
    public long interestEndDate;

    /**
     * Maps Canceled, Earn, EarlyRedemption and Pending to localized labels. A null or unlisted
     * status reads as completed.
     */
    public String stateString()
    {
        if (status != null)
        {
            if (status.equals("Canceled"))
            {
                return M.LocalizedKey("cancelled");
            } else if (status.equals("Earn"))
            {
                return M.LocalizedKey("started");
            } else if (status.equals("EarlyRedemption"))
            {
                return M.LocalizedKey("earlyredemption");
            } else if (status.equals("Pending"))
            {
                return M.LocalizedKey("pending");
            }
        }
        return M.LocalizedKey("completed");
    }

    /**
     * Only Earn and Pending count as open. Null and every other status, including EarlyRedemption,
     * count as closed.
     */
    public boolean isClosed()
    {
        return !"Earn".equals(status) && !"Pending".equals(status);
    }

    /**
     * Canceled shows yellow, and Earn, EarlyRedemption and Pending share the blue text color. Null
     * or any other status shows the success color.
     */
    public Enums.ColorType stateColor()
    {
        if (status != null)
        {
            if (status.equals("Canceled"))
            {
                return Enums.ColorType.ColorTypeYellow;
            } else if (status.equals("Earn") || status.equals("EarlyRedemption") || status.equals("Pending"))
            {
                return Enums.ColorType.ColorTypeBlueText;
            }
        }

        return Enums.ColorType.ColorTypeSuccess;
    }

    /**
     * Prorates the reward by elapsed days: a reward of 30 over a 30-day lock gives 10 after 10
     * days. The arithmetic is in doubles, so a lockedDuration of 0 yields Infinity or NaN rather
     * than an exception.
     */
    public double earnedAmount()
    {
        int dayDiff = dayDiff();
        return rewardQuantity * dayDiff / lockedDuration;
    }

    /**
     * Counts the days between valueDate, a unix timestamp, and firstValorDate, as DateUtility
     * computes them.
     */
    public int dayDiff()
    {
        NSDate firstValorDate = firstValorDate();
        return DateUtility.GetDaysBetweenTwoDates(DateUtility.GetDateFromUnixDate(valueDate), firstValorDate);
    }

    public String EarlyFinishDate(boolean isUsdt)
    {
        // Adds lockedDuration+1 days (0 when isUsdt) and then 10 hours to the 03:00 boundary, so
        // the result reads 13:00. A 30-day lock lands 31 days later.
        return DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm", firstValorDate().dateByAddingDays(isUsdt ? 0 : lockedDuration + 1).dateByAddingHours(10));
    }

    /**
     * At 02:45, and at any second of 03:00, this returns today at 03:00. From 03:01 on it returns
     * tomorrow at 03:00.
     */
    public static NSDate firstValorDate()
    {
        int currentHour = NSDate.date().hour();
        int currentMinute = NSDate.date().minute();
        NSDate firstValorDate = NSDate.date().dateAtStartOfDay().dateByAddingHours(3);
        if (currentHour > 3 || (currentHour == 3 && currentMinute > 0))
        {
            firstValorDate = firstValorDate.dateByAddingDays(1);
        }
        return firstValorDate;
    }

}
