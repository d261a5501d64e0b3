// Stand-in for the classroom SDK's document record (com.classroomsdk.bean.ShareDoc), made from a
// document entry as the document server lists it.
package com.classroomsdk.bean;

import com.classroomsdk.manage.SharePadMgr;

import org.json.JSONObject;

public class ShareDoc {
    private final String fileid;
    private final String filename;
    private final String filetype;
    private final String title;
    private final String swfpath;
    private final String tailor;
    private final int pagenum;
    private final int fileprop;
    private final boolean isFile;
    private final boolean notExists;
    private String downloadpath;

    /**
     * Keys: fileid, filename, filetype, title, swfpath, tailor, downloadpath, pagenum, fileprop
     * (2 dynamic courseware, 3 H5 courseware, 4 test courseware), isFile (false for a folder,
     * default true), notExists (no file behind it, as the blank whiteboard).
     */
    public ShareDoc(JSONObject json) {
        fileid = json.optString("fileid");
        filename = json.optString("filename");
        filetype = json.optString("filetype", null);
        title = json.optString("title", filename);
        swfpath = json.optString("swfpath");
        tailor = json.optString("tailor");
        downloadpath = json.optString("downloadpath");
        pagenum = json.optInt("pagenum", 1);
        fileprop = json.optInt("fileprop");
        isFile = json.optBoolean("isFile", true);
        notExists = json.optBoolean("notExists");
    }

    public String getFileid() {
        return fileid;
    }

    public String getFilename() {
        return filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getTitle() {
        return title;
    }

    public String getSwfpath() {
        return swfpath;
    }

    public String getTailor() {
        return tailor;
    }

    public int getPagenum() {
        return pagenum;
    }

    public int getCurrentPage() {
        return 1;
    }

    public int getFileprop() {
        return fileprop;
    }

    public boolean isFile() {
        return isFile;
    }

    public boolean isNotExists() {
        return notExists;
    }

    public boolean getIsMedia() {
        return filetype != null && filetype.matches("mp3|mp4|wav|wmv");
    }

    public boolean isTestH5Document() {
        return fileprop == 4;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    /**
     * The address of that page's thumbnail on the document server: "/d/a.pdf" page 1 gives
     * https://server/d/a-1.jpg.
     */
    public String getDocThumb(int page) {
        return "https://" + SharePadMgr.getInstance().getDocServerAddr() + swfpath.split("\\.")[0] + "-" + page + ".jpg";
    }
}
