// Stand-in for the operator one-tap sign-in service's pre-login callback
// (com.rich.oauth.callback.PreLoginCallback).
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String msg);
}
