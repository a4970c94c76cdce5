/*
 * One section of a course outline paired with its chapter name, so a flat list of these can be
 * shown grouped by chapter. It is a plain bean with a getter and setter per field. Because it is
 * Serializable, lists of it can go into an Intent extra or a Bundle.
 */
package cyvimex.pth.app.Model;

import java.io.Serializable;

/**
 * 课程目录中的一节（由课程详情拼出，按章排列）
 */
public class LearnModel implements Serializable {

    /**
     * Repeated in every section of the same chapter, because sections carry their chapter instead
     * of being nested inside it.
     */
    private String chapter;//章名
    private int chapterId;
    private int sectionId;
    private String sectionName;
    private int sectionType;//0 视频 1 文档 其他 试卷
    private String sectionUrl;
    private int timeLength;
    /**
     * Any value other than 1 means the section is not free.
     */
    private int free;//1 免费

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }
}
