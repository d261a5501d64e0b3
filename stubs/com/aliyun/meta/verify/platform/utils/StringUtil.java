// Stand-in for the identity-verification cloud SDK's string helper
// (com.aliyun.meta.verify.platform.utils.StringUtil).
package com.aliyun.meta.verify.platform.utils;

public class StringUtil {
    public static boolean isNullorEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
