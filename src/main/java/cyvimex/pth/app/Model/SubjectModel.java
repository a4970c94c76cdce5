/*
 * Holds one serializable bundle of course data as four independent lists: recommendation pictures,
 * courses grouped under subject strings, and two kinds of bag entries that pair a bag header with
 * its courses. Every class here is a plain holder with getters and setters and no logic, so no
 * call order is required and no list is derived from another. Each grouping declares its own
 * nested course type and, for the bag groupings, its own bag type, so classes with the same simple
 * name carry different fields and field types. Data enters only through setters and leaves through
 * getters, with no validation, copying or cross-checking in between.
 */
package cyvimex.pth.app.Model;

import java.io.Serializable;
import java.util.List;

/**
 * There is no constructor and no field initializer, so a new instance has all four lists null and
 * any reader must null-check each getter result before iterating. Java serialization of this
 * object works only if every list implementation and element is serializable, which is why each
 * nested entity also implements Serializable. No serialVersionUID is declared, so the JVM computes
 * one from the class shape. Adding, removing or retyping a field or a non-private method changes
 * it and stops earlier serialized bytes from deserializing.
 */
public class SubjectModel implements Serializable {

    /**
     * Elements are RecommendsEntity values. The field stays null until setRecommends is called,
     * and an empty list and null remain distinct states.
     */
    private List<RecommendsEntity> recommends;//推荐
    /**
     * Each element pairs one subject string with a list whose element type is
     * SubjectAndCoursesEntity.CoursesEntity, not either of the bag course types.
     */
    private List<SubjectAndCoursesEntity> subjectAndCourses;//课程套餐
    /**
     * Elements use the types nested in BagAndCoursesEntity. These are the only types here that
     * carry provinceId and cityId, on both the bag and its courses.
     */
    private List<BagAndCoursesEntity> bagAndCourses;//礼包
    /**
     * This list has the same bag-plus-courses shape as bagAndCourses but a different element type,
     * so a BagAndCoursesEntity cannot be added here. Moving data between the two lists means
     * copying fields one by one.
     */
    private List<BagCoursesEntity> bagCourses; //已购买的课程

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this model. Returns null if the list was never set.
     */
    public List<RecommendsEntity> getRecommends() {
        return recommends;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. Null is accepted and puts the field back to its unset state.
     */
    public void setRecommends(List<RecommendsEntity> recommends) {
        this.recommends = recommends;
    }

    /**
     * Stores the list as given, with no check that its entries have a non-null subject or course
     * list.
     */
    public void setSubjectAndCourses(List<SubjectAndCoursesEntity> subjectAndCourses) {
        this.subjectAndCourses = subjectAndCourses;
    }

    /**
     * The parameter bagAndCourseVOs is stored into bagAndCourses unchanged. The differing
     * parameter name has no effect on behaviour.
     */
    public void setBagAndCourses(List<BagAndCoursesEntity> bagAndCourseVOs) {
        this.bagAndCourses = bagAndCourseVOs;
    }

    public List<SubjectAndCoursesEntity> getSubjectAndCourses() {
        return subjectAndCourses;
    }

    /**
     * Shares the list with whoever set it, so two models given the same list see each other's
     * changes.
     */
    public List<BagAndCoursesEntity> getBagAndCourses() {
        return bagAndCourses;
    }

    /**
     * Returns null until setBagCourses is called, because the field has no initializer.
     */
    public List<BagCoursesEntity> getBagCourses() {
        return bagCourses;
    }

    /**
     * No accessor reads or writes another field, so the four setters can be called in any order
     * and any subset of the lists may stay null.
     */
    public void setBagCourses(List<BagCoursesEntity> bagCourses) {
        this.bagCourses = bagCourses;
    }

    /**
     * Inside this class the simple names CoursesEntity and CourseBagEntity resolve to the classes
     * nested here, so its course list cannot take elements of the same-named types in other
     * groupings. No class in the model overrides equals or hashCode. Two entries with identical
     * fields therefore still compare unequal, and List.contains or remove match only the very same
     * instance.
     */
    public static class BagCoursesEntity implements Serializable{

        /**
         * Nothing checks that each course's courseBagId matches courseBag.getCourseBagId(); the
         * two are stored independently.
         */
        private List<CoursesEntity> courses;
        /**
         * Null until setCourseBag is called, so getCourseBag() on a fresh instance returns null
         * even when courses has been set.
         */
        private CourseBagEntity courseBag;

        public void setCourses(List<CoursesEntity> courses) {
            this.courses = courses;
        }

        public void setCourseBag(CourseBagEntity courseBag) {
            this.courseBag = courseBag;
        }

        public List<CoursesEntity> getCourses() {
            return courses;
        }

        public CourseBagEntity getCourseBag() {
            return courseBag;
        }

        /**
         * Unlike SubjectAndCoursesEntity.CoursesEntity, this type keeps discount and actualMoney
         * as int and has no useRange, chargeType or vipPrice. Unlike
         * BagAndCoursesEntity.CoursesEntity, it has the five apple price fields but no provinceId,
         * cityId or maxStudents.
         */
        public static class CoursesEntity implements Serializable{

            /**
             * Primitive int fields default to 0, so an unset courseId reads as 0 and cannot be
             * told apart from an explicit 0.
             */
            private int courseId;
            private String courseName;
            private int courseType;
            private String pictureUrl;
            private String oneWord;
            private String introduce;
            private int teacherId;
            private int courseCount;
            /**
             * This is a boxed Double, unlike the other numbers here, so an unset price reads as
             * null. For a fresh instance e, double p = e.getPrice() throws NullPointerException on
             * unboxing, while e.getDiscount() simply returns 0.
             */
            private Double price;
            /**
             * Held as int, so a caller with a fractional value must cast before calling
             * setDiscount. For example, (int) 8.5f becomes 8, dropping the fraction.
             */
            private int discount;
            /**
             * Declared as a String, whereas both bag types hold voucherUsecount as an int, so
             * comparing the two requires a conversion.
             */
            private String voucherUsercount;
            private String examSubject;
            private String examDirection;
            /**
             * Date values such as replayDate and buyDate are plain strings; no format is parsed or
             * checked here.
             */
            private String replayDate;
            private String replayUsername;
            private String teachAddress;
            private String contactWay;
            private String teacherName;
            /**
             * Declared int here but float in SubjectAndCoursesEntity.CoursesEntity, so code shared
             * between the two must convert. A float 99.5f passed through a cast would read back as
             * 99.
             */
            private int actualMoney;
            private String teachtimeDesc;
            private int courseBagId;
            private String buyDate;
            /**
             * The five apple fields are floats that default to 0.0f, so a zero read from them may
             * mean "never set" as well as an explicit zero.
             */
            private float applePrice;
            private float appleDiscount;
            private float appleVoucher;
            private float appleVipPrice;
            private float appleVipVoucher;

            public float getApplePrice() {
                return applePrice;
            }

            public void setApplePrice(float applePrice) {
                this.applePrice = applePrice;
            }

            public float getAppleDiscount() {
                return appleDiscount;
            }

            public void setAppleDiscount(float appleDiscount) {
                this.appleDiscount = appleDiscount;
            }

            public float getAppleVoucher() {
                return appleVoucher;
            }

            public void setAppleVoucher(float appleVoucher) {
                this.appleVoucher = appleVoucher;
            }

            public float getAppleVipPrice() {
                return appleVipPrice;
            }

            public void setAppleVipPrice(float appleVipPrice) {
                this.appleVipPrice = appleVipPrice;
            }

            public float getAppleVipVoucher() {
                return appleVipVoucher;
            }

            public void setAppleVipVoucher(float appleVipVoucher) {
                this.appleVipVoucher = appleVipVoucher;
            }

            /**
             * Returns null until setBuyDate is called; the string is returned exactly as stored.
             */
            public String getBuyDate() {
                return buyDate;
            }

            public void setBuyDate(String buyDate) {
                this.buyDate = buyDate;
            }

            /**
             * None of the setters in this type validate their input, so any int, including a
             * negative id, is stored as given.
             */
            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            /**
             * Accepts null, which clears a previously set price; later getPrice() calls then
             * return null again.
             */
            public void setPrice(Double price) {
                this.price = price;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setVoucherUsercount(String voucherUsercount) {
                this.voucherUsercount = voucherUsercount;
            }

            public void setExamSubject(String examSubject) {
                this.examSubject = examSubject;
            }

            public void setExamDirection(String examDirection) {
                this.examDirection = examDirection;
            }

            public void setReplayDate(String replayDate) {
                this.replayDate = replayDate;
            }

            public void setReplayUsername(String replayUsername) {
                this.replayUsername = replayUsername;
            }

            public void setTeachAddress(String teachAddress) {
                this.teachAddress = teachAddress;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setActualMoney(int actualMoney) {
                this.actualMoney = actualMoney;
            }

            public void setTeachtimeDesc(String teachtimeDesc) {
                this.teachtimeDesc = teachtimeDesc;
            }

            public void setCourseBagId(int courseBagId) {
                this.courseBagId = courseBagId;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getCourseType() {
                return courseType;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public Double getPrice() {
                return price;
            }

            public int getDiscount() {
                return discount;
            }

            public String getVoucherUsercount() {
                return voucherUsercount;
            }

            public String getExamSubject() {
                return examSubject;
            }

            public String getExamDirection() {
                return examDirection;
            }

            public String getReplayDate() {
                return replayDate;
            }

            public String getReplayUsername() {
                return replayUsername;
            }

            public String getTeachAddress() {
                return teachAddress;
            }

            public String getContactWay() {
                return contactWay;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getActualMoney() {
                return actualMoney;
            }

            public String getTeachtimeDesc() {
                return teachtimeDesc;
            }

            public int getCourseBagId() {
                return courseBagId;
            }
        }

        /**
         * Fields are declared in two runs: eleven at the top and six more after the apple
         * accessors. Java allows field declarations anywhere in the class body, so accessors
         * placed above those declarations compile and work. Unlike
         * BagAndCoursesEntity.CourseBagEntity, this type has buyNumber and the apple and vip price
         * fields but no effective, useRange, provinceId, cityId or seq.
         */
        public static class CourseBagEntity implements Serializable{

            private int courseBagId;
            private String bagName;
            private String bagPicture;
            private String oneWord;
            private String bagIntroduce;
            /**
             * bagPrice is a primitive float, so unlike a course's Double price it reads 0.0f
             * rather than null when unset.
             */
            private float bagPrice;
            private float bagDiscount;
            private int voucherUsecount;
            private String replayDate;
            private String replayUsername;
            /**
             * buyNumber exists only in this bag type. Copying an entry into
             * BagAndCoursesEntity.CourseBagEntity would lose it, because that type has no such
             * field.
             */
            private int buyNumber;

            /**
             * Reads appleBagPrice, which is declared further down with the other apple and vip
             * fields.
             */
            public float getAppleBagPrice() {
                return appleBagPrice;
            }

            public void setAppleBagPrice(float appleBagPrice) {
                this.appleBagPrice = appleBagPrice;
            }

            public float getAppleBagDiscount() {
                return appleBagDiscount;
            }

            public void setAppleBagDiscount(float appleBagDiscount) {
                this.appleBagDiscount = appleBagDiscount;
            }

            public float getAppleBagVoucher() {
                return appleBagVoucher;
            }

            public void setAppleBagVoucher(float appleBagVoucher) {
                this.appleBagVoucher = appleBagVoucher;
            }

            public float getAppleVipBagPrice() {
                return appleVipBagPrice;
            }

            public void setAppleVipBagPrice(float appleVipBagPrice) {
                this.appleVipBagPrice = appleVipBagPrice;
            }

            public float getAppleVipBagVoucher() {
                return appleVipBagVoucher;
            }

            public void setAppleVipBagVoucher(float appleVipBagVoucher) {
                this.appleVipBagVoucher = appleVipBagVoucher;
            }

            /**
             * vipBagPrice and bagPrice are set separately; no code here computes one from the
             * other or from bagDiscount.
             */
            public float getVipBagPrice() {
                return vipBagPrice;
            }

            public void setVipBagPrice(float vipBagPrice) {
                this.vipBagPrice = vipBagPrice;
            }

            /**
             * None of these six floats has an initializer, so declaring them after the accessors
             * has no effect on construction; each starts at 0.0f.
             */
            private float appleBagPrice;
            private float appleBagDiscount;
            private float appleBagVoucher;
            private float appleVipBagPrice;
            private float appleVipBagVoucher;
            private float vipBagPrice;


            public void setCourseBagId(int courseBagId) {
                this.courseBagId = courseBagId;
            }

            /**
             * Accepts null or an empty name without complaint; getBagName returns whatever was
             * stored.
             */
            public void setBagName(String bagName) {
                this.bagName = bagName;
            }

            public void setBagPicture(String bagPicture) {
                this.bagPicture = bagPicture;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public void setBagIntroduce(String bagIntroduce) {
                this.bagIntroduce = bagIntroduce;
            }

            public void setBagPrice(float bagPrice) {
                this.bagPrice = bagPrice;
            }

            public void setBagDiscount(float bagDiscount) {
                this.bagDiscount = bagDiscount;
            }

            public void setVoucherUsecount(int voucherUsecount) {
                this.voucherUsecount = voucherUsecount;
            }

            public void setReplayDate(String replayDate) {
                this.replayDate = replayDate;
            }

            public void setReplayUsername(String replayUsername) {
                this.replayUsername = replayUsername;
            }


            public int getCourseBagId() {
                return courseBagId;
            }

            public String getBagName() {
                return bagName;
            }

            public String getBagPicture() {
                return bagPicture;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getBagIntroduce() {
                return bagIntroduce;
            }

            public float getBagPrice() {
                return bagPrice;
            }

            public float getBagDiscount() {
                return bagDiscount;
            }

            public int getVoucherUsecount() {
                return voucherUsecount;
            }

            public String getReplayDate() {
                return replayDate;
            }

            public String getReplayUsername() {
                return replayUsername;
            }

            /**
             * Returns 0 when setBuyNumber was never called.
             */
            public int getBuyNumber() {
                return buyNumber;
            }

            /**
             * Any int, including a negative value, is stored unchecked.
             */
            public void setBuyNumber(int buyNumber) {
                this.buyNumber = buyNumber;
            }
        }
    }

    /**
     * Pairs one bag header with its courses using the CourseBagEntity and CoursesEntity nested in
     * this class. Nothing requires courseBag to be set when courses is, or the reverse.
     */
    public static class BagAndCoursesEntity implements Serializable {

        /**
         * Null until setCourseBag is called. The getter hands out the same instance, so edits to
         * it change this entry.
         */
        private CourseBagEntity courseBag;
        private List<CoursesEntity> courses;

        public void setCourseBag(CourseBagEntity courseBag) {
            this.courseBag = courseBag;
        }

        public void setCourses(List<CoursesEntity> courses) {
            this.courses = courses;
        }

        public CourseBagEntity getCourseBag() {
            return courseBag;
        }

        public List<CoursesEntity> getCourses() {
            return courses;
        }

        /**
         * Lacks buyNumber and all the apple and vip price fields of the bag type in
         * BagCoursesEntity. It is the only bag type holding effective, useRange, provinceId,
         * cityId and seq.
         */
        public static class CourseBagEntity implements Serializable{

            private int courseBagId;
            private String bagName;
            private String bagPicture;
            private String oneWord;
            private String bagIntroduce;
            private float bagPrice;
            private float bagDiscount;
            private int voucherUsecount;
            /**
             * An int with no range check; this class stores it without interpreting it.
             */
            private int effective;
            private String replayDate;
            private String replayUsername;
            private int useRange;
            private int provinceId;
            private int cityId;
            /**
             * seq is only stored. No code here sorts bagAndCourses by it, so the list order is
             * whatever order the list was filled in.
             */
            private int seq;

            public void setCourseBagId(int courseBagId) {
                this.courseBagId = courseBagId;
            }

            public void setBagName(String bagName) {
                this.bagName = bagName;
            }

            public void setBagPicture(String bagPicture) {
                this.bagPicture = bagPicture;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public void setBagIntroduce(String bagIntroduce) {
                this.bagIntroduce = bagIntroduce;
            }

            public void setBagPrice(float bagPrice) {
                this.bagPrice = bagPrice;
            }

            public void setBagDiscount(float bagDiscount) {
                this.bagDiscount = bagDiscount;
            }

            public void setVoucherUsecount(int voucherUsecount) {
                this.voucherUsecount = voucherUsecount;
            }

            public void setEffective(int effective) {
                this.effective = effective;
            }

            public void setReplayDate(String replayDate) {
                this.replayDate = replayDate;
            }

            public void setReplayUsername(String replayUsername) {
                this.replayUsername = replayUsername;
            }

            public void setUseRange(int useRange) {
                this.useRange = useRange;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public int getCourseBagId() {
                return courseBagId;
            }

            public String getBagName() {
                return bagName;
            }

            public String getBagPicture() {
                return bagPicture;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getBagIntroduce() {
                return bagIntroduce;
            }

            /**
             * Returns a primitive float that is never null, unlike CoursesEntity.getPrice, which
             * can return null.
             */
            public float getBagPrice() {
                return bagPrice;
            }

            public float getBagDiscount() {
                return bagDiscount;
            }

            public int getVoucherUsecount() {
                return voucherUsecount;
            }

            public int getEffective() {
                return effective;
            }

            public String getReplayDate() {
                return replayDate;
            }

            public String getReplayUsername() {
                return replayUsername;
            }

            public int getUseRange() {
                return useRange;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public int getCityId() {
                return cityId;
            }

            public int getSeq() {
                return seq;
            }
        }

        /**
         * Compared with the BagCoursesEntity course type, this one adds useRange, provinceId,
         * cityId and maxStudents and drops all apple price fields. Its discount and actualMoney
         * are int, as in that type.
         */
        public static class CoursesEntity implements Serializable{

            private int courseId;
            private String courseName;
            private int courseType;
            private String pictureUrl;
            private String oneWord;
            private String introduce;
            private int teacherId;
            private int courseCount;
            private Double price;
            private int discount;
            private String voucherUsercount;
            private String examSubject;
            private String examDirection;
            private String replayDate;
            private String replayUsername;
            private int useRange;
            private int provinceId;
            private int cityId;
            /**
             * maxStudents is not compared with courseCount or any other field here, and it
             * defaults to 0 when unset.
             */
            private int maxStudents;
            private String teachAddress;
            private String contactWay;
            private String teacherName;
            private int actualMoney;
            private String teachtimeDesc;
            private int courseBagId;
            private String buyDate;


            public String getBuyDate() {
                return buyDate;
            }

            public void setBuyDate(String buyDate) {
                this.buyDate = buyDate;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            /**
             * Also accepts null, which leaves getPrice returning null for this course.
             */
            public void setPrice(Double price) {
                this.price = price;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setVoucherUsercount(String voucherUsercount) {
                this.voucherUsercount = voucherUsercount;
            }

            public void setExamSubject(String examSubject) {
                this.examSubject = examSubject;
            }

            public void setExamDirection(String examDirection) {
                this.examDirection = examDirection;
            }

            public void setReplayDate(String replayDate) {
                this.replayDate = replayDate;
            }

            public void setReplayUsername(String replayUsername) {
                this.replayUsername = replayUsername;
            }

            public void setUseRange(int useRange) {
                this.useRange = useRange;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setMaxStudents(int maxStudents) {
                this.maxStudents = maxStudents;
            }

            public void setTeachAddress(String teachAddress) {
                this.teachAddress = teachAddress;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setActualMoney(int actualMoney) {
                this.actualMoney = actualMoney;
            }

            public void setTeachtimeDesc(String teachtimeDesc) {
                this.teachtimeDesc = teachtimeDesc;
            }

            public void setCourseBagId(int courseBagId) {
                this.courseBagId = courseBagId;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getCourseType() {
                return courseType;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public Double getPrice() {
                return price;
            }

            public int getDiscount() {
                return discount;
            }

            public String getVoucherUsercount() {
                return voucherUsercount;
            }

            public String getExamSubject() {
                return examSubject;
            }

            public String getExamDirection() {
                return examDirection;
            }

            public String getReplayDate() {
                return replayDate;
            }

            public String getReplayUsername() {
                return replayUsername;
            }

            public int getUseRange() {
                return useRange;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public int getCityId() {
                return cityId;
            }

            public int getMaxStudents() {
                return maxStudents;
            }

            public String getTeachAddress() {
                return teachAddress;
            }

            public String getContactWay() {
                return contactWay;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getActualMoney() {
                return actualMoney;
            }

            public String getTeachtimeDesc() {
                return teachtimeDesc;
            }

            public int getCourseBagId() {
                return courseBagId;
            }
        }
    }

    /**
     * Each entry holds a picture URL plus operateType, operateUrl and operateId. All three are
     * stored independently, and nothing here decides which of them applies for a given
     * operateType.
     */
    public static class RecommendsEntity implements Serializable{

        /**
         * Defaults to 0 when unset. No uniqueness is enforced across entries, so a recommends list
         * may hold duplicate ids.
         */
        private int learnPictureRecommendId;
        private String pictureUrl;
        private int operateType;
        private String operateUrl;
        private int operateId;

        public void setLearnPictureRecommendId(int learnPictureRecommendId) {
            this.learnPictureRecommendId = learnPictureRecommendId;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public void setOperateUrl(String operateUrl) {
            this.operateUrl = operateUrl;
        }

        public void setOperateId(int operateId) {
            this.operateId = operateId;
        }

        public int getLearnPictureRecommendId() {
            return learnPictureRecommendId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public int getOperateType() {
            return operateType;
        }

        public String getOperateUrl() {
            return operateUrl;
        }

        public int getOperateId() {
            return operateId;
        }
    }


    /**
     * Groups courses under a subject string. Several entries may carry the same subject, since
     * nothing here merges or de-duplicates them.
     */
    public static class SubjectAndCoursesEntity implements Serializable{

        /**
         * Null until set and may be empty. It is not checked against the courses' examSubject
         * values.
         */
        private String subject;
        /**
         * Element type is the CoursesEntity nested just below, the only course type with
         * chargeType and vipPrice.
         */
        private List<CoursesEntity> courses;

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setCourses(List<CoursesEntity> courses) {
            this.courses = courses;
        }

        public String getSubject() {
            return subject;
        }

        public List<CoursesEntity> getCourses() {
            return courses;
        }

        /**
         * This course type holds discount and actualMoney as float, unlike the int fields of both
         * bag course types. It has useRange but no provinceId, cityId or maxStudents.
         */
        public static class CoursesEntity implements Serializable{

            private int courseId;
            private String courseName;
            private int courseType;
            private String pictureUrl;
            private String oneWord;
            private String introduce;
            private int teacherId;
            private int courseCount;
            private Double price;
            /**
             * Being a float, fractional values such as 8.5f are kept. Assigning a bag course's int
             * discount here widens implicitly, but the reverse needs an explicit cast that drops
             * the fraction.
             */
            private float discount;
            private String voucherUsercount;
            private String examSubject;
            private String examDirection;
            private String replayDate;
            private String replayUsername;
            private int useRange;
            private String teachAddress;
            private String contactWay;
            private String teacherName;
            private float actualMoney;
            private String teachtimeDesc;
            private int courseBagId;
            private String buyDate;
            /**
             * An int with no range check that no other member reads; it defaults to 0 when unset.
             */
            private int chargeType;
            private float applePrice;
            private float appleDiscount;
            private float appleVoucher;
            private float appleVipPrice;
            private float appleVipVoucher;



            public int getChargeType() {
                return chargeType;
            }

            public void setChargeType(int chargeType) {
                this.chargeType = chargeType;
            }

            public float getApplePrice() {
                return applePrice;
            }

            public void setApplePrice(float applePrice) {
                this.applePrice = applePrice;
            }

            public float getAppleDiscount() {
                return appleDiscount;
            }

            public void setAppleDiscount(float appleDiscount) {
                this.appleDiscount = appleDiscount;
            }

            public float getAppleVoucher() {
                return appleVoucher;
            }

            public void setAppleVoucher(float appleVoucher) {
                this.appleVoucher = appleVoucher;
            }

            public float getAppleVipPrice() {
                return appleVipPrice;
            }


            public void setAppleVipPrice(float appleVipPrice) {
                this.appleVipPrice = appleVipPrice;
            }

            public float getAppleVipVoucher() {
                return appleVipVoucher;
            }

            public void setAppleVipVoucher(float appleVipVoucher) {
                this.appleVipVoucher = appleVipVoucher;
            }


            /**
             * Reads vipPrice, which is declared a few lines below; Java allows the getter to come
             * first.
             */
            public float getVipPrice() {
                return vipPrice;
            }

            public void setVipPrice(float vipPrice) {
                this.vipPrice = vipPrice;
            }

            /**
             * Defaults to 0.0f. Nothing computes it from price, discount or applePrice, so it must
             * be set on its own.
             */
            private float vipPrice;


            public String getBuyDate() {
                return buyDate;
            }

            public void setBuyDate(String buyDate) {
                this.buyDate = buyDate;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            /**
             * Takes a float, so an int argument such as 8 is widened to 8.0f automatically.
             */
            public void setDiscount(float discount) {
                this.discount = discount;
            }

            public void setVoucherUsercount(String voucherUsercount) {
                this.voucherUsercount = voucherUsercount;
            }

            public void setExamSubject(String examSubject) {
                this.examSubject = examSubject;
            }

            public void setExamDirection(String examDirection) {
                this.examDirection = examDirection;
            }

            public void setReplayDate(String replayDate) {
                this.replayDate = replayDate;
            }

            public void setReplayUsername(String replayUsername) {
                this.replayUsername = replayUsername;
            }

            public void setUseRange(int useRange) {
                this.useRange = useRange;
            }

            public void setTeachAddress(String teachAddress) {
                this.teachAddress = teachAddress;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            /**
             * A value like 99.5f is stored as given here, whereas the bag course types'
             * setActualMoney would need it cast to 99.
             */
            public void setActualMoney(float actualMoney) {
                this.actualMoney = actualMoney;
            }

            public void setTeachtimeDesc(String teachtimeDesc) {
                this.teachtimeDesc = teachtimeDesc;
            }

            public void setCourseBagId(int courseBagId) {
                this.courseBagId = courseBagId;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getCourseType() {
                return courseType;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public Double getPrice() {
                return price;
            }

            public float getDiscount() {
                return discount;
            }

            public String getVoucherUsercount() {
                return voucherUsercount;
            }

            public String getExamSubject() {
                return examSubject;
            }

            public String getExamDirection() {
                return examDirection;
            }

            public String getReplayDate() {
                return replayDate;
            }

            public String getReplayUsername() {
                return replayUsername;
            }

            public int getUseRange() {
                return useRange;
            }

            public String getTeachAddress() {
                return teachAddress;
            }

            public String getContactWay() {
                return contactWay;
            }

            public String getTeacherName() {
                return teacherName;
            }

            /**
             * Returns 0.0f when setActualMoney was never called.
             */
            public float getActualMoney() {
                return actualMoney;
            }

            public String getTeachtimeDesc() {
                return teachtimeDesc;
            }

            /**
             * Returns 0 when never set. The enclosing SubjectAndCoursesEntity has no bag of its
             * own, so this id is only carried and never looked up here.
             */
            public int getCourseBagId() {
                return courseBagId;
            }
        }
    }
}
