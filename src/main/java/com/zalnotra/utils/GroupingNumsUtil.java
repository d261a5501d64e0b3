package com.zalnotra.utils;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 分组人数工具类
 */
public final class GroupingNumsUtil {
    /**
     * The lowest client version a student needs to take part in groups. A user who reported no
     * version (0) runs an older client and is below it.
     */
    public static final int MIN_GROUP_VERSION = 10;

    private GroupingNumsUtil() {}

    /**
     * The room's students whose client version is below MIN_GROUP_VERSION, in joining order.
     * Groups are made of students, so other roles are never listed.
     */
    public static List<RoomUser> getLowVersionList() {
        List<RoomUser> lowVersionList = new ArrayList<>();
        for (RoomUser user : TKRoomManager.getInstance().getUsers()) {
            if (user.getRole() == RoomUser.ROLE_STUDENT && user.getVersion() < MIN_GROUP_VERSION) {
                lowVersionList.add(user);
            }
        }
        return lowVersionList;
    }
}
