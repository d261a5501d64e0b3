// Stand-in for the classroom SDK's message-address helper (com.classroomsdk.manage.RoomPubMsgToIdUtil).
package com.classroomsdk.manage;

public class RoomPubMsgToIdUtil {
    private static final RoomPubMsgToIdUtil instance = new RoomPubMsgToIdUtil();

    public static RoomPubMsgToIdUtil getInstance() {
        return instance;
    }

    /** Addresses a message to everyone in the room. */
    public String getToAll() {
        return "__all";
    }
}
