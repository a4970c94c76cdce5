/*
 * Wraps a list of exam types, each with an int code, a display name and a list of direction
 * strings. The classes only store and return these values and keep the given lists by reference.
 */
package cyvimex.pth.app.Model;

import java.util.List;

public class ExamDirectModel {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int examType;
        private String examTypeName;
        /**
         * Plain strings, one per direction under this exam type; null until set.
         */
        private List<String> examDirections;

        public void setExamType(int examType) {
            this.examType = examType;
        }

        public void setExamTypeName(String examTypeName) {
            this.examTypeName = examTypeName;
        }

        public void setExamDirections(List<String> examDirections) {
            this.examDirections = examDirections;
        }

        public int getExamType() {
            return examType;
        }

        public String getExamTypeName() {
            return examTypeName;
        }

        public List<String> getExamDirections() {
            return examDirections;
        }
    }
}
