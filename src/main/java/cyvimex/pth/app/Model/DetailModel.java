/*
 * Holds the data for one course detail view. The outer object carries purchase and rating fields.
 * Nested static classes carry the teacher, the chapter and section outline, the user's section
 * plans and the user evaluations. Every method is a plain getter or setter with no logic. A list
 * passed to a setter is kept by reference, and its getter returns that same list, so changes made
 * on either side are seen by both. There is no constructor code, so numbers read 0 and strings and
 * lists read null until a setter runs.
 */
package cyvimex.pth.app.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested classes implement Serializable, so a single TeacherEntity, DetailData or entry
 * can go through Java serialization, while a whole DetailModel cannot.
 */
public class DetailModel {
    /**
     * Kept as an unparsed String, so no date format is checked or enforced here.
     */
    private String buyDate;
    /**
     * Two-level outline: each DetailData is one chapter title with its own list of SectionsEntity.
     * Visiting every section means looping over chapters and then over each chapter's sections,
     * and either level may be null if never set.
     */
    private List<DetailData> chapterAndSections;
    /**
     * Held as a float, while each UserCourseEvalsEntity holds its evalLevel as an int. So this
     * overall rating can carry a fraction such as 4.5, which a single evaluation cannot.
     */
    private float evalLevel;
    private int evalStatus;
    private int purchaseNum;//购买数量
    private TeacherEntity teacher;
    private List<UserCourseEvalsEntity> userCourseEvals;
    /**
     * Each plan carries a sectionId, the same kind of id field that SectionsEntity holds in
     * chapterAndSections.
     */
    private List<UserCoursePlansEntity> userCoursePlans;
    /**
     * Set on its own and not derived from userCourseEvals.size(). Nothing here keeps the two
     * equal, so the count may differ from the number of evaluations in the list.
     */
    private int userEvalNum;//用户评论数

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public int getEvalStatus() {
        return evalStatus;
    }

    public void setEvalStatus(int evalStatus) {
        this.evalStatus = evalStatus;
    }

    public int getUserEvalNum() {
        return userEvalNum;
    }

    public void setUserEvalNum(int userEvalNum) {
        this.userEvalNum = userEvalNum;
    }

    public float getEvalLevel() {
        return evalLevel;
    }

    public void setEvalLevel(float evalLevel) {
        this.evalLevel = evalLevel;
    }

    public void setTeacher(TeacherEntity teacher) {
        this.teacher = teacher;
    }

