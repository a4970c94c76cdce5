/*
 * Holds a tree of plain data holders with no logic beyond field access. The root keeps a single
 * DataEntity. DataEntity groups one user exam type record, one flow status record and one province
 * with lists of mandarin, exam, certification and project steps, flow tips, universities and label
 * groups of majors. Each nested type is a static nested class, so it can be created without an
 * enclosing instance. Each setter stores the reference it is given and each getter returns the
 * stored reference, so lists are shared, not copied. Unset fields stay null or 0, and no method
 * checks values or the links between them.
 */
package cyvimex.pth.app.Model;

import java.util.List;

public class CourseModel {

    /**
     * This is the only field at the root. getData returns null until setData has run, so reading
     * through it into the nested entities before then throws a NullPointerException.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }


    /**
     * Groups everything under the root. Each member is null until its setter runs, so an empty
     * list and a list that was never set (null) are different states that callers must tell apart.
     */
    public static class DataEntity {

        private UserExamTypeVOEntity userExamTypeVO;
        private UserFlowStatusEntity userFlowStatus;
        /**
         * Each of these three step lists uses an element type that carries the same eight text
         * fields as BaseStepModel (stepName, oneWord, startDate, endDate, howdoUrl, howDo, remark,
         * inactiveDesc). Each has a different id set, matching in name the ids set by
         * BaseStepModel's three constructors.
         */
        private List<MandarinStepsEntity> mandarinSteps;
        private List<ExamStepsEntity> examSteps;
        private List<CertificationStepsEntity> certificationSteps;
        private ProvinceEntity province;
        private List<FlowTipsEntity> flowTips;
        /**
         * Project steps use a smaller field set than the three step lists above. They have no
         * dates, howDo, remark or inactiveDesc, but add a timeOneword string and a stepStatus.
         */
        private List<ProjectStepsEntity> projectSteps;
        private List<UniversitiesEntity> universities;
        private List<LabelAndMajorsEntity> labelAndMajors;

        /**
         * Each setter here stores the given list as is, so later changes made through the caller's
         * reference show up in this model, and passing null clears the field.
         */
        public void setCertificationSteps(List<CertificationStepsEntity> certificationSteps) {
            this.certificationSteps = certificationSteps;
        }

        public void setProvince(ProvinceEntity province) {
            this.province = province;
        }

        public void setExamSteps(List<ExamStepsEntity> examSteps) {
            this.examSteps = examSteps;
        }

        public void setUserFlowStatus(UserFlowStatusEntity userFlowStatus) {
            this.userFlowStatus = userFlowStatus;
        }

        public void setUserExamTypeVO(UserExamTypeVOEntity userExamTypeVO) {
            this.userExamTypeVO = userExamTypeVO;
        }

        public void setMandarinSteps(List<MandarinStepsEntity> mandarinSteps) {
            this.mandarinSteps = mandarinSteps;
        }

        /**
         * Getters return the stored lists themselves, so adding to or removing from a returned
         * list changes this DataEntity directly.
         */
        public List<CertificationStepsEntity> getCertificationSteps() {
            return certificationSteps;
        }

        public ProvinceEntity getProvince() {
            return province;
        }

        public List<ExamStepsEntity> getExamSteps() {
            return examSteps;
        }

        public UserFlowStatusEntity getUserFlowStatus() {
            return userFlowStatus;
        }

        public UserExamTypeVOEntity getUserExamTypeVO() {
            return userExamTypeVO;
        }

        public List<MandarinStepsEntity> getMandarinSteps() {
            return mandarinSteps;
        }

        public List<FlowTipsEntity> getFlowTips() {
            return flowTips;
        }

        public void setFlowTips(List<FlowTipsEntity> flowTips) {
            this.flowTips = flowTips;
        }

        public void setProjectSteps(List<ProjectStepsEntity> projectSteps) {
            this.projectSteps = projectSteps;
        }

        public void setUniversities(List<UniversitiesEntity> universities) {
            this.universities = universities;
        }

        public void setLabelAndMajors(List<LabelAndMajorsEntity> labelAndMajors) {
            this.labelAndMajors = labelAndMajors;
        }

        public List<ProjectStepsEntity> getProjectSteps() {
            return projectSteps;
        }

        public List<UniversitiesEntity> getUniversities() {
            return universities;
        }

        public List<LabelAndMajorsEntity> getLabelAndMajors() {
            return labelAndMajors;
        }

        /**
         * Describes the user's exam type with two separate int ids, examTypeId and userExamTypeId,
         * plus name and direction strings. Nothing here keeps an id and its name consistent, and
         * both ids read 0 when unset.
         */
        public static class UserExamTypeVOEntity {

