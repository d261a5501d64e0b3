package com.zalnotra.tools;

import android.content.res.Resources;

/**
 * 描述: 设备相关工具
 */
public final class Tools {
    private Tools() {}

    /**
     * Whether this device is a tablet: its smallest screen width is at least 600dp, as the
     * system's configuration reports it.
     */
    public static boolean isPad() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
