/*
 * Holds a list of exam grade records, one DataEntity per batch and subject, with no logic beyond
 * getters and setters. The list passed to setData is kept as is and returned by getData.
 */
package cyvimex.pth.app.Model;

import java.util.List;

public class GradeModel {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One grade row: examBatchId and batchName identify the batch, examSubject and subjectNo the
     * subject, examGrade is an int score and status an int code not defined here.
     */
    public static class DataEntity {
        private int examBatchId;
        private String examSubject;
        /**
         * A String, not a number, so leading zeros or letters survive exactly as given.
         */
        private String subjectNo;
        private String batchName;
        private int examGrade;
        private int status;

        public void setExamBatchId(int examBatchId) {
            this.examBatchId = examBatchId;
        }

        public void setExamSubject(String examSubject) {
            this.examSubject = examSubject;
        }

        public void setSubjectNo(String subjectNo) {
            this.subjectNo = subjectNo;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public void setExamGrade(int examGrade) {
            this.examGrade = examGrade;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getExamBatchId() {
            return examBatchId;
        }

        public String getExamSubject() {
            return examSubject;
        }

        public String getSubjectNo() {
            return subjectNo;
        }

        public String getBatchName() {
            return batchName;
        }

        public int getExamGrade() {
            return examGrade;
        }

        public int getStatus() {
            return status;
        }
    }
}
