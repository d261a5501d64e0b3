/*
 * RoomClient registers this class as the room manager's observer, and it keeps the static
 * class-begin flag, student list and mp3 flag from room events. On join it resets them, copies the
 * room properties into RoomInfo and RoomControler, records the server time, tells RoomClient, and
 * then calls AutoClassBeginUtil. Each student who joins is added to the list and reported to
 * AutoClassBeginUtil. On leave, the class-start timer is cancelled before the app is told.
 */
package com.zalnotra.room;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.utils.AutoClassBeginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the room this client is in, kept from the room's events.
 */
public class RoomSession implements TKRoomManager.RoomObserver {
    private static volatile RoomSession instance;
    /**
     * Whether the room holds the ClassBegin message.
     */
    public static boolean isClassBegin = false;
    /**
     * The students in the room.
     */
    public static List<RoomUser> memberList = new ArrayList<>();
    /**
     * Whether an mp3 is being published to the room.
     */
    public static boolean isPublishMp3 = false;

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
        // Cleared on every join, so values from an earlier room do not carry over into this one.
        isClassBegin = false;
        memberList.clear();
        RoomInfo.getInstance().setRoomProperties(TKRoomManager.getInstance().getRoomProperties());
        RoomControler.setRoomProperties(TKRoomManager.getInstance().getRoomProperties());
        // Properties and server time are stored before the app is notified, so the app reads this
        // room's values when it is told.
        RoomOperation.serviceTime = TKRoomManager.getInstance().getServerTime();
        RoomClient.getInstance().joinRoomComplete();
        AutoClassBeginUtil.tryAutoBegin();
    }

    @Override
    public void onRoomJoinFailed(int reason) {
        RoomClient.getInstance().joinRoomFailed(reason);
    }

    @Override
    public void onRoomLeaved() {
        AutoClassBeginUtil.cancelClassStartTimer();
        RoomClient.getInstance().onLeftRoomComplete();
    }

    @Override
    public void onRemotePubMsg(String id, String name, Object data, String fromId) {
        if ("ClassBegin".equals(name)) {
            isClassBegin = true;
        }
    }

    @Override
    public void onRemoteDelMsg(String id, String name) {
        if ("ClassBegin".equals(name)) {
            isClassBegin = false;
        }
    }

    @Override
    public void onUserJoined(RoomUser user) {
        // Only students enter memberList. Users in other roles are ignored here.
        if (user.getRole() == RoomUser.ROLE_STUDENT) {
            memberList.add(user);
            AutoClassBeginUtil.studentJoin();
        }
    }

    @Override
    public void onUserLeft(RoomUser user) {
        // Removing a user who was never added, such as a teacher, leaves the list unchanged.
        // Whether a user matches depends on RoomUser's equals.
        memberList.remove(user);
    }
}
