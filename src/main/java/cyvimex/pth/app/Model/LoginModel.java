/*
 * Holds the profile and membership data of a logged-in user as flat fields with matching getters
 * and setters and no other logic. Besides the identity fields id, userName and mobile, it carries
 * exam preferences, VIP status and dates, and prices for one-, three-, six- and twelve-month VIP
 * plans plus an Android discount. Dates are kept as strings and flags as ints, so nothing is
 * parsed or range-checked here. Unset numbers read 0 and unset strings read null.
 */
package cyvimex.pth.app.Model;

public class LoginModel {
    /**
     * id and projectId are long while examTypeId is int, so casting id to int loses values above
     * 2147483647.
     */
    private long id;
    private String userName;
    private String mobile;
    private String accessUrl;
    /**
     * Flag kept as an int; the values it may hold are not checked here.
     */
    private int openSmsRemind;//是否开启短信提醒
    private String cityName;//城市
    private int sex;//性别
    private int examTypeId;//类型id
    /**
     * examDirection and examTypeName are strings held alongside the numeric examTypeId. Setting
     * one does not update the others, so they can disagree.
     */
    private String examDirection;//考试方向
    private String examTypeName;//考试类型
    /**
     * An int code for the user's identity; like sex and examTypeId, it is stored without
     * validation.
     */
    private int userType;//身份
    private String education;//教育背景
    private String provinceName;//省份名称
    private int vipStatus;//用户会员状态
    /**
     * Prices and the discount are floats, so an amount such as 0.1 is held only approximately.
     * Summing or comparing them exactly can be off by small rounding errors.
     */
    private float androidDiscount;//Android 折扣
    private float vipFee;//vip会员费
    private float oneYearVipPrice;//一年vip会员费用
    private float sixMonthVipPrice;//六月vip会员费用
    private float threeMonthVipPrice;//三月vip会员费用
    private float oneMonthVipPrice;//一月vip会员费用
    /**
     * vipDate and currentDate are unparsed strings. Comparing them as text orders them correctly
     * only if both use the same fixed-width format.
     */
    private String vipDate;
    private String currentDate;
    /**
     * Stored as an int with no check on its values.
     */
    private int webchat;
    private String projectName;
    private long projectId;
    private String projectOneword;

    public String getProjectOneword() {
        return projectOneword;
    }

    public void setProjectOneword(String projectOneword) {
        this.projectOneword = projectOneword;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getWebchat() {
        return webchat;
    }

    public void setWebchat(int webchat) {
        this.webchat = webchat;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getVipDate() {
        return vipDate;
    }

    public void setVipDate(String vipDate) {
        this.vipDate = vipDate;
    }

    public float getOneMonthVipPrice() {
        return oneMonthVipPrice;
    }

    public void setOneMonthVipPrice(float oneMonthVipPrice) {
        this.oneMonthVipPrice = oneMonthVipPrice;
    }

    public float getThreeMonthVipPrice() {
        return threeMonthVipPrice;
    }

    public void setThreeMonthVipPrice(float threeMonthVipPrice) {
        this.threeMonthVipPrice = threeMonthVipPrice;
    }

    public float getSixMonthVipPrice() {
        return sixMonthVipPrice;
    }

    public void setSixMonthVipPrice(float sixMonthVipPrice) {
        this.sixMonthVipPrice = sixMonthVipPrice;
    }

    public float getOneYearVipPrice() {
        return oneYearVipPrice;
    }

    public void setOneYearVipPrice(float oneYearVipPrice) {
        this.oneYearVipPrice = oneYearVipPrice;
    }

    public float getVipFee() {
        return vipFee;
    }

    public void setVipFee(float vipFee) {
        this.vipFee = vipFee;
    }

    public float getAndroidDiscount() {
        return androidDiscount;
    }

    public void setAndroidDiscount(float androidDiscount) {
        this.androidDiscount = androidDiscount;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public void setExamTypeName(String examTypeName) {
        this.examTypeName = examTypeName;
    }

    public String getExamDirection() {
        return examDirection;
    }

    public void setExamDirection(String examDirection) {
        this.examDirection = examDirection;
    }

    public int getExamTypeId() {
        return examTypeId;
    }

    public void setExamTypeId(int examTypeId) {
        this.examTypeId = examTypeId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Setters do nothing beyond assignment, so calling them in any order yields the same object.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getOpenSmsRemind() {
        return openSmsRemind;
    }

    public void setOpenSmsRemind(int openSmsRemind) {
        this.openSmsRemind = openSmsRemind;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }
}
