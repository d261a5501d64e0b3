// Stand-in for the identity-verification cloud SDK's entry point
// (com.aliyun.meta.verify.platform.api.IdentityPlatform); only the members the project calls.
package com.aliyun.meta.verify.platform.api;

import android.content.Context;

import java.util.Map;

public class IdentityPlatform {
    private static final IdentityPlatform instance = new IdentityPlatform();

    public interface IdentityCallback {
        boolean response(IdentityResponse response);
    }

    public static IdentityPlatform getInstance() {
        return instance;
    }

    public void install(Context context) {
    }

    public static String getMetaInfo(Context context) {
        return "{}";
    }

    public void verify(String certifyId, Map<String, String> extParams, IdentityCallback callback) {
    }
}
