package com.zalnotra.interfaces;

/**
 * Room events for the app that opened the classroom.
 */
public interface MeetingNotify {
    void onLeftRoomComplete();

    void onRoomDestroy();

    void joinRoomComplete();

    void onKickOut(int reason, String msg);

    void onEnterRoomFailed(int error, String msg);

    void onWarning(int warningCode);

    void onClassBegin();

    void onClassDismiss();

    void onCameraDidOpenError();

    void onOpenEyeProtection(boolean open);
}
