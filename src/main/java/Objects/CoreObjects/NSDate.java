/*
 * Date arithmetic without mutation. Each helper copies this instant into a fresh Calendar in the
 * default time zone and changes that copy. It then returns a new NSDate, so the receiver keeps its
 * value.
 */
package Objects.CoreObjects;

import java.util.Calendar;
import java.util.Date;

/**
 * Date with the Foundation-style helpers the app uses. Calendar fields use the device time zone.
 */
public class NSDate extends Date {

    public NSDate(long millis) {
        super(millis);
    }

    public static NSDate date() {
        return new NSDate(System.currentTimeMillis());
    }

    public static NSDate fromDate(Date date) {
        return new NSDate(date.getTime());
    }

    /**
     * seconds is a unix time in seconds.
     */
    public static NSDate dateWithTimeIntervalSince1970(long seconds) {
        // Seconds become milliseconds, so 1,700,000,000 gives 1,700,000,000,000 ms.
        return new NSDate(seconds * 1000L);
    }

    public NSDate dateByAddingDays(int days) {
        return adding(Calendar.DAY_OF_MONTH, days);
    }

    public NSDate dateByAddingHours(int hours) {
        return adding(Calendar.HOUR_OF_DAY, hours);
    }

    public NSDate dateByAddingYears(int years) {
        return adding(Calendar.YEAR, years);
    }

    public NSDate dateAtStartOfDay() {
        Calendar calendar = calendar();
        // Clearing the four time fields in local time turns 14:35:10.250 into 00:00:00.000 of the
        // same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return fromDate(calendar.getTime());
    }

    public int hour() {
        return calendar().get(Calendar.HOUR_OF_DAY);
    }

    public int minute() {
        return calendar().get(Calendar.MINUTE);
    }

    private NSDate adding(int field, int amount) {
        Calendar calendar = calendar();
        // Calendar.add carries into larger fields, so adding 25 hours moves the day forward by one
        // and the hour by one.
        calendar.add(field, amount);
        return fromDate(calendar.getTime());
    }

    private Calendar calendar() {
        // A new instance on each call, so the helpers share no calendar state.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this);
        return calendar;
    }
}
