// Stand-in for the identity-verification cloud SDK's event recorder
// (com.aliyun.meta.verify.platform.log.RecordService): each record goes to the Android log.
package com.aliyun.meta.verify.platform.log;

import android.util.Log;

import java.util.Arrays;

public class RecordService {
    private static final String TAG = "RecordService";
    private static RecordService instance;

    public static synchronized RecordService getInstance() {
        if (instance == null) {
            instance = new RecordService();
        }
        return instance;
    }

    public void recordEvent(RecordLevel level, String event, String... params) {
        String record = event + " " + Arrays.toString(params);
        if (level == RecordLevel.LOG_ERROR) {
            Log.e(TAG, record);
        } else {
            Log.i(TAG, record);
        }
    }

    /** A page's event: the page, its time and its code come as params. */
    public void recordEventPage(RecordLevel level, String event, String... params) {
        recordEvent(level, event, params);
    }

    public void recordException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
