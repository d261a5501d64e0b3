// Stand-in for the identity-verification cloud SDK's entry point
// (com.aliyun.meta.verify.platform.api.IdentityPlatform); only the members the project calls.
// verify runs the flow held by the IdentityCenter stand-in on the card its stand-in camera holds.
package com.aliyun.meta.verify.platform.api;

import android.content.Context;
import android.os.Build;

import com.aliyun.meta.verify.platform.IdentityCenter;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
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
        IdentityCenter.getInstance().setContext(context);
    }

    /** This device's and app's facts, as a JSON string, that the verification server asks for. */
    public static String getMetaInfo(Context context) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("deviceType", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("deviceBrand", Build.BRAND);
        info.put("deviceModel", Build.MODEL);
        info.put("appPackage", context.getPackageName());
        info.put("appName", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        return new Gson().toJson(info);
    }

    /** Captures the card and opens the OCR result screen; the callback gets how the flow ended. */
    public void verify(String certifyId, Map<String, String> extParams, IdentityCallback callback) {
        IdentityCenter.getInstance().startFlowVerify(callback);
    }
}
