/*
 * Pairs a socket event name with the NSDate last recorded for it.
 */
package Objects.SystemObjects;

import Objects.CoreObjects.NSDate;

public class soSocketEventInfo
{
  public String eventName;
  public NSDate lastDate;
}
