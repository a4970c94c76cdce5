/*
 * Holds a list of message entries. Each DataEntity carries two groups of fields: a news message
 * group (newMsgId, msgName, oneWord, msgContentUrl, publish and read details, importLevel) and a
 * system info group (sysInfoId, userId, produce details, infoContent). Both groups share the
 * infoType, send and read status fields. There is no logic beyond getters and setters, and nothing
 * links one group to the other, so which fields an entry holds depends only on what the caller
 * sets.
 */
package cyvimex.pth.app.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so does its DataEntity, so a model with entries can be passed
 * between screens.
 */
public class NewsModel implements Serializable {
    /**
     * setData stores the caller's list and getData returns it. Serializing the model therefore
     * also needs a list implementation that is itself Serializable, such as ArrayList.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One entry. readStatus, sendStatus, importLevel and infoType are int codes stored without
     * range checks, and every date is an unparsed String.
     */
    public static class DataEntity implements Serializable {
        private int newMsgId;
        private String msgName;
        private String oneWord;
        private String msgContentUrl;
        private int infoType;
        private String publishDate;
        private String publishUsername;
        /**
         * readDate and readStatus are set separately, so a status can change without a date and
         * the two may disagree.
         */
        private String readDate;
        private int importLevel;
        private int sendStatus;
        private String sendDate;
        private int readStatus;

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        /**
         * These fields sit after setInfoType in the source but are ordinary instance fields of the
         * entity. None has an initializer, so their position changes no behaviour.
         */
        private int sysInfoId;
        private int userId;
        private String produceDate;
        private String produceUsername;
        private String infoContent;

        public void setSysInfoId(int sysInfoId) {
            this.sysInfoId = sysInfoId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }


        public void setProduceDate(String produceDate) {
            this.produceDate = produceDate;
        }

        public void setProduceUsername(String produceUsername) {
            this.produceUsername = produceUsername;
        }

        public void setInfoContent(String infoContent) {
            this.infoContent = infoContent;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public void setSendStatus(int sendStatus) {
            this.sendStatus = sendStatus;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }


        public int getSysInfoId() {
            return sysInfoId;
        }

        public int getUserId() {
            return userId;
        }

        public int getInfoType() {
            return infoType;
        }

        public String getProduceDate() {
            return produceDate;
        }

        public String getProduceUsername() {
            return produceUsername;
        }

        public String getInfoContent() {
            return infoContent;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public int getSendStatus() {
            return sendStatus;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setNewMsgId(int newMsgId) {
            this.newMsgId = newMsgId;
        }

        public void setMsgName(String msgName) {
            this.msgName = msgName;
        }

        public void setOneWord(String oneWord) {
            this.oneWord = oneWord;
        }

        public void setMsgContentUrl(String msgContentUrl) {
            this.msgContentUrl = msgContentUrl;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public void setPublishUsername(String publishUsername) {
            this.publishUsername = publishUsername;
        }

        public void setReadDate(String readDate) {
            this.readDate = readDate;
        }

        public void setImportLevel(int importLevel) {
            this.importLevel = importLevel;
        }

        public int getNewMsgId() {
            return newMsgId;
        }

        public String getMsgName() {
            return msgName;
        }

        public String getOneWord() {
            return oneWord;
        }

        public String getMsgContentUrl() {
            return msgContentUrl;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getPublishUsername() {
            return publishUsername;
        }

        public String getReadDate() {
            return readDate;
        }

        /**
         * Reads 0 when never set, which cannot be told apart from an explicit 0.
         */
        public int getImportLevel() {
            return importLevel;
        }

    }
}
