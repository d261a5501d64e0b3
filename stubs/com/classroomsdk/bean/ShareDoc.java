// Stand-in for the classroom SDK's document record (com.classroomsdk.bean.ShareDoc).
package com.classroomsdk.bean;

public class ShareDoc {
    private String fileid;
    private String filename;
    private String filetype;
    private String swfpath;
    private int pagenum;
    private int currentPage;

    public ShareDoc(String fileid, String filename, String filetype, String swfpath, int pagenum) {
        this.fileid = fileid;
        this.filename = filename;
        this.filetype = filetype;
        this.swfpath = swfpath;
        this.pagenum = pagenum;
        this.currentPage = 1;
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

    public String getSwfpath() {
        return swfpath;
    }

    public int getPagenum() {
        return pagenum;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
