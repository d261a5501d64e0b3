/*
 * A lazily created singleton that starts a live or playback join by making RoomSession the room
 * manager's observer, then passes on what RoomSession reports to the interfaces given in
 * regiestInterface. Join completion and leaving go to MeetingNotify, and a failed join goes to
 * JoinmeetingCallBack with its reason code. Each relay does nothing until the interfaces are
 * registered.
 */
package com.zalnotra.room;

import android.app.Activity;

import com.zalnotra.interfaces.JoinmeetingCallBack;
import com.zalnotra.interfaces.MeetingNotify;
import com.talkcloud.room.TKRoomManager;

import java.util.Map;

/**
 * Entry point of the classroom: joins a room and tells the registered app what happens to it.
 */
public class RoomClient {
    /**
     * volatile, so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile RoomClient instance;
    private MeetingNotify notify;
    private JoinmeetingCallBack callBack;

    public static RoomClient getInstance() {
        if (instance == null) {
            synchronized (RoomClient.class) {
                if (instance == null) {
                    instance = new RoomClient();
                }
            }
        }
        return instance;
    }

    public void resetInstance() {
        // The next getInstance call builds a new client with no interfaces registered.
        instance = null;
    }

    public void regiestInterface(MeetingNotify notify, JoinmeetingCallBack callBack) {
        this.notify = notify;
        this.callBack = callBack;
    }

    public void joinRoom(Activity activity, Map<String, Object> params) {
        TKRoomManager.getInstance().setRoomObserver(RoomSession.getInstance());
        TKRoomManager.getInstance().joinRoom(params);
    }

    public void joinPlayBackRoom(Activity activity, Map<String, Object> params) {
        TKRoomManager.getInstance().setRoomObserver(RoomSession.getInstance());
        TKRoomManager.getInstance().joinPlayBackRoom(params);
    }

    void joinRoomComplete() {
        if (notify != null) {
            notify.joinRoomComplete();
        }
    }

    void joinRoomFailed(int reason) {
        if (callBack != null) {
            callBack.callBack(reason);
        }
    }

    void onLeftRoomComplete() {
        if (notify != null) {
            notify.onLeftRoomComplete();
        }
    }
}
