/*
 * Holds course-selection data as plain mutable objects that only store and return values.
 * AddcourseModel keeps one SubjectsEntity with five String values and one CoursesEntity with five
 * lists, one list per course group. Each of the five course element types declares the same
 * twenty-five fields, but the types share no supertype. BagCoursesEntity describes a course bag
 * with its own pricing and region fields. Data enters only through setters, which store each
 * argument exactly as given, and leaves through getters that return that same reference, so
 * nothing is copied, checked or derived here.
 */
package cyvimex.pth.app.Model;

import java.util.List;

/**
 * Top-level holder that pairs one SubjectsEntity with one CoursesEntity. Both references start
 * null and stay null until their setter runs, so a caller reading them must either check for null
 * or make sure the setters were called first.
 */
public class AddcourseModel {
    /**
     * Set by setSubjects and returned unchanged by getSubjects. The outer class never reads or
     * alters the contents of this object.
     */
    private SubjectsEntity subjects;
    /**
     * Holds the very object passed to setCourses. No copy is made, so later changes a caller makes
     * to that CoursesEntity or its lists show up through getCourses.
     */
    private CoursesEntity courses;

    /**
     * Replaces any earlier SubjectsEntity. Passing null clears the field, and getSubjects then
     * returns null.
     */
    public void setSubjects(SubjectsEntity subjects) {
        this.subjects = subjects;
    }

    /**
     * The parameter name differs from the field name, but the method only assigns it. A null
     * argument clears the stored courses, just as setSubjects does for subjects.
     */
    public void setCourses(CoursesEntity userCourses) {
        this.courses = userCourses;
    }

    /**
     * Returns the stored reference or null. Because no copy is made, setter calls on the returned
     * object change the state this model holds.
     */
    public SubjectsEntity getSubjects() {
        return subjects;
    }

    public CoursesEntity getCourses() {
        return courses;
    }

    public static class longEntity {

    }
    /**
     * Five String slots whose names match the five list fields of CoursesEntity. The code keeps no
     * link between a slot here and the list of the same name, so whoever fills both has to keep
     * them consistent. Each slot reads as null until it is set.
     */
    public static class SubjectsEntity {
        /**
         * The fields are declared in the order three, one, two, then mandarin and interview.
         * Declaration order has no effect on behaviour, and every accessor works on its field
         * alone.
         */
        private String courseThree;
        private String courseOne;
        private String courseTwo;
        private String mandarinCourse;
        private String interviewCourse;

        /**
         * Each setter stores the string exactly as given, including null or an empty string. None
         * of them trims or validates the value.
         */
        public void setCourseThree(String courseThree) {
            this.courseThree = courseThree;
        }

        public void setCourseOne(String courseOne) {
            this.courseOne = courseOne;
        }

        public void setCourseTwo(String courseTwo) {
            this.courseTwo = courseTwo;
        }

        public void setMandarinCourse(String mandarinCourse) {
            this.mandarinCourse = mandarinCourse;
        }

        public void setInterviewCourse(String interviewCourse) {
            this.interviewCourse = interviewCourse;
        }

        /**
         * Each getter returns exactly what the matching setter stored, or null if that setter was
         * never called.
         */
        public String getCourseThree() {
            return courseThree;
        }

        public String getCourseOne() {
            return courseOne;
        }

        public String getCourseTwo() {
            return courseTwo;
        }

        public String getMandarinCourse() {
            return mandarinCourse;
        }

        public String getInterviewCourse() {
            return interviewCourse;
        }
    }

    /**
     * Groups course records into five lists, each typed to its own element class. Because of those
     * types, a CourseOneEntity cannot be put in the courseTwo list without a compile error, even
     * though the classes have identical fields. Every list is null until its setter runs, so an
     * empty list and a list that was never set are distinct states that callers can tell apart.
     */
    public static class CoursesEntity {
        private List<CourseThreeEntity> courseThree;
        private List<CourseOneEntity> courseOne;
        private List<CourseTwoEntity> courseTwo;
        private List<MandarinCourseEntity> mandarinCourse;
        private List<InterviewCourseEntity> interviewCourse;

        /**
         * Each list setter keeps the caller's list object itself. Adding to or removing from that
         * list after the call changes what the matching getter returns, and passing null puts the
         * group back into its unset state.
         */
        public void setCourseThree(List<CourseThreeEntity> courseThree) {
            this.courseThree = courseThree;
        }

        public void setCourseOne(List<CourseOneEntity> courseOne) {
            this.courseOne = courseOne;
        }

