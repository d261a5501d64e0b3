// Stand-in for the operator one-tap sign-in service's logger (com.rich.oauth.util.RichLogUtil).
package com.rich.oauth.util;

import android.util.Log;

public class RichLogUtil {
    public static void e(String msg) {
        Log.e("RichAuth", String.valueOf(msg));
    }
}
