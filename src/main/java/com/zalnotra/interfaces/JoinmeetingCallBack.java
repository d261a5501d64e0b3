package com.zalnotra.interfaces;

/**
 * Told why a join was refused.
 */
public interface JoinmeetingCallBack {
    void callBack(int reason);
}