    public void setPurchaseNum(int purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getChapterAndSections.
     */
    public void setChapterAndSections(List<DetailData> chapterAndSections) {
        this.chapterAndSections = chapterAndSections;
    }

    public void setUserCoursePlans(List<UserCoursePlansEntity> userCoursePlans) {
        this.userCoursePlans = userCoursePlans;
    }

    public void setUserCourseEvals(List<UserCourseEvalsEntity> userCourseEvals) {
        this.userCourseEvals = userCourseEvals;
    }

    public TeacherEntity getTeacher() {
        return teacher;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    /**
     * Returns the stored list directly, so adding or removing chapters through it changes this
     * model's data.
     */
    public List<DetailData> getChapterAndSections() {
        return chapterAndSections;
    }

    public List<UserCoursePlansEntity> getUserCoursePlans() {
        return userCoursePlans;
    }

    public List<UserCourseEvalsEntity> getUserCourseEvals() {
        return userCourseEvals;
    }

    /**
     * Teacher profile as flat fields with matching accessors. sex and cityId are int codes whose
     * values are not defined here, and teacherLength is kept as a String rather than a number.
     */
    public static class TeacherEntity implements Serializable {
        private int cityId;
        private String education;
        private String email;
        private String headPictureUrl;
        private String homeAddress;
        private int sex;
        private int teacherId;
        private String teacherIntroduce;
        private String teacherLength;
        private String teacherMobile;
        private String teacherName;
        private String teacherPassword;
        private String teacherSpecial;

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherMobile(String teacherMobile) {
            this.teacherMobile = teacherMobile;
        }

        public void setTeacherPassword(String teacherPassword) {
            this.teacherPassword = teacherPassword;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setTeacherIntroduce(String teacherIntroduce) {
            this.teacherIntroduce = teacherIntroduce;
        }

        public void setTeacherSpecial(String teacherSpecial) {
            this.teacherSpecial = teacherSpecial;
        }

        public void setTeacherLength(String teacherLength) {
            this.teacherLength = teacherLength;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setHeadPictureUrl(String headPictureUrl) {
            this.headPictureUrl = headPictureUrl;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getTeacherMobile() {
            return teacherMobile;
        }

        public String getTeacherPassword() {
            return teacherPassword;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getSex() {
            return sex;
        }

        public int getCityId() {
            return cityId;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public String getEmail() {
            return email;
        }

        public String getTeacherIntroduce() {
            return teacherIntroduce;
        }

        public String getTeacherSpecial() {
            return teacherSpecial;
        }

        public String getTeacherLength() {
            return teacherLength;
        }

        public String getEducation() {
            return education;
        }

        public String getHeadPictureUrl() {
            return headPictureUrl;
        }
    }

    /**
     * One plan row tying a userId to a sectionId, with finishDate as a String that stays null
     * until set.
     */
    public static class UserCoursePlansEntity implements Serializable {
        private int userCoursePlanId;
        private int userId;
        private int sectionId;
        private String finishDate;

        public void setUserCoursePlanId(int userCoursePlanId) {
            this.userCoursePlanId = userCoursePlanId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setSectionId(int sectionId) {
            this.sectionId = sectionId;
        }

        public void setFinishDate(String finishDate) {
            this.finishDate = finishDate;
        }

        public int getUserCoursePlanId() {
            return userCoursePlanId;
        }

        public int getUserId() {
            return userId;
        }

        public int getSectionId() {
            return sectionId;
        }

        public String getFinishDate() {
            return finishDate;
        }
    }

    /**
     * One user's evaluation of a course, holding ids, an int evalLevel, the text and date, and the
     * reviewer's name, mobile and sex copied alongside.
     */
    public static class UserCourseEvalsEntity implements Serializable {
        private int sex;
        private int userCourseEvalId;
        private int userId;
        private int courseId;
        private int evalLevel;
        /**
         * Typed as Object, so callers must test with instanceof or convert with toString before
         * use, and must allow for null.
         */
        private Object evalContent;
        private String evalDate;
        private String userName;
        private String mobile;

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUserCourseEvalId(int userCourseEvalId) {
            this.userCourseEvalId = userCourseEvalId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setEvalLevel(int evalLevel) {
            this.evalLevel = evalLevel;
        }

        public void setEvalContent(Object evalContent) {
            this.evalContent = evalContent;
        }

        public void setEvalDate(String evalDate) {
            this.evalDate = evalDate;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getUserCourseEvalId() {
            return userCourseEvalId;
        }

        public int getUserId() {
            return userId;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getEvalLevel() {
            return evalLevel;
        }

        public Object getEvalContent() {
            return evalContent;
        }

        public String getEvalDate() {
            return evalDate;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * One chapter: a title string plus the ordered list of sections under it.
     */
    public static class DetailData implements Serializable {
        private String chapter;
        private List<SectionsEntity> sections;

        /**
         * Keeps the given list by reference, the same as the outer setters.
         */
        public void setSections(List<SectionsEntity> sections) {
            this.sections = sections;
        }

        public List<SectionsEntity> getSections() {
            return sections;
        }

        /**
         * One section row with ids for itself and its chapter, name, URL, content and remark
         * strings, and int fields whose units and codes are not defined here.
         */
        public static class SectionsEntity implements Serializable {
            private int sectionId;
            private int chapterId;
            private String sectionName;
            private int timeLength;
            private int sectionType;
            private String sectionUrl;
            private String sectionContent;
            private String remark;
            /**
             * Sections keep whatever order the setter received; seq is only stored and nothing
             * here sorts by it.
             */
            private int seq;
            /**
             * An int rather than a boolean, so any value can be stored; no range is checked.
             */
            private int free;

            public int getFree() {
                return free;
            }

            public void setFree(int free) {
                this.free = free;
            }

            public void setSectionId(int sectionId) {
                this.sectionId = sectionId;
            }

            public void setChapterId(int chapterId) {
                this.chapterId = chapterId;
            }

            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }

            public void setTimeLength(int timeLength) {
                this.timeLength = timeLength;
            }

            public void setSectionType(int sectionType) {
                this.sectionType = sectionType;
            }

            public void setSectionUrl(String sectionUrl) {
                this.sectionUrl = sectionUrl;
            }

            public void setSectionContent(String sectionContent) {
                this.sectionContent = sectionContent;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public int getSectionId() {
                return sectionId;
            }

            public int getChapterId() {
                return chapterId;
            }

            public String getSectionName() {
                return sectionName;
            }

            public int getTimeLength() {
                return timeLength;
            }

            public int getSectionType() {
                return sectionType;
            }

            public String getSectionUrl() {
                return sectionUrl;
            }

            public String getSectionContent() {
                return sectionContent;
            }

            public String getRemark() {
                return remark;
            }

            public int getSeq() {
                return seq;
            }
        }

        public String getChapter() {
            return chapter;
        }

        public void setChapter(String chapter) {
            this.chapter = chapter;
        }
    }
}
