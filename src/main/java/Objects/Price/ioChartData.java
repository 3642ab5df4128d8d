/*
 * Builds candle lists from two feed shapes and marks each candle by comparing its close with the
 * one before. createObjectList reads positional JSON arrays and stores both a time and a date.
 * createObjectListNew reads keyed dictionaries, scales the timestamp and leaves CloseDate null.
 * CloseDate() then derives the date from CloseTime when no date was stored.
 */
package Objects.Price;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import Util.M;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class ioChartData extends coBaseObject {

    public Date CloseDate;
    public float CloseTime;
    public float OpenPrice;
    public float HighPrice;
    public float LowPrice;
    public float ClosePrice;
    public float Volume;
    public float QuoteVolume;
    /**
     * Holds 1 or 0. The first candle is always 1. Each later candle is 1 only when
     * M.DecimalIsBiggerThan holds for its close against the previous close.
     */
    public int HighLow;

    static public NSMutableArray createObjectList(JSONArray list) {
        NSMutableArray array = new NSMutableArray();
        // Each entry is read by position: time in seconds, then open, high, low, close, volume and
        // quote volume.
        for (int i = 0; i < list.length(); i++) {
            JSONArray json = null;
            try {
                json = list.getJSONArray(i);
                ioChartData obj = new ioChartData();
                obj.CloseTime = (float)json.getDouble(0);
                // The seconds value is multiplied by 1000 because Date takes milliseconds; for
                // example, 1600000000 becomes 1600000000000.
                obj.CloseDate = new Date((long) (json.getDouble(0) * 1000L));
                obj.OpenPrice = (float)json.getDouble(1);
                obj.HighPrice = (float)json.getDouble(2);
                obj.LowPrice =(float)json.getDouble(3);
                obj.ClosePrice =(float)json.getDouble(4);
                obj.Volume = (float)json.getDouble(5);
                obj.QuoteVolume = (float)json.getDouble(6);
                array.addObject(obj);
            } catch (JSONException e) {
            }
        }

        // This pass runs after parsing so each candle is compared with its neighbour in the final
        // list, not in the raw input.
        for(int i=0; i< array.count(); i++) {
            if(i==0) {
                ioChartData chart = (ioChartData)array.objectAtIndex(i);
                chart.HighLow = 1;
            }
            else {
                ioChartData chart = (ioChartData)array.objectAtIndex(i);
                ioChartData previousChart = (ioChartData)array.objectAtIndex(i-1);
                if (M.DecimalIsBiggerThan(chart.ClosePrice,previousChart.ClosePrice))
                    chart.HighLow = 1;
                else
                    chart.HighLow = 0;
            }
        }

        return array;
    }

    static public NSMutableArray createObjectListNew(NSMutableArray<NSDictionary> list) {
        NSMutableArray array = new NSMutableArray();
        for (NSDictionary json : list) {
            // Every element must wrap its fields under "getchartdata". A missing key or an
            // unparsable number throws here, because nothing in this method catches it.
            NSDictionary jsonObject = (NSDictionary) json.objectForKey("getchartdata");
            ioChartData obj = new ioChartData();
            obj.CloseTime = Float.parseFloat(jsonObject.objectForKey("ts").toString());
            obj.OpenPrice = Float.parseFloat(jsonObject.objectForKey("open").toString());
            obj.HighPrice = Float.parseFloat(jsonObject.objectForKey("high").toString());
            obj.LowPrice = Float.parseFloat(jsonObject.objectForKey("low").toString());
            obj.ClosePrice = Float.parseFloat(jsonObject.objectForKey("close").toString());
            obj.Volume = Float.parseFloat(jsonObject.objectForKey("volume").toString());
            // ts arrives scaled by 100 relative to the seconds CloseTime holds; for example,
            // 160000000000 becomes 1600000000. CloseDate and QuoteVolume are not set on this path.
            obj.CloseTime = obj.CloseTime / 100;

            array.addObject(obj);
        }

        for(int i=0; i< array.count(); i++) {
            if(i==0) {
                ioChartData chart = (ioChartData)array.objectAtIndex(i);
                chart.HighLow = 1;
            }
            else {
                ioChartData chart = (ioChartData)array.objectAtIndex(i);
                ioChartData previousChart = (ioChartData)array.objectAtIndex(i-1);
                if (M.DecimalIsBiggerThan(chart.ClosePrice,previousChart.ClosePrice))
                    chart.HighLow = 1;
                else
                    chart.HighLow = 0;
            }
        }

        return array;
    }

    /**
     * Returns the date stored by createObjectList, otherwise converts CloseTime from seconds to
     * milliseconds.
     */
    public Date CloseDate() {
        if (this.CloseDate != null)
            return this.CloseDate;
        Date result = new Date((long) (this.CloseTime * 1000L));
        return result;
    }
}
