/*
 * A singleton that holds the joined room's type and scheduled start time, which RoomSession copies
 * from the room's property map on join.
 */
package com.zalnotra.room;

import java.util.Map;

/**
 * The joined room's type and start time, from its settings.
 */
public class RoomInfo {
    private static volatile RoomInfo instance;
    private int roomType;
    /**
     * Scheduled start, in seconds.
     */
    public long starttime;

    public static RoomInfo getInstance() {
        if (instance == null) {
            synchronized (RoomInfo.class) {
                if (instance == null) {
                    instance = new RoomInfo();
                }
            }
        }
        return instance;
    }

    void setRoomProperties(Map<String, Object> properties) {
        // A missing key gives 0. The value is parsed from its string form, so a value that is not
        // a number throws NumberFormatException.
        roomType = properties.get("roomtype") == null ? 0 : Integer.parseInt(properties.get("roomtype").toString());
        starttime = properties.get("starttime") == null ? 0 : Long.parseLong(properties.get("starttime").toString());
    }

    public int getRoomType() {
        return roomType;
    }
}
