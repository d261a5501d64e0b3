// Stand-in for the identity-verification cloud SDK's network client and the verification server
// behind it (com.aliyun.meta.verify.platform.network.NetworkPresenter). Neither can be had here:
// this server runs in process, answers on a thread of its own and holds the identities given to
// addIdentity.
package com.aliyun.meta.verify.platform.network;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NetworkPresenter {
    /** Request rejected: it names no person (certName) or no ID number (certNo). */
    public static final String ERR_BAD_REQUEST = "400";

    private static final Set<String> identities = Collections.synchronizedSet(new HashSet<String>());

    /** Lets the server hold an identity: a name and its ID number. */
    public static void addIdentity(String certName, String certNo) {
        identities.add(certName + "/" + certNo);
    }

    /**
     * Checks the card's front fields against the identities held: "1" when name and ID number
     * match one, "0" when not. The back side's fields are taken but not checked.
     */
    public static void ocrIdentifyResultInfoVerification(final Map<String, String> params, Map<String, String> backParams, final IdentityOcrResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = params.get("certName");
                String number = params.get("certNo");
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                    callback.onError(ERR_BAD_REQUEST, "certName and certNo are required");
                    return;
                }
                callback.onSuccess(identities.contains(name + "/" + number) ? "1" : "0", null);
            }
        }).start();
    }
}
