// Stand-in for the operator one-tap sign-in service's init callback (com.rich.oauth.callback.InitCallback).
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String msg);
}
