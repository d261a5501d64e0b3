package com.altador.chineseliteracy.parent.util;

/**
 * What happened on the one-tap login page. Its label is the method name Dart receives on the
 * "fast_login" channel.
 */
public enum ReturnActionType {
    /** The page was closed with its close button or with back. */
    CLOSE_PAGE("closePage"),
    /** The user chose another way to log in. */
    OTHER_METHOD("otherMethod"),
    /** The login succeeded; the argument is the JSON of token, appId and carrier. */
    SUBMIT_DATA("submitData");

    private final String label;

    ReturnActionType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
