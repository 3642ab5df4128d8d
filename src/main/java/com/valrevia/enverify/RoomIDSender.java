package com.valrevia.enverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torletor.idverify.models.VSession;
import com.valrevia.enverify.service.ServiceCall;

/**
 * Reports the video-call room id to the back office. While observing, it checks the session every
 * second and posts a new room id once; with an alive timer set it also re-posts the current id at
 * that interval, so the back office sees the caller is still there.
 */
public final class RoomIDSender {
    private static RoomIDSender instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int aliveTimerInSeconds = 0;
    private String sentRoomId;
    private long sentAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String roomId = VSession.getInstance().getRoomId();
            long now = System.currentTimeMillis();
            if (roomId != null && (!roomId.equals(sentRoomId)
                    || (aliveTimerInSeconds > 0 && now - sentAt >= aliveTimerInSeconds * 1000L))) {
                ServiceCall.getInstance().postRoomID(roomId);
                sentRoomId = roomId;
                sentAt = now;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static synchronized RoomIDSender getInstance(Context context) {
        if (instance == null) instance = new RoomIDSender();
        return instance;
    }

    public void setAliveTimerInSeconds(int seconds) {
        aliveTimerInSeconds = Math.max(0, seconds);
    }

    public void startObserve() {
        handler.removeCallbacks(tick);
        sentRoomId = null;
        handler.post(tick);
    }

    public void stopObserve() {
        handler.removeCallbacks(tick);
    }
}
