package com.zalnotra.utils;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

/**
 * 描述: 当前用户的身份
 */
public final class TKUserUtil {
    private TKUserUtil() {}

    /**
     * The user of this client, as the room knows it; null before a join.
     */
    public static RoomUser mySelf() {
        return TKRoomManager.getInstance().getMySelf();
    }

    public static boolean mySelf_isTeacher() {
        return mySelf() != null && mySelf().getRole() == RoomUser.ROLE_TEACHER;
    }

    public static boolean mySelf_isPatrolAndParent() {
        return mySelf() != null && (mySelf().getRole() == RoomUser.ROLE_PATROL || mySelf().getRole() == RoomUser.ROLE_PARENT);
    }

    public static boolean mySelf_isAuditors() {
        return mySelf() != null && mySelf().getRole() == RoomUser.ROLE_AUDITOR;
    }
}
