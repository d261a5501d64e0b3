// Stand-in for the classroom SDK's room user (com.talkcloud.room.entity.RoomUser).
package com.talkcloud.room.entity;

public class RoomUser {
    public static final int ROLE_TEACHER = 0;
    public static final int ROLE_ASSISTANT = 1;
    public static final int ROLE_STUDENT = 2;
    public static final int ROLE_AUDITOR = 3;
    public static final int ROLE_PATROL = 4;
    public static final int ROLE_PARENT = 5;

    private final String peerId;
    private final String nickName;
    private final int role;
    /** The client version the user reported; 0 when none was. */
    private int version;
    private boolean canDraw;

    public RoomUser(String peerId, String nickName, int role) {
        this.peerId = peerId;
        this.nickName = nickName;
        this.role = role;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /** Whether the user may draw on the whiteboard and switch its documents. */
    public boolean isCanDraw() {
        return canDraw;
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public int getRole() {
        return role;
    }
}
