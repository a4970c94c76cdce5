/*
 * LitePal-persisted row holding one section's playback record: its id, name, video URL and last
 * position. MediaPlayerActivity looks rows up by sectionid, deletes the old one and saves a fresh
 * row each time playback pauses.
 */
package cyvimex.pth.app.database;

import org.litepal.crud.DataSupport;

/**
 * 在线播放记录（一节一行）
 */
public class VideoPlayDb extends DataSupport {

    private int sectionid;
    private String sectionname;
    private String videourl;
    /**
     * Position in milliseconds as read from VideoView.getCurrentPosition; it is 0 after the video
     * played to the end.
     */
    private int videoprogress;//播放进度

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

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getVideoprogress() {
        return videoprogress;
    }

    public void setVideoprogress(int videoprogress) {
        this.videoprogress = videoprogress;
    }
}