            private String examTypeName;
            private int examTypeId;
            private String examDirection;
            private int userExamTypeId;

            public void setUserExamTypeId(int userExamTypeId) {
                this.userExamTypeId = userExamTypeId;
            }

            public void setExamTypeId(int examTypeId) {
                this.examTypeId = examTypeId;
            }

            public void setExamTypeName(String examTypeName) {
                this.examTypeName = examTypeName;
            }

            public void setExamDirection(String examDirection) {
                this.examDirection = examDirection;
            }

            public int getUserExamTypeId() {
                return userExamTypeId;
            }

            public int getExamTypeId() {
                return examTypeId;
            }

            public String getExamTypeName() {
                return examTypeName;
            }

            public String getExamDirection() {
                return examDirection;
            }
        }

        /**
         * Holds one int per flow stage plus an id and a userExamType string. The stage fields fall
         * into five lettered groups numbered from 1: a has 3, b has 3, c has 5, d has 5 and e has
         * 4, for 20 stage fields in all. No value range is enforced. A stage that was never set
         * reads 0, exactly like a stage explicitly set to 0.
         */
        public static class UserFlowStatusEntity {

            private int id;
            /**
             * This is a String, while UserExamTypeVOEntity keeps its ids as int, so any comparison
             * between the two needs an explicit conversion.
             */
            private String userExamType;
            /**
             * This field is declared ahead of the a group, so field order does not follow the
             * lettered grouping. The accessors below are in mixed order too, so find fields by
             * name, not by position.
             */
            private int d1MandarinSign;
            private int a1ApplyConfition;
            private int a2InternetApplyCondition;
            private int a3SiteConfirm;
            private int b1PrintTicket;
            private int b2InterviewExam;
            private int b3InterviewGrade;
            private int c1InterviewSign;
            private int c2InterviewConfirm;
            private int c3InterviewExam;
            private int c4InterviewGrade;
            private int c5RegularProve;
            private int d2MandarinConfirm;
            private int d3MandarinExam;
            private int d4MandarinGrade;
            private int d5MandarinProve;
            private int e1TeacherApply;
            private int e2Check;
            private int e3TeacherReview;
            private int e4GetCertificate;

            /**
             * Each stage setter writes one field only. Setting one stage neither changes nor
             * checks any other, so nothing stops a later stage from holding a value while an
             * earlier one is still 0.
             */
            public void setD1MandarinSign(int d1MandarinSign) {
                this.d1MandarinSign = d1MandarinSign;
            }

            public void setC3InterviewExam(int c3InterviewExam) {
                this.c3InterviewExam = c3InterviewExam;
            }

            public void setB2InterviewExam(int b2InterviewExam) {
                this.b2InterviewExam = b2InterviewExam;
            }

            public void setE2Check(int e2Check) {
                this.e2Check = e2Check;
            }

            public void setC1InterviewSign(int c1InterviewSign) {
                this.c1InterviewSign = c1InterviewSign;
            }

