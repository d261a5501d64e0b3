// Stand-in for the classroom SDK's whiteboard and document manager
// (com.classroomsdk.manage.WhiteBoardManager): which document and which media are shown.
package com.classroomsdk.manage;

import com.classroomsdk.bean.ShareDoc;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class WhiteBoardManager {
    private static WhiteBoardManager instance;
    /** The blank whiteboard, shown first when the room has no other document. */
    private final ShareDoc whiteboard;
    private ShareDoc currentMediaDoc;
    /** Ids of the folders whose documents are in use. */
    private final ArrayList<String> fileFolderIdList = new ArrayList<>();

    private WhiteBoardManager() {
        try {
            whiteboard = new ShareDoc(new JSONObject("{\"fileid\":\"0\",\"filename\":\"whiteboard\",\"filetype\":\"whiteboard\",\"notExists\":true}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized WhiteBoardManager getInstance() {
        if (instance == null) {
            instance = new WhiteBoardManager();
        }
        return instance;
    }

    public ShareDoc getDefaultFileDoc() {
        return whiteboard;
    }

    /** The document shown: nothing here switches it, so it stays the whiteboard. */
    public ShareDoc getCurrentFileDoc() {
        return whiteboard;
    }

    public ShareDoc getCurrentMediaDoc() {
        return currentMediaDoc;
    }

    public void setCurrentMediaDoc(ShareDoc currentMediaDoc) {
        this.currentMediaDoc = currentMediaDoc;
    }

    public ArrayList<String> getFileFolderIdList() {
        return fileFolderIdList;
    }
}
