// Stand-in for the identity-verification cloud SDK's resource helper
// (com.aliyun.meta.verify.platform.utils.ResourceUtil).
package com.aliyun.meta.verify.platform.utils;

import android.content.Context;

public class ResourceUtil {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