        public void setCourseTwo(List<CourseTwoEntity> courseTwo) {
            this.courseTwo = courseTwo;
        }

        public void setMandarinCourse(List<MandarinCourseEntity> mandarinCourse) {
            this.mandarinCourse = mandarinCourse;
        }

        public void setInterviewCourse(List<InterviewCourseEntity> interviewCourse) {
            this.interviewCourse = interviewCourse;
        }

        /**
         * Returns the stored list reference, which may be null. A caller that iterates it without
         * a null check gets a NullPointerException when this group was never set.
         */
        public List<CourseThreeEntity> getCourseThree() {
            return courseThree;
        }

        public List<CourseOneEntity> getCourseOne() {
            return courseOne;
        }

        public List<CourseTwoEntity> getCourseTwo() {
            return courseTwo;
        }

        public List<MandarinCourseEntity> getMandarinCourse() {
            return mandarinCourse;
        }

        public List<InterviewCourseEntity> getInterviewCourse() {
            return interviewCourse;
        }


        /**
         * One course record in the courseOne group. Its 25 fields match CourseTwoEntity,
         * CourseThreeEntity, MandarinCourseEntity and InterviewCourseEntity by name and type. The
         * classes are unrelated, however, so a field added or retyped here is not carried over to
         * the other four.
         */
        public static class CourseOneEntity {
            /**
             * Numeric ids default to 0 when never set. An unset teacherId, courseId or courseBagId
             * therefore cannot be told apart from a real id of 0.
             */
            private int teacherId;
            private int maxStudents;
            /**
             * Kept as a String, unlike the int voucherUsecount of BagCoursesEntity, whose name
             * also differs by one letter. Code that moves a count between the two has to convert
             * between text and number.
             */
            private String voucherUsercount;
            private String courseName;
            private int courseId;
            private int courseCount;
            /**
             * price, actualMoney and discount are separate int fields. Nothing here computes
             * actualMoney from the other two, so each holds only what was set, and as ints none of
             * them can carry a fractional amount.
             */
            private int price;
            private int actualMoney;
            private int discount;
            private String contactWay;
            private String introduce;
            private int courseBagId;
            private String teacherName;
            private String pictureUrl;
            /**
             * Stored as free text rather than a date type, so no format is parsed or enforced
             * here. Comparing two of these values as dates requires parsing them first.
             */
            private String replayDate;
            private String replayUsername;

            private String oneWord;// 一句话
            /**
             * useRange, provinceId and cityId are plain ints that are set independently. No check
             * ties cityId to provinceId, or either of them to useRange.
             */
            private int useRange;
            private int provinceId;
            private int cityId;
            private String teachtimeDesc;
            private String teachAddress;//开课地点
            private String examDirection;// 考试方向
            private String examSubject;// 考试科目

            /**
             * Stored as a plain int, so any value the caller passes, negative ones included, is
             * kept as is.
             */
            private int courseType;

            /**
             * Setters in this class assign without any check. Negative counts, prices or
             * capacities are stored exactly as given.
             */
            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setMaxStudents(int maxStudents) {
                this.maxStudents = maxStudents;
            }

