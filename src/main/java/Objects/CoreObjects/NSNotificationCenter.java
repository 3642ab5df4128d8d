package Objects.CoreObjects;

import Delegates.pNotificationCenterDelegate;

import Objects.SystemObjects.soNotificationRecord;

import SupportingFiles.AppDelegate;

import Util.Utility;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.Callable;

/**
 * Notifications are LocalBroadcastManager intents: the action is the name and the userInfo
 * dictionary travels as the "object" extra.
 */
public class NSNotificationCenter {
    private static NSNotificationCenter defaultCenter;

    public static synchronized NSNotificationCenter defaultCenter() {
        if (defaultCenter == null) {
            defaultCenter = new NSNotificationCenter();
        }
        return defaultCenter;
    }

    /**
     * object is not sent; only userInfo is.
     */
    public void postNotificationName(String name, Object object, NSDictionary userInfo) {
        Utility.broadCastMessage(name, userInfo);
    }

    /**
     * Calls selector for every notification with that name. The receiver is dropped once an
     * observing Activity has finished.
     */
    public void addObserver(pNotificationCenterDelegate observer, Callable<Void> selector, String name, Object object) {
        soNotificationRecord record = new soNotificationRecord(selector, name, observer);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppDelegate.getAppContext());
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (record.delegate instanceof Activity && ((Activity) record.delegate).isFinishing()) {
                    manager.unregisterReceiver(this);
                    return;
                }
                try {
                    record.selector.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new IntentFilter(record.notificationName));
    }
}
