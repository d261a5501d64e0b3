// Stand-in for the classroom SDK's client-version check (com.classroomsdk.tools.VersionJudgeUtil).
package com.classroomsdk.tools;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

public class VersionJudgeUtil {
    /** Whether every student in the room reports at least that version. */
    public static boolean allStudentUpdateNewVersion(int version) {
        for (RoomUser user : TKRoomManager.getInstance().getUsers()) {
            if (user.getRole() == RoomUser.ROLE_STUDENT && user.getVersion() < version) {
                return false;
            }
        }
        return true;
    }
}
