// Stand-in for the identity-verification cloud SDK's constants
// (com.aliyun.meta.verify.platform.IdentityConst): the codes a verification flow ends with.
package com.aliyun.meta.verify.platform;

public class IdentityConst {
    public static class CodeConstants {
        public static final String CODE_VERIFY_SUCCESS = "1000";
        public static final String CODE_VERIFY_FAIL = "1001";
        public static final String CODE_USER_CANCEL = "1003";
    }
}
