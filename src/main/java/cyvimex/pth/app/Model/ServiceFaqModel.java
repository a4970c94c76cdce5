/*
 * Holds a list of service reply records, one DataEntity each, with only getters and setters. The
 * list given to setData is the same one getData returns.
 */
package cyvimex.pth.app.Model;

import java.util.List;

public class ServiceFaqModel {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One reply row: ids for the record, province and user; the replying user's name, reply text
     * and date as strings; and int codes replayStatus and problemType whose values are not checked
     * here.
     */
    public static class DataEntity {
        private int serviceReplayId;
        /**
         * An int id, while LoginModel carries provinceName as text; no code here links the two.
         */
        private int provinceId;
        private int userId;
        private String replayUserName;
        private String replayContent;
        /**
         * Text, not a date type, so any format passes through unchanged.
         */
        private String replayDate;
        private int replayStatus;
        private int problemType;
        /**
         * Holds one String value and stays null when no picture was set.
         */
        private String problemPicture;

        public void setServiceReplayId(int serviceReplayId) {
            this.serviceReplayId = serviceReplayId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setReplayUserName(String replayUserName) {
            this.replayUserName = replayUserName;
        }

        public void setReplayContent(String replayContent) {
            this.replayContent = replayContent;
        }

        public void setReplayDate(String replayDate) {
            this.replayDate = replayDate;
        }

        public void setReplayStatus(int replayStatus) {
            this.replayStatus = replayStatus;
        }

        public void setProblemType(int problemType) {
            this.problemType = problemType;
        }

        public void setProblemPicture(String problemPicture) {
            this.problemPicture = problemPicture;
        }

        public int getServiceReplayId() {
            return serviceReplayId;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getUserId() {
            return userId;
        }

        public String getReplayUserName() {
            return replayUserName;
        }

        public String getReplayContent() {
            return replayContent;
        }

        public String getReplayDate() {
            return replayDate;
        }

        public int getReplayStatus() {
            return replayStatus;
        }

        public int getProblemType() {
            return problemType;
        }

        public String getProblemPicture() {
            return problemPicture;
        }
    }
}
