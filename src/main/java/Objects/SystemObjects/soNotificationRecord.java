/*
 * Records one notification subscription: the Callable to run, the notification name and, through
 * the second constructor, an observing delegate. Neither constructor sets intent, and the first
 * leaves delegate null.
 */
package Objects.SystemObjects;

import Delegates.pNotificationCenterDelegate;

import android.content.Intent;

import java.util.concurrent.Callable;

public class soNotificationRecord
{
    public Callable<Void> selector;
    public String notificationName;
    public pNotificationCenterDelegate delegate;
    public Intent intent;

    public soNotificationRecord(Callable<Void> selector, String notificationName)
    {
        this.selector = selector;
        this.notificationName = notificationName;
    }

    public soNotificationRecord(Callable<Void> selector, String notificationName, pNotificationCenterDelegate obs)
    {
        this.selector = selector;
        this.notificationName = notificationName;
        this.delegate = obs;
    }


    public String Name()
    {
        return notificationName;
    }
}
