// Stand-in for the classroom SDK's room client and the classroom server behind it
// (com.talkcloud.room.TKRoomManager). Neither can be had here: this is an in-process room that
// takes the join's params as the room's settings and reports what happens in it to the observer
// (the room code), as the server would.
package com.talkcloud.room;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TKRoomManager {
    /** Join refused: the params name no room ("serial"). */
    public static final int ERR_NO_ROOM = 4007;

    public interface RoomObserver {
        void onRoomJoined();

        void onRoomJoinFailed(int reason);

        void onRoomLeaved();
    }

    private static TKRoomManager instance;
    private RoomObserver observer;
    private Map<String, Object> roomParams;

    public static synchronized TKRoomManager getInstance() {
        if (instance == null) {
            instance = new TKRoomManager();
        }
        return instance;
    }

    public void setRoomObserver(RoomObserver observer) {
        this.observer = observer;
    }

    public void joinRoom(Map<String, Object> params) {
        join(params, false);
    }

    public void joinPlayBackRoom(Map<String, Object> params) {
        join(params, true);
    }

    private void join(Map<String, Object> params, boolean playback) {
        if (params == null || TextUtils.isEmpty(String.valueOf(params.getOrDefault("serial", "")))) {
            observer.onRoomJoinFailed(ERR_NO_ROOM);
            return;
        }
        roomParams = new HashMap<>(params);
        roomParams.put("playback", playback);
        observer.onRoomJoined();
    }

    public boolean isInRoom() {
        return roomParams != null;
    }

    public void leaveRoom() {
        if (roomParams != null) {
            roomParams = null;
            observer.onRoomLeaved();
        }
    }
}
