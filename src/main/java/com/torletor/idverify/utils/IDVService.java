/*
 * Started service that keeps the process in the foreground while a background video call runs. On
 * Android O and later, each start command creates a silent notification channel and posts an
 * ongoing notification through startForeground. The service asks to be restarted if the system
 * kills it, refuses binding, and ends the whole process when the user removes the app's task.
 */
package com.torletor.idverify.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.valrevia.enverify.R;

public class IDVService extends Service {

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("IDVService", "Service OnStartCommand() is called");

        // Below Android O no channel or notification is created, so the service runs without
        // foreground status.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "IDVService";
            String channelName = "IDVService Channel";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setContentTitle("IDVService Started")
                    .setContentText("Enable Background Webrtc Video Call")
                    .setSmallIcon(R.drawable.ic_smartid_96)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            // The same id is used on every start, so repeated start commands replace one
            // notification instead of stacking several.
            startForeground(123, notification);
        }

        // START_STICKY has the system recreate the service after it kills it, calling
        // onStartCommand again with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients can only start the service, never bind to it.
        return null;
    }

    @Override
    public final void onDestroy() {
        Log.d("IDVService", "Destroy IDV Service");
        // The first call removes the notification, and the DETACH call then releases any remaining
        // foreground link before the service stops itself.
        stopForeground(true);
        stopForeground(STOP_FOREGROUND_DETACH);
        stopSelf();
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        Log.d("IDVService", "OnTask Removed");
        super.onTaskRemoved(rootIntent);
        int pid = android.os.Process.myPid();
        // Killing its own pid ends every component in the process at once, not only this service.
        android.os.Process.killProcess(pid);
    }

}
