/*
 * A singleton that holds the settings the host app gives the classroom. appName, appLogo,
 * carshEnterprise and the two hide flags are kept only in memory on the singleton. The device-test
 * skip flag and the guide flag are written to the private "function_set" preferences file, so they
 * persist across app restarts.
 */
package com.zalnotra.tools;

import android.content.Context;

/**
 * The classroom's switches, set by the app that opens it.
 */
public class FunctionSetManage {
    private static final String PREFS = "function_set";
    private static volatile FunctionSetManage instance;
    private int appName;
    private int appLogo;
    private String carshEnterprise;
    private boolean hidePermissionDialog;
    private boolean hideViewFlipper;

    public static FunctionSetManage getInstance() {
        if (instance == null) {
            synchronized (FunctionSetManage.class) {
                if (instance == null) {
                    instance = new FunctionSetManage();
                }
            }
        }
        return instance;
    }

    public void setAppName(int appName) {
        this.appName = appName;
    }

    public void setAppLogo(int appLogo) {
        this.appLogo = appLogo;
    }

    public void setCarshEnterprise(String carshEnterprise) {
        this.carshEnterprise = carshEnterprise;
    }

    public void setIsSkipDeviceTesting(Context context, boolean isSkip) {
        // apply writes asynchronously: later reads of this preferences file see the value at once,
        // but it reaches disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("isSkipDeviceTesting", isSkip).apply();
    }

    public void setIsGuide(Context context, boolean isGuide) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("isGuide", isGuide).apply();
    }

    public void setHidePermissionDialog(boolean hidePermissionDialog) {
        this.hidePermissionDialog = hidePermissionDialog;
    }

    public void setHideViewFlipper(boolean hideViewFlipper) {
        this.hideViewFlipper = hideViewFlipper;
    }
}
