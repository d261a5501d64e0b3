// Stand-in for the classroom SDK's whiteboard and document manager
// (com.classroomsdk.manage.WhiteBoardManager).
package com.classroomsdk.manage;

import com.classroomsdk.bean.ShareDoc;

public class WhiteBoardManager {
    private static final WhiteBoardManager instance = new WhiteBoardManager();
    /** The blank whiteboard, shown first when the room has no other document. */
    private final ShareDoc whiteboard = new ShareDoc("0", "whiteboard", "whiteboard", "", 1);

    public static WhiteBoardManager getInstance() {
        return instance;
    }

    public ShareDoc getDefaultFileDoc() {
        return whiteboard;
    }
}
