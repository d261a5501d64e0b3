// Plain stand-in for a hook that works around one phone maker's receiver-count check
// (com.llew.huawei.verifier.LoadedApkHuaWei). No such device here: it does nothing.
package com.llew.huawei.verifier;

import android.app.Application;

public class LoadedApkHuaWei {
    public static void hookHuaWeiVerifier(Application application) {
    }
}