            public void setVoucherUsercount(String voucherUsercount) {
                this.voucherUsercount = voucherUsercount;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            /**
             * Setting price does not update discount or actualMoney. A caller that changes one of
             * the three must set the others itself to keep them consistent.
             */
            public void setPrice(int price) {
                this.price = price;
            }

            public void setActualMoney(int actualMoney) {
                this.actualMoney = actualMoney;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setCourseBagId(int courseBagId) {
                this.courseBagId = courseBagId;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setReplayDate(String replayDate) {
                this.replayDate = replayDate;
            }

            public void setReplayUsername(String replayUsername) {
                this.replayUsername = replayUsername;
            }

            /**
             * Getters return the stored field directly. An int that was never set reads as 0, and
             * a String that was never set reads as null.
             */
            public int getTeacherId() {
                return teacherId;
            }

            public int getMaxStudents() {
                return maxStudents;
            }

            public String getVoucherUsercount() {
                return voucherUsercount;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public int getPrice() {
                return price;
            }

            public int getActualMoney() {
                return actualMoney;
            }

            public int getDiscount() {
                return discount;
            }

            public String getContactWay() {
                return contactWay;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getCourseBagId() {
                return courseBagId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getReplayDate() {
                return replayDate;
            }

            public String getReplayUsername() {
                return replayUsername;
            }

            /**
             * From here on the accessors come in getter-then-setter order, while the ones above
             * list all setters first. The order has no effect on behaviour.
             */
            public String getOneWord() {
                return oneWord;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public int getUseRange() {
                return useRange;
            }

            public void setUseRange(int useRange) {
                this.useRange = useRange;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }
            /**
             * Here setCityId comes before getCityId, the reverse of the pairs around it. As
             * elsewhere, the order carries no meaning.
             */
            public void setCityId(int cityId) {
                this.cityId = cityId;
            }
            public int getCityId() {
                return cityId;
            }

            public String getTeachtimeDesc() {
                return teachtimeDesc;
            }

            public void setTeachtimeDesc(String teachtimeDesc) {
                this.teachtimeDesc = teachtimeDesc;
            }

            public String getTeachAddress() {
                return teachAddress;
            }

            public void setTeachAddress(String teachAddress) {
                this.teachAddress = teachAddress;
            }

            public String getExamDirection() {
                return examDirection;
            }

            public void setExamDirection(String examDirection) {
                this.examDirection = examDirection;
            }

            public String getExamSubject() {
                return examSubject;
            }

            public void setExamSubject(String examSubject) {
                this.examSubject = examSubject;
            }

            public int getCourseType() {
                return courseType;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }
        }
        /**
         * Element type of the courseTwo list, with the same fields as CourseOneEntity. The two
         * share no supertype, so moving a record from one group to another means copying each of
         * the 25 fields by hand.
         */
        public static class CourseTwoEntity {
            private int teacherId;
            private int maxStudents;
            private String voucherUsercount;
            private String courseName;
            private int courseId;
            /**
             * courseCount and maxStudents are independent ints. Nothing here bounds one by the
             * other or rejects zero.
             */
            private int courseCount;
            private int price;
            private int actualMoney;
            private int discount;
            private String contactWay;
            private String introduce;
            private int courseBagId;
            private String teacherName;
            private String pictureUrl;
            private String replayDate;
            private String replayUsername;
            private String oneWord;// 一句话
            private int useRange;
            private int provinceId;
            private int cityId;
            private String teachtimeDesc;
            private String teachAddress;//开课地点
            private String examDirection;// 考试方向
            private String examSubject;// 考试科目

            /**
             * Like the other int fields, courseType starts at 0 until setCourseType runs, so a
             * record built without it reports type 0.
             */
            private int courseType;

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setMaxStudents(int maxStudents) {
                this.maxStudents = maxStudents;
            }

            public void setVoucherUsercount(String voucherUsercount) {
                this.voucherUsercount = voucherUsercount;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            /**
             * Accepts any int. A price of 0 is stored the same way as a price that was never set,
             * so a reader cannot tell the two apart.
             */
            public void setPrice(int price) {
                this.price = price;
            }

            public void setActualMoney(int actualMoney) {
                this.actualMoney = actualMoney;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setCourseBagId(int courseBagId) {
                this.courseBagId = courseBagId;
            }

            /**
             * Setting teacherName leaves teacherId untouched. The two are stored separately and
             * can disagree if only one of them is updated.
             */
            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setReplayDate(String replayDate) {
                this.replayDate = replayDate;
            }

            public void setReplayUsername(String replayUsername) {
                this.replayUsername = replayUsername;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getMaxStudents() {
                return maxStudents;
            }

            public String getVoucherUsercount() {
                return voucherUsercount;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public int getPrice() {
                return price;
            }

            public int getActualMoney() {
                return actualMoney;
            }

            public int getDiscount() {
                return discount;
            }

            public String getContactWay() {
                return contactWay;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getCourseBagId() {
                return courseBagId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getReplayDate() {
                return replayDate;
            }

            public String getReplayUsername() {
                return replayUsername;
            }

            public String getOneWord() {
                return oneWord;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public int getUseRange() {
                return useRange;
            }

            public void setUseRange(int useRange) {
                this.useRange = useRange;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }
            public void setCityId(int cityId) {
                this.cityId = cityId;
            }
            public int getCityId() {
                return cityId;
            }

            public String getTeachtimeDesc() {
                return teachtimeDesc;
            }

            public void setTeachtimeDesc(String teachtimeDesc) {
                this.teachtimeDesc = teachtimeDesc;
            }

            public String getTeachAddress() {
                return teachAddress;
            }

            public void setTeachAddress(String teachAddress) {
                this.teachAddress = teachAddress;
            }

            public String getExamDirection() {
                return examDirection;
            }

            public void setExamDirection(String examDirection) {
                this.examDirection = examDirection;
            }

            public String getExamSubject() {
                return examSubject;
            }

            public void setExamSubject(String examSubject) {
                this.examSubject = examSubject;
            }

            public int getCourseType() {
                return courseType;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }
        }
        /**
         * Record type for the courseThree list, matching the other four course classes field for
         * field. Every String field reads null and every int field reads 0 until set, so a freshly
         * built instance describes no course.
         */
        public static class CourseThreeEntity {
            private int teacherId;
            private int maxStudents;
            private String voucherUsercount;
            private String courseName;
            private int courseId;
            private int courseCount;
            private int price;
            private int actualMoney;
            private int discount;
            private String contactWay;
            private String introduce;
            /**
             * An int, like the courseBagId of BagCoursesEntity, so the two values can be compared
             * directly with ==. Nothing in this file performs such a lookup.
             */
            private int courseBagId;
            private String teacherName;
            private String pictureUrl;
            private String replayDate;
            private String replayUsername;
            private String oneWord;// 一句话
            private int useRange;
            private int provinceId;
            private int cityId;
            private String teachtimeDesc;
            private String teachAddress;//开课地点
            private String examDirection;// 考试方向
            private String examSubject;// 考试科目

            private int courseType;

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setMaxStudents(int maxStudents) {
                this.maxStudents = maxStudents;
            }

            public void setVoucherUsercount(String voucherUsercount) {
                this.voucherUsercount = voucherUsercount;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            /**
             * Nothing enforces that courseId is unique within a list. Two records with the same id
             * can sit side by side in one group.
             */
            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            /**
             * actualMoney is set on its own. It is not recomputed when price or discount change
             * later.
             */
            public void setActualMoney(int actualMoney) {
                this.actualMoney = actualMoney;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setCourseBagId(int courseBagId) {
                this.courseBagId = courseBagId;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setReplayDate(String replayDate) {
                this.replayDate = replayDate;
            }

            public void setReplayUsername(String replayUsername) {
                this.replayUsername = replayUsername;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getMaxStudents() {
                return maxStudents;
            }

            public String getVoucherUsercount() {
                return voucherUsercount;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public int getPrice() {
                return price;
            }

            public int getActualMoney() {
                return actualMoney;
            }

            public int getDiscount() {
                return discount;
            }

            public String getContactWay() {
                return contactWay;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getCourseBagId() {
                return courseBagId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getReplayDate() {
                return replayDate;
            }

            public String getReplayUsername() {
                return replayUsername;
            }

            public String getOneWord() {
                return oneWord;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public int getUseRange() {
                return useRange;
            }

            public void setUseRange(int useRange) {
                this.useRange = useRange;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }
            public void setCityId(int cityId) {
                this.cityId = cityId;
            }
            public int getCityId() {
                return cityId;
            }

            public String getTeachtimeDesc() {
                return teachtimeDesc;
            }

            public void setTeachtimeDesc(String teachtimeDesc) {
                this.teachtimeDesc = teachtimeDesc;
            }

            public String getTeachAddress() {
                return teachAddress;
            }

            public void setTeachAddress(String teachAddress) {
                this.teachAddress = teachAddress;
            }

            public String getExamDirection() {
                return examDirection;
            }

            public void setExamDirection(String examDirection) {
                this.examDirection = examDirection;
            }

            public String getExamSubject() {
                return examSubject;
            }

            public void setExamSubject(String examSubject) {
                this.examSubject = examSubject;
            }

            public int getCourseType() {
                return courseType;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }
        }
        /**
         * Element type of the mandarinCourse list. Its fields and accessors repeat those of
         * CourseOneEntity exactly: getters return each field as stored, and setters accept null
         * for every String field.
         */
        public static class MandarinCourseEntity {
            private int teacherId;
            private int maxStudents;
            private String voucherUsercount;
            private String courseName;
            private int courseId;
            private int courseCount;
            private int price;
            private int actualMoney;
            /**
             * The code does not fix the scale of discount. Whether it means a percentage or an
             * amount is decided by whoever sets it, and any int is accepted.
             */
            private int discount;
            private String contactWay;
            private String introduce;
            private int courseBagId;
            private String teacherName;
            private String pictureUrl;
            private String replayDate;
            private String replayUsername;
            private String oneWord;// 一句话
            private int useRange;
            private int provinceId;
            private int cityId;
            private String teachtimeDesc;
            private String teachAddress;//开课地点
            private String examDirection;// 考试方向
            private String examSubject;// 考试科目

            private int courseType;

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setMaxStudents(int maxStudents) {
                this.maxStudents = maxStudents;
            }

            public void setVoucherUsercount(String voucherUsercount) {
                this.voucherUsercount = voucherUsercount;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            /**
             * No range check: a negative price is stored and later returned unchanged.
             */
            public void setPrice(int price) {
                this.price = price;
            }

            public void setActualMoney(int actualMoney) {
                this.actualMoney = actualMoney;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setCourseBagId(int courseBagId) {
                this.courseBagId = courseBagId;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setReplayDate(String replayDate) {
                this.replayDate = replayDate;
            }

            public void setReplayUsername(String replayUsername) {
                this.replayUsername = replayUsername;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getMaxStudents() {
                return maxStudents;
            }

            public String getVoucherUsercount() {
                return voucherUsercount;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public int getPrice() {
                return price;
            }

            public int getActualMoney() {
                return actualMoney;
            }

            public int getDiscount() {
                return discount;
            }

            public String getContactWay() {
                return contactWay;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getCourseBagId() {
                return courseBagId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getReplayDate() {
                return replayDate;
            }

            public String getReplayUsername() {
                return replayUsername;
            }

            public String getOneWord() {
                return oneWord;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public int getUseRange() {
                return useRange;
            }

            public void setUseRange(int useRange) {
                this.useRange = useRange;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }
            public void setCityId(int cityId) {
                this.cityId = cityId;
            }
            public int getCityId() {
                return cityId;
            }

            public String getTeachtimeDesc() {
                return teachtimeDesc;
            }

            public void setTeachtimeDesc(String teachtimeDesc) {
                this.teachtimeDesc = teachtimeDesc;
            }

            public String getTeachAddress() {
                return teachAddress;
            }

            public void setTeachAddress(String teachAddress) {
                this.teachAddress = teachAddress;
            }

            public String getExamDirection() {
                return examDirection;
            }

            public void setExamDirection(String examDirection) {
                this.examDirection = examDirection;
            }

            public String getExamSubject() {
                return examSubject;
            }

            public void setExamSubject(String examSubject) {
                this.examSubject = examSubject;
            }

            public int getCourseType() {
                return courseType;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }
        }
        /**
         * Element type of the interviewCourse list and the last of the five identical course
         * classes. A change meant for all course groups has to be repeated here as well as in the
         * four classes above.
         */
        public static class InterviewCourseEntity {
            private int teacherId;
            private int maxStudents;
            private String voucherUsercount;
            private String courseName;
            private int courseId;
            private int courseCount;
            private int price;
            private int actualMoney;
            private int discount;
            private String contactWay;
            private String introduce;
            private int courseBagId;
            private String teacherName;
            private String pictureUrl;
            private String replayDate;
            private String replayUsername;
            private String oneWord;// 一句话
            private int useRange;
            private int provinceId;
            private int cityId;
            private String teachtimeDesc;
            private String teachAddress;//开课地点
            private String examDirection;// 考试方向
            private String examSubject;// 考试科目

            private int courseType;

            /**
             * Setting teacherId does not touch teacherName. Keeping the pair matched is left to
             * the caller.
             */
            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setMaxStudents(int maxStudents) {
                this.maxStudents = maxStudents;
            }

            public void setVoucherUsercount(String voucherUsercount) {
                this.voucherUsercount = voucherUsercount;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setActualMoney(int actualMoney) {
                this.actualMoney = actualMoney;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setCourseBagId(int courseBagId) {
                this.courseBagId = courseBagId;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setReplayDate(String replayDate) {
                this.replayDate = replayDate;
            }

            public void setReplayUsername(String replayUsername) {
                this.replayUsername = replayUsername;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getMaxStudents() {
                return maxStudents;
            }

            public String getVoucherUsercount() {
                return voucherUsercount;
            }

            public String getCourseName() {
                return courseName;
            }

            /**
             * Returns the stored id, or 0 if setCourseId was never called.
             */
            public int getCourseId() {
                return courseId;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public int getPrice() {
                return price;
            }

            public int getActualMoney() {
                return actualMoney;
            }

            public int getDiscount() {
                return discount;
            }

            public String getContactWay() {
                return contactWay;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getCourseBagId() {
                return courseBagId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getReplayDate() {
                return replayDate;
            }

            public String getReplayUsername() {
                return replayUsername;
            }

            public String getOneWord() {
                return oneWord;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public int getUseRange() {
                return useRange;
            }

            public void setUseRange(int useRange) {
                this.useRange = useRange;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }
            public void setCityId(int cityId) {
                this.cityId = cityId;
            }
            public int getCityId() {
                return cityId;
            }

            public String getTeachtimeDesc() {
                return teachtimeDesc;
            }

            public void setTeachtimeDesc(String teachtimeDesc) {
                this.teachtimeDesc = teachtimeDesc;
            }

            public String getTeachAddress() {
                return teachAddress;
            }

            public void setTeachAddress(String teachAddress) {
                this.teachAddress = teachAddress;
            }

            public String getExamDirection() {
                return examDirection;
            }

            public void setExamDirection(String examDirection) {
                this.examDirection = examDirection;
            }

            public String getExamSubject() {
                return examSubject;
            }

            public void setExamSubject(String examSubject) {
                this.examSubject = examSubject;
            }

            public int getCourseType() {
                return courseType;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }
        }
    }

    /**
     * Describes a course bag with its own id, name, picture, text, pricing and region fields.
     * Unlike the course classes, it keeps its voucher count as an int named voucherUsecount, adds
     * the int fields effective and seq, and pairs each getter with its setter.
     */
    public static class BagCoursesEntity {
        private int courseBagId;
        private String bagName;
        private String bagPicture;
        private String oneWord;
        private String bagIntroduce;
        /**
         * bagPrice and bagDiscount are independent ints. No method here applies the discount to
         * the price, and there is no separate field for a final amount, as the course classes
         * have.
         */
        private int bagPrice;
        private int bagDiscount;
        /**
         * An int that starts at 0, unlike the String voucherUsercount of the course classes. A
         * caller reading both kinds has to handle each type separately.
         */
        private int voucherUsecount;
        /**
         * Stored as an int rather than a boolean, so any value can be kept. The code gives no
         * particular value a special meaning.
         */
        private int effective;
        private String replayUsername;
        private String replayDate;
        /**
         * The region fields use the same int types as in the course classes. They are likewise set
         * independently, with no cross-checks.
         */
        private int useRange;
        private int provinceId;
        private int cityId;
        /**
         * A plain int with no ordering logic attached. Unset values are all 0, so bags that never
         * had setSeq called tie with one another.
         */
        private int seq;

        public int getCourseBagId() {
            return courseBagId;
        }

        public void setCourseBagId(int courseBagId) {
            this.courseBagId = courseBagId;
        }

        public String getBagName() {
            return bagName;
        }

        public void setBagName(String bagName) {
            this.bagName = bagName;
        }

        public String getBagPicture() {
            return bagPicture;
        }

        public void setBagPicture(String bagPicture) {
            this.bagPicture = bagPicture;
        }

        public String getOneWord() {
            return oneWord;
        }

        public void setOneWord(String oneWord) {
            this.oneWord = oneWord;
        }

        public String getBagIntroduce() {
            return bagIntroduce;
        }

        public void setBagIntroduce(String bagIntroduce) {
            this.bagIntroduce = bagIntroduce;
        }

        public int getBagPrice() {
            return bagPrice;
        }

        public void setBagPrice(int bagPrice) {
            this.bagPrice = bagPrice;
        }

        public int getBagDiscount() {
            return bagDiscount;
        }

        public void setBagDiscount(int bagDiscount) {
            this.bagDiscount = bagDiscount;
        }

        public int getVoucherUsecount() {
            return voucherUsecount;
        }

        public void setVoucherUsecount(int voucherUsecount) {
            this.voucherUsecount = voucherUsecount;
        }

        public int getEffective() {
            return effective;
        }

        public void setEffective(int effective) {
            this.effective = effective;
        }

        /**
         * Returns the stored text unchanged, or null if it was never set. No date parsing happens
         * here.
         */
        public String getReplayDate() {
            return replayDate;
        }

        public void setReplayDate(String replayDate) {
            this.replayDate = replayDate;
        }

        public String getReplayUsername() {
            return replayUsername;
        }

        public void setReplayUsername(String replayUsername) {
            this.replayUsername = replayUsername;
        }

        public int getUseRange() {
            return useRange;
        }

        public void setUseRange(int useRange) {
            this.useRange = useRange;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getSeq() {
            return seq;
        }

        /**
         * Accepts any int, including negatives, and does not check for duplicates across bags.
         */
        public void setSeq(int seq) {
            this.seq = seq;
        }
    }
}
