// Stand-in for the identity-verification cloud SDK's answer to verify().
package com.aliyun.meta.verify.platform.api;

import com.aliyun.meta.verify.platform.IdentityCenter;

public class IdentityResponse {
    /** How the flow ended: one of IdentityConst.CodeConstants, as a number. */
    public int code;
    /** The card's fields as the user confirmed them; null when no card was captured. */
    public IdentityCenter.OcrIdInfo ocrInfo;
}
