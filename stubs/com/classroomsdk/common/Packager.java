// Stand-in for the classroom SDK's message packer (com.classroomsdk.common.Packager).
package com.classroomsdk.common;

import com.classroomsdk.bean.ShareDoc;

import org.json.JSONException;
import org.json.JSONObject;

public class Packager {
    /** The page data of a ShowPage message: which document, and which of its pages. */
    public static JSONObject pageSendData(ShareDoc doc) {
        JSONObject data = new JSONObject();
        try {
            data.put("fileid", doc.getFileid());
            data.put("filename", doc.getFilename());
            data.put("filetype", doc.getFiletype());
            data.put("swfpath", doc.getSwfpath());
            data.put("pagenum", doc.getPagenum());
            data.put("currpage", doc.getCurrentPage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
