// Stand-in for the classroom SDK's whiteboard pad manager (com.classroomsdk.manage.SharePadMgr).
package com.classroomsdk.manage;

import com.talkcloud.room.TKRoomManager;

import java.util.Map;

public class SharePadMgr {
    private static final SharePadMgr instance = new SharePadMgr();

    public static SharePadMgr getInstance() {
        return instance;
    }

    /** The document server's host[:port], from the room's settings ("docServerAddr"). */
    public String getDocServerAddr() {
        Map<String, Object> properties = TKRoomManager.getInstance().getRoomProperties();
        return properties == null ? "" : String.valueOf(properties.getOrDefault("docServerAddr", ""));
    }
}
