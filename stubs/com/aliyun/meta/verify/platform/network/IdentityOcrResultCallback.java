// Stand-in for the identity-verification cloud SDK's answer to an OCR result verification
// (com.aliyun.meta.verify.platform.network.IdentityOcrResultCallback).
package com.aliyun.meta.verify.platform.network;

public interface IdentityOcrResultCallback {
    /** The server checked the card: code "1" when it matches an identity, "0" when not. */
    void onSuccess(String code, String param);

    /** The server rejected the request. */
    void onError(String code, String msg);
}
