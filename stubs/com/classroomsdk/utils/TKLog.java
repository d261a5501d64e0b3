// Stand-in for the classroom SDK's logger (com.classroomsdk.utils.TKLog): a switchable wrapper of
// android.util.Log.
package com.classroomsdk.utils;

import android.util.Log;

public class TKLog {
    private static boolean enabled = true;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
