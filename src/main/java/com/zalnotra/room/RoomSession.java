package com.zalnotra.room;

import com.talkcloud.room.TKRoomManager;

/**
 * The state of the room this client is in, kept from the room's events.
 */
public class RoomSession implements TKRoomManager.RoomObserver {
    private static volatile RoomSession instance;

    public static RoomSession getInstance() {
        if (instance == null) {
            synchronized (RoomSession.class) {
                if (instance == null) {
                    instance = new RoomSession();
                }
            }
        }
        return instance;
    }

    public void resetInstance() {
        instance = null;
    }

    @Override
    public void onRoomJoined() {
        RoomClient.getInstance().joinRoomComplete();
    }

    @Override
    public void onRoomJoinFailed(int reason) {
        RoomClient.getInstance().joinRoomFailed(reason);
    }

    @Override
    public void onRoomLeaved() {
        RoomClient.getInstance().onLeftRoomComplete();
    }
}
