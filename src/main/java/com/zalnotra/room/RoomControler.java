package com.zalnotra.room;

import java.util.Map;

/**
 * The joined room's switches, from its settings.
 */
public class RoomControler {
    private static boolean autoClassBegin;

    static void setRoomProperties(Map<String, Object> properties) {
        autoClassBegin = Boolean.parseBoolean(String.valueOf(properties.get("autoClassBegin")));
    }

    /**
     * Whether the class begins by itself, without the teacher.
     */
    public static boolean isAutoClassBegin() {
        return autoClassBegin;
    }
}
