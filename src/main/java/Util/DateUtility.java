/*
 * Converts between date objects, .NET-style tick counts, Unix seconds and formatted strings, and
 * measures the gap between two instants in days, seconds or milliseconds. The second and
 * millisecond differences go through ConvertDateToTicks first. The day difference and the Unix
 * helpers work on epoch milliseconds directly. String parsing and formatting each build a
 * SimpleDateFormat per call, and GetLongStringFromLongDateString chains ConvertStringToDate over
 * several patterns before trying a Unix-seconds integer.
 */
package Util;

import Objects.CoreObjects.NSDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtility {

    // .NET-style ticks: 100ns units counted from 0001-01-01
    public static long ConvertDateToTicks(NSDate date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Epoch milliseconds become ticks at 10,000 per millisecond, then 621355968000000000 is
        // added, which is the tick count from year 1 to the Unix epoch, so the epoch itself maps
        // to exactly that constant.
        long ticks =  (calendar.getTimeInMillis() * 10000L) + 621355968000000000L;
        return ticks;
    }

    public static int GetDaysBetweenTwoDates(NSDate date1, NSDate date2){

        long diff = date1.getTime() - date2.getTime();
        // Positive when date1 is later; TimeUnit conversion truncates toward zero, so a 36-hour
        // gap gives 1 and a -36-hour gap gives -1.
        return (int)TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) ;
    }

    public static int GetSecondsBetweenTwoDates(NSDate date1, NSDate date2){
        long date1Ticks = DateUtility.ConvertDateToTicks(date1);
        long date2Ticks = DateUtility.ConvertDateToTicks(date2);
        // Sign is the reverse of GetDaysBetweenTwoDates: positive when date2 is later; the tick
        // difference is divided by M.OneSecondTick() and truncated.
        return (int)((date2Ticks - date1Ticks) / M.OneSecondTick());
    }

    public static int GetSecondsBetweenTwoTicks(long date1Ticks, long date2Ticks){
        return (int)((date2Ticks - date1Ticks) / M.OneSecondTick());
    }

    public static int GetMiliSecondsBetweenTwoDates(NSDate date1, NSDate date2){
        long date1Ticks = DateUtility.ConvertDateToTicks(date1);
        long date2Ticks = DateUtility.ConvertDateToTicks(date2);
        // Multiplying by 1000 before dividing keeps sub-second precision that dividing first would
        // truncate away.
        return (int)(((date2Ticks - date1Ticks) * 1000L) / M.OneSecondTick());
    }

    public static String ConvertLengthToTimeString(int length){
        int second = length % 60;
        int minute = length / 60;
        // Seconds are printed as two separate digits to zero-pad them, so 125 gives "2:05";
        // minutes are not wrapped into hours, so 3661 gives "61:01".
        return String.format("%d:%d%d", minute, second / 10, second % 10);
    }

    public static NSDate ConvertStringToDate(String format, String dateStr){
        NSDate resultDate = null;

        if (dateStr!=null){
            SimpleDateFormat formatter = new SimpleDateFormat(format);

            try{
                // A "T" between date and time becomes a space, or a quoted 'T' does when present,
                // so the format pattern must expect a space at that point.
                if(!dateStr.contains("'T'")){
                    dateStr = dateStr.replace("T"," ");
                }else{
                    dateStr = dateStr.replace("'T'"," ");
                }
                Date date = formatter.parse(dateStr);
                resultDate = NSDate.fromDate(date);

            } catch (ParseException e){
                // A null input or a parse failure both yield null, which callers test to fall back
                // to another pattern.
                resultDate = null;
            }
        }
        return resultDate;
    }

    public static String ConvertDateToServiceString(NSDate date){
        return ConvertDateToString("dd/MM/yyyy", date);
    }

    public static String ConvertDateToString(NSDate date){
        return ConvertDateToString("dd.MM.yyyy", date);
    }

    public static String ConvertDateToString(String format, NSDate nsdate){
        String resultString = "";
        // A null date gives an empty string rather than an exception; formatting uses the default
        // time zone and locale.
        if(nsdate != null){
            Date date = nsdate;
            SimpleDateFormat sdfDate;
            sdfDate = new SimpleDateFormat(format);
            sdfDate.applyPattern(format);
            resultString = sdfDate.format(date);
        }
        return resultString;
    }

    public static String GetTimeStringFromLongDateString(String dateStr){
        NSDate date = DateUtility.ConvertStringToDate(M.LocalizedKey("longdateformat"), dateStr);
        if(date != null){
            return DateUtility.ConvertDateToString("HH:mm:ss", date);
        }
        // Returns the time of day only, or "" when the input does not match the localized long
        // format.
        return "";
    }

    public static String GetLongStringFromLongDateString(String dateStr)
    {
        NSDate date = DateUtility.ConvertStringToDate(M.LocalizedKey("longdateformat"), dateStr);
        String dateTime = "";
        if(date != null){
            dateTime = DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm", date);
        }
        else
        {
            date = DateUtility.ConvertStringToDate("yyyy-MM-dd HH:mm:ss", dateStr);
            if(date != null){
                dateTime = DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm", date);
            }
            else{
                date = DateUtility.ConvertStringToDate("yyyy-MM-dd HH:mm", dateStr);
                if(date != null){
                    dateTime =  DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm", date);
                }
                else{
                    try
                    {
                        // Last fallback reads the string as Unix seconds; a null or non-numeric
                        // string throws here and ends as "", so every path returns "yyyy-MM-dd
                        // HH:mm" or "".
                        int dateTicks = Integer.parseInt(dateStr);
                        date = DateUtility.ConvertUnixTicksToDate(dateTicks);
                        dateTime = DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm", date);
                    } catch (Exception ex){
                        dateTime = "";
                    }


                }
            }
        }
        return dateTime;
    }

    public static NSDate GetDateFromUnixDate(long unixDate){
        // The argument is in seconds; multiplying by 1000 gives the milliseconds Date expects.
        long tickDateInMils = unixDate * 1000L;
        Date date = new Date(tickDateInMils);
        NSDate nsDate = NSDate.fromDate(date);
        return nsDate;
    }

    public static int ConvertDateToUnixTicks(NSDate date){
        // Division truncates to whole seconds before the value is narrowed to int.
        int result = (int)(date.getTime() / 1000L);
        return result;
    }

    public static NSDate ConvertUnixTicksToDate(long unixDate){
        long tickDateInMils = unixDate * 1000L;
        Date date = new Date();
        date.setTime(tickDateInMils);
        return NSDate.fromDate(date);
    }

    public static String GetDateStringFromUnixDate(long unixDate){
        long tickDateInMils = unixDate * 1000L;
        Date date = new Date(tickDateInMils);
        NSDate nsDate = NSDate.fromDate(date);
        String mDate = DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm", nsDate);

        return mDate;
    }
}
