package com.torletor.idverify.activitylog;

import android.content.Context;
import android.util.Log;

import com.torletor.idverify.models.VSession;

/**
 * Process-wide activity log. Transaction entries carry the session id, so one run can be followed
 * in logcat under the "LogTxn" tag.
 */
public final class LogTxn {
    public static final LogTxn instance = new LogTxn();
    public Context context;

    public static LogTxn getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (this.context == null) this.context = context.getApplicationContext();
    }

    public void i(String tag, String message) {
        Log.i("LogTxn", tag + " " + message);
    }

    /**
     * Either detail may be null.
     */
    public void t(String tag, TxnCode code, String first, String second) {
        Log.i("LogTxn", tag + " " + code + " session=" + VSession.getInstance().getId() + " " + first + " " + second);
    }
}
