package com.zalnotra.room;

/**
 * Room state that the classroom's operations read.
 */
public class RoomOperation {
    /**
     * The room server's clock at join, in seconds.
     */
    public static long serviceTime;
}