            public void setC4InterviewGrade(int c4InterviewGrade) {
                this.c4InterviewGrade = c4InterviewGrade;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setD4MandarinGrade(int d4MandarinGrade) {
                this.d4MandarinGrade = d4MandarinGrade;
            }

            public void setA2InternetApplyCondition(int a2InternetApplyCondition) {
                this.a2InternetApplyCondition = a2InternetApplyCondition;
            }

            public void setE4GetCertificate(int e4GetCertificate) {
                this.e4GetCertificate = e4GetCertificate;
            }

            public void setC2InterviewConfirm(int c2InterviewConfirm) {
                this.c2InterviewConfirm = c2InterviewConfirm;
            }

            public void setA1ApplyConfition(int a1ApplyConfition) {
                this.a1ApplyConfition = a1ApplyConfition;
            }

            public void setC5RegularProve(int c5RegularProve) {
                this.c5RegularProve = c5RegularProve;
            }

            public void setA3SiteConfirm(int a3SiteConfirm) {
                this.a3SiteConfirm = a3SiteConfirm;
            }

            public void setE3TeacherReview(int e3TeacherReview) {
                this.e3TeacherReview = e3TeacherReview;
            }

            public void setE1TeacherApply(int e1TeacherApply) {
                this.e1TeacherApply = e1TeacherApply;
            }

            public void setD2MandarinConfirm(int d2MandarinConfirm) {
                this.d2MandarinConfirm = d2MandarinConfirm;
            }

            public void setD5MandarinProve(int d5MandarinProve) {
                this.d5MandarinProve = d5MandarinProve;
            }

            public void setD3MandarinExam(int d3MandarinExam) {
                this.d3MandarinExam = d3MandarinExam;
            }

            public void setB3InterviewGrade(int b3InterviewGrade) {
                this.b3InterviewGrade = b3InterviewGrade;
            }

            public void setUserExamType(String userExamType) {
                this.userExamType = userExamType;
            }

            public void setB1PrintTicket(int b1PrintTicket) {
                this.b1PrintTicket = b1PrintTicket;
            }

            public int getD1MandarinSign() {
                return d1MandarinSign;
            }

            public int getC3InterviewExam() {
                return c3InterviewExam;
            }

            public int getB2InterviewExam() {
                return b2InterviewExam;
            }

            public int getE2Check() {
                return e2Check;
            }

            public int getC1InterviewSign() {
                return c1InterviewSign;
            }

            public int getC4InterviewGrade() {
                return c4InterviewGrade;
            }

            public int getId() {
                return id;
            }

            public int getD4MandarinGrade() {
                return d4MandarinGrade;
            }

            public int getA2InternetApplyCondition() {
                return a2InternetApplyCondition;
            }

            public int getE4GetCertificate() {
                return e4GetCertificate;
            }

            public int getC2InterviewConfirm() {
                return c2InterviewConfirm;
            }

            public int getA1ApplyConfition() {
                return a1ApplyConfition;
            }

            public int getC5RegularProve() {
                return c5RegularProve;
            }

            public int getA3SiteConfirm() {
                return a3SiteConfirm;
            }

            public int getE3TeacherReview() {
                return e3TeacherReview;
            }

            public int getE1TeacherApply() {
                return e1TeacherApply;
            }

            public int getD2MandarinConfirm() {
                return d2MandarinConfirm;
            }

            public int getD5MandarinProve() {
                return d5MandarinProve;
            }

            public int getD3MandarinExam() {
                return d3MandarinExam;
            }

            public int getB3InterviewGrade() {
                return b3InterviewGrade;
            }

            public String getUserExamType() {
                return userExamType;
            }

            public int getB1PrintTicket() {
                return b1PrintTicket;
            }
        }

        /**
         * One step of the mandarin flow. Its id is a long, unlike the int ids in the exam and
         * certification steps. It adds a stepStatus int that ExamStepsEntity and
         * CertificationStepsEntity lack. Its mandarinExamBatchId has the same name and type as the
         * id taken by BaseStepModel's first constructor.
         */
        public static class MandarinStepsEntity {

            private long mandarinStepId;
            private String stepName;
            private String oneWord;
            private String startDate;
            private String endDate;
            private String howdoUrl;
            private String howDo;
            private String remark;
            private String inactiveDesc;
            /**
             * No allowed values are defined here, and an unset status reads 0.
             */
            private int stepStatus;
            private int mandarinExamBatchId;

            public long getMandarinStepId() {
                return mandarinStepId;
            }

            public void setMandarinStepId(long mandarinStepId) {
                this.mandarinStepId = mandarinStepId;
            }

            public int getStepStatus() {
                return stepStatus;
            }

