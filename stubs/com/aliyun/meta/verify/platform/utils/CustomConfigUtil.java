// Stand-in for the identity-verification cloud SDK's UI settings
// (com.aliyun.meta.verify.platform.utils.CustomConfigUtil). The app sets no colours of its own
// here, so each colour is its default, read with the context the SDK was installed with.
package com.aliyun.meta.verify.platform.utils;

import com.aliyun.meta.verify.platform.IdentityCenter;

public class CustomConfigUtil {
    public static final OcrConfig ocrConfig = new OcrConfig();

    public static class OcrConfig {
        /** The OCR result screen's border colour: the given default colour resource. */
        public int getOcrResultInfoBorderColor(int defaultColorRes) {
            return IdentityCenter.getInstance().getContext().getColor(defaultColorRes);
        }
    }
}
