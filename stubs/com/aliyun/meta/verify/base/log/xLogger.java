// Stand-in for the identity-verification cloud SDK's logger (com.aliyun.meta.verify.base.log.xLogger).
package com.aliyun.meta.verify.base.log;

import android.util.Log;

public class xLogger {
    private static final String TAG = "xLogger";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
