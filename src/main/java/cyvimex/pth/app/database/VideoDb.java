/*
 * LitePal model of one downloadable section video. Because it is Serializable, lists of it can
 * travel to DownloadService in the "downloaddata" extra. The service matches rows by videourl and,
 * in its callbacks, writes downloadstatus, downloadsize, totalsize and downprogress. courseid has
 * a setter only.
 */
package cyvimex.pth.app.database;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 离线下载的视频（一节一行），列名即字段名
 */
public class VideoDb extends DataSupport implements Serializable {

    /**
     * DownloadService uses this as the key for its queue, its cancel checks and every updateAll.
     */
    private String videourl;//下载地址
    private int courseid;
    /**
     * Joined with sectionid as decimal text to form DownloadService's progress key.
     */
    private int chapterid;
    private int sectionid;
    private String sectionname;//bwk001_课程id_章id_节id，其 MD5 为本地文件名
    private int downloadstatus;//0/-1 未下载 1 下载中 2 暂停 3 完成
    /**
     * Also the starting value of the service's progressList entry when a record arrives with
     * status 1 and has no entry yet.
     */
    private int downloadsize;//已下载字节数
    private int totalsize;//文件总字节数
    /**
     * Also set to 100 when a download finishes.
     */
    private int downprogress;//暂停时的进度 0-100

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public int getSectionid() {
        return sectionid;
    }

    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public int getDownloadstatus() {
        return downloadstatus;
    }

    public void setDownloadstatus(int downloadstatus) {
        this.downloadstatus = downloadstatus;
    }

    public int getDownloadsize() {
        return downloadsize;
    }

    public void setDownloadsize(int downloadsize) {
        this.downloadsize = downloadsize;
    }

    public int getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(int totalsize) {
        this.totalsize = totalsize;
    }

    public int getDownprogress() {
        return downprogress;
    }

    public void setDownprogress(int downprogress) {
        this.downprogress = downprogress;
    }
}
