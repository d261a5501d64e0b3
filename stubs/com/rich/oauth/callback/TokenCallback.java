// Stand-in for the operator one-tap sign-in service's login-page callback
// (com.rich.oauth.callback.TokenCallback).
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {
    /** A login token was issued; carrier is "mobile", "unicom" or "telecom". */
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String error);

    void onOtherLoginWayResult();

    void onBackPressedListener();

    /** Login was pressed while the privacy box is not ticked. */
    void onCheckboxChecked(Context context, JSONObject jsonObject);

    void onCheckboxCheckedChange(boolean isChecked);

    void onLoginClickComplete(Context context, JSONObject jsonObject);

    void onLoginClickStart(Context context, JSONObject jsonObject);
}
