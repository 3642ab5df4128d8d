/*
 * Publish/subscribe between screens over LocalBroadcastManager. postNotificationName hands the
 * name and userInfo to Utility.broadCastMessage. Each addObserver call registers its own
 * BroadcastReceiver, filtered on the name, which runs the observer's Callable on every match. For
 * Activity observers, a lifecycle callback removes that receiver when the activity is destroyed.
 * The center is a lazily created singleton.
 */
package Objects.CoreObjects;

import Delegates.pNotificationCenterDelegate;

import Objects.SystemObjects.soNotificationRecord;

import SupportingFiles.AppDelegate;

import Util.Utility;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.Callable;

/**
 * Notifications are LocalBroadcastManager intents: the action is the name and the userInfo
 * dictionary travels as the "object" extra.
 */
public class NSNotificationCenter {
    private static NSNotificationCenter defaultCenter;

    /**
     * Synchronized, so two threads cannot each create their own center.
     */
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
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast that arrives after finish() but before destruction is dropped, and
                // the receiver is removed at once.
                if (record.delegate instanceof Activity && ((Activity) record.delegate).isFinishing()) {
                    manager.unregisterReceiver(this);
                    return;
                }
                // A throwing selector is only logged, so the exception does not escape onReceive.
                try {
                    record.selector.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Each call registers a new receiver, so adding the same observer twice runs its selector
        // twice per notification.
        manager.registerReceiver(receiver, new IntentFilter(record.notificationName));
        // Observers that are not Activities are never unregistered by this class.
        if (observer instanceof Activity) {
            Activity activity = (Activity) observer;
            Application application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // These callbacks fire for every activity in the app, so only the observer's
                    // own destruction is acted on.
                    if (a == activity) {
                        manager.unregisterReceiver(receiver);
                        // Removing this callback as well keeps it from staying registered after
                        // its receiver is gone.
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
    }
}