            public void setStepStatus(int stepStatus) {
                this.stepStatus = stepStatus;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setHowdoUrl(String howdoUrl) {
                this.howdoUrl = howdoUrl;
            }

            public void setHowDo(String howDo) {
                this.howDo = howDo;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setInactiveDesc(String inactiveDesc) {
                this.inactiveDesc = inactiveDesc;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public void setStepName(String stepName) {
                this.stepName = stepName;
            }

            public void setMandarinExamBatchId(int mandarinExamBatchId) {
                this.mandarinExamBatchId = mandarinExamBatchId;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getHowdoUrl() {
                return howdoUrl;
            }

            public String getHowDo() {
                return howDo;
            }

            public String getRemark() {
                return remark;
            }

            public String getInactiveDesc() {
                return inactiveDesc;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getStepName() {
                return stepName;
            }

            public int getMandarinExamBatchId() {
                return mandarinExamBatchId;
            }
        }

        /**
         * Has the same ten fields as BaseStepModel without the mandarin and certification batch
         * ids. examStepId and examBatchId line up with the two int ids of BaseStepModel's
         * eight-argument constructor. There is no stepStatus here.
         */
        public static class ExamStepsEntity {

            private int examStepId;
            private int examBatchId;
            private String stepName;
            private String oneWord;
            /**
             * The dates are plain strings as in BaseStepModel. Nothing parses them or checks that
             * startDate comes before endDate.
             */
            private String startDate;
            private String endDate;
            private String howdoUrl;
            private String howDo;
            private String remark;
            private String inactiveDesc;

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setHowdoUrl(String howdoUrl) {
                this.howdoUrl = howdoUrl;
            }

            public void setHowDo(String howDo) {
                this.howDo = howDo;
            }

            public void setExamBatchId(int examBatchId) {
                this.examBatchId = examBatchId;
            }

            public void setExamStepId(int examStepId) {
                this.examStepId = examStepId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setInactiveDesc(String inactiveDesc) {
                this.inactiveDesc = inactiveDesc;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public void setStepName(String stepName) {
                this.stepName = stepName;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getHowdoUrl() {
                return howdoUrl;
            }

            public String getHowDo() {
                return howDo;
            }

            public int getExamBatchId() {
                return examBatchId;
            }

            public int getExamStepId() {
                return examStepId;
            }

            public String getRemark() {
                return remark;
            }

            public String getInactiveDesc() {
                return inactiveDesc;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getStepName() {
                return stepName;
            }
        }

        /**
         * Carries no step id of its own, only certificationBatchId. Here that id is an int, while
         * BaseStepModel's matching constructor takes it as a String and parses it. A value moved
         * from this class into that constructor must first be turned into text, for example 12
         * becomes "12".
         */
        public static class CertificationStepsEntity {

            private String stepName;
            private String oneWord;
            private String startDate;
            private String endDate;
            private String howdoUrl;
            private String howDo;
            private String remark;
            private String inactiveDesc;
            private int certificationBatchId;

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setHowdoUrl(String howdoUrl) {
                this.howdoUrl = howdoUrl;
            }

            public void setHowDo(String howDo) {
                this.howDo = howDo;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setInactiveDesc(String inactiveDesc) {
                this.inactiveDesc = inactiveDesc;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setCertificationBatchId(int certificationBatchId) {
                this.certificationBatchId = certificationBatchId;
            }

            public void setStepName(String stepName) {
                this.stepName = stepName;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getHowdoUrl() {
                return howdoUrl;
            }

            public String getHowDo() {
                return howDo;
            }

            public String getRemark() {
                return remark;
            }

            public String getInactiveDesc() {
                return inactiveDesc;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getEndDate() {
                return endDate;
            }

            public int getCertificationBatchId() {
                return certificationBatchId;
            }

            public String getStepName() {
                return stepName;
            }
        }

        /**
         * Describes one province: an int id, a name, two URL strings and several free-text fields.
         * Its id has the same type as ProjectStepsEntity.provinceId, but no code in this class
         * links a project step to a province.
         */
        public static class ProvinceEntity {

            private int id;
            private String provinceName;
            /**
             * Both URL fields are stored as raw strings with no format check, and either may be
             * null if never set.
             */
            private String applyUrl;
            private String applyConditionUrl;
            private String companyAddress;
            private String applyCondition;
            private String applyRead;
            private String contactWay;

            public void setId(int id) {
                this.id = id;
            }

            public void setCompanyAddress(String companyAddress) {
                this.companyAddress = companyAddress;
            }

            public void setApplyRead(String applyRead) {
                this.applyRead = applyRead;
            }

            public void setContactWay(String contactWay) {
                this.contactWay = contactWay;
            }

            public void setApplyCondition(String applyCondition) {
                this.applyCondition = applyCondition;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public void setApplyUrl(String applyUrl) {
                this.applyUrl = applyUrl;
            }

            public void setApplyConditionUrl(String applyConditionUrl) {
                this.applyConditionUrl = applyConditionUrl;
            }

            public int getId() {
                return id;
            }

            public String getCompanyAddress() {
                return companyAddress;
            }

            public String getApplyRead() {
                return applyRead;
            }

            public String getContactWay() {
                return contactWay;
            }

            public String getApplyCondition() {
                return applyCondition;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getApplyUrl() {
                return applyUrl;
            }

            public String getApplyConditionUrl() {
                return applyConditionUrl;
            }
        }

        /**
         * These two fields have no access modifier, so they are package-private. Other code in the
         * same package can read or write them directly, bypassing the accessors below. A tip whose
         * id was never set reads flowTipId 0.
         */
        public static class FlowTipsEntity {
            int flowTipId;
            String tipContent;

            public int getFlowTipId() {
                return flowTipId;
            }

            public void setFlowTipId(int flowTipId) {
                this.flowTipId = flowTipId;
            }

            public String getTipContent() {
                return tipContent;
            }

            public void setTipContent(String tipContent) {
                this.tipContent = tipContent;
            }
        }

        /**
         * One project step, tied to a project by projectId and to a province by provinceId. Both
         * are plain ints and read 0 when unset. Its step id is a long, like MandarinStepsEntity's.
         */
        public static class ProjectStepsEntity {

            private long projectStepId;
            private int projectId;
            private int provinceId;
            private String stepName;
            private String oneWord;
            private String howdoUrl;
            /**
             * A single string takes the place of the startDate and endDate pair carried by the
             * other step types, so no date range can be read from a project step.
             */
            private String timeOneword;
            private int stepStatus;

            public int getStepStatus() {
                return stepStatus;
            }

            public void setStepStatus(int stepStatus) {
                this.stepStatus = stepStatus;
            }

            public String getTimeOneword() {
                return timeOneword;
            }

            public void setTimeOneword(String timeOneword) {
                this.timeOneword = timeOneword;
            }

            public void setProjectStepId(long projectStepId) {
                this.projectStepId = projectStepId;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public void setStepName(String stepName) {
                this.stepName = stepName;
            }

            public void setOneWord(String oneWord) {
                this.oneWord = oneWord;
            }

            public void setHowdoUrl(String howdoUrl) {
                this.howdoUrl = howdoUrl;
            }

            public long getProjectStepId() {
                return projectStepId;
            }

            public int getProjectId() {
                return projectId;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public String getStepName() {
                return stepName;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getHowdoUrl() {
                return howdoUrl;
            }
        }

        /**
         * One university entry with an int id and string fields for a name, a picture, two text
         * lines, a detail URL and a register time. uregisterTime is a raw string that nothing here
         * parses.
         */
        public static class UniversitiesEntity {

            private int projectUniversityId;
            private String universityName;
            private String universityPic;
            private String universityOne;
            private String universityTwo;
            private String detailUrl;
            private String uregisterTime;

            public String getUregisterTime() {
                return uregisterTime;
            }

            public void setUregisterTime(String uregisterTime) {
                this.uregisterTime = uregisterTime;
            }

            public void setProjectUniversityId(int projectUniversityId) {
                this.projectUniversityId = projectUniversityId;
            }

            public void setUniversityName(String universityName) {
                this.universityName = universityName;
            }

            public void setUniversityPic(String universityPic) {
                this.universityPic = universityPic;
            }

            public void setUniversityOne(String universityOne) {
                this.universityOne = universityOne;
            }

            public void setUniversityTwo(String universityTwo) {
                this.universityTwo = universityTwo;
            }

            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }

            public int getProjectUniversityId() {
                return projectUniversityId;
            }

            public String getUniversityName() {
                return universityName;
            }

            public String getUniversityPic() {
                return universityPic;
            }

            public String getUniversityOne() {
                return universityOne;
            }

            public String getUniversityTwo() {
                return universityTwo;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }

        /**
         * Groups majors under one label name. The list is null until setProjectMajors runs.
         * Nothing makes the labelName of each major inside it equal this group's labelName.
         */
        public static class LabelAndMajorsEntity {

            private String labelName;
            private List<ProjectMajorsEntity> projectMajors;

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public void setProjectMajors(List<ProjectMajorsEntity> projectMajors) {
                this.projectMajors = projectMajors;
            }

            public String getLabelName() {
                return labelName;
            }

            public List<ProjectMajorsEntity> getProjectMajors() {
                return projectMajors;
            }

            /**
             * One major in a label group. No method in these classes sorts by labelSeq, so list
             * order is whatever order the list was built in. For example, majors with labelSeq 2
             * then 1 stay in that order, and a caller wanting labelSeq order must sort them
             * itself.
             */
            public static class ProjectMajorsEntity {

                private int projectMajorId;
                private String labelName;
                private int labelSeq;
                private String subjectName;
                private String detailUrl;
                /**
                 * A raw string, separate from the university-level uregisterTime. No method here
                 * compares or parses either value.
                 */
                private String mregisterTime;

                public String getMregisterTime() {
                    return mregisterTime;
                }

                public void setMregisterTime(String mregisterTime) {
                    this.mregisterTime = mregisterTime;
                }

                public int getProjectMajorId() {
                    return projectMajorId;
                }

                public void setProjectMajorId(int projectMajorId) {
                    this.projectMajorId = projectMajorId;
                }

                public void setLabelName(String labelName) {
                    this.labelName = labelName;
                }

                public void setLabelSeq(int labelSeq) {
                    this.labelSeq = labelSeq;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }

                public void setDetailUrl(String detailUrl) {
                    this.detailUrl = detailUrl;
                }

                public String getLabelName() {
                    return labelName;
                }

                public int getLabelSeq() {
                    return labelSeq;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public String getDetailUrl() {
                    return detailUrl;
                }
            }
        }
    }
}
