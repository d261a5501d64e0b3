// Stand-in for the identity-verification cloud SDK's answer to verify().
package com.aliyun.meta.verify.platform.api;

public class IdentityResponse {
    public int code;
    public Object ocrInfo;
}
