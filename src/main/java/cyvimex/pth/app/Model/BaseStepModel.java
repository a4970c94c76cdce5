/*
 * Holds the data for one step: a name, a short line of text, start and end date strings, a how-to
 * URL and how-to text, a remark, an inactive description, and up to four ids. Three constructors
 * fill the shared text fields and differ only in which ids they set: a mandarin exam batch id, a
 * certification batch id given as a string, or an exam step and exam batch id pair. Ids a
 * constructor does not set stay 0. The setters and getters then read or replace single fields with
 * no checks.
 */
package cyvimex.pth.app.Model;

public class BaseStepModel {
    private int examStepId;
    private int examBatchId;
    private String stepName;
    private String oneWord;
    private String startDate;// 开始时间
    private String endDate;//结束时间

    private String howdoUrl;
    private String howDo;

    private String remark;

    private String inactiveDesc;


    private int mandarinExamBatchId;

    private int certificationBatchId;

    /**
     * The first two overloads differ only in the type of their first parameter: an int comes here
     * and a String goes to the next constructor. No constructor sets howDo or remark, so both stay
     * null until their setters run.
     */
    public BaseStepModel(int mandarinExamBatchId, String stepName, String oneWord, String startDate, String endDate, String howdoUrl, String inactiveDesc) {

        this.mandarinExamBatchId = mandarinExamBatchId;
        this.stepName = stepName;
        this.oneWord = oneWord;
        this.startDate = startDate;
        this.endDate = endDate;
        this.howdoUrl = howdoUrl;
        this.inactiveDesc = inactiveDesc;
    }

    public BaseStepModel(String certificationBatchId, String stepName, String oneWord, String startDate, String endDate, String howdoUrl, String inactiveDesc) {

        // Integer.valueOf throws NumberFormatException when the text is null or not a whole
        // number, so "7" gives 7 but "7a" fails before any field is assigned.
        this.certificationBatchId = Integer.valueOf(certificationBatchId);
        this.stepName = stepName;
        this.oneWord = oneWord;
        this.startDate = startDate;
        this.endDate = endDate;
        this.howdoUrl = howdoUrl;
        this.inactiveDesc = inactiveDesc;
    }

    public int getMandarinExamBatchId() {
        return mandarinExamBatchId;
    }

    public void setMandarinExamBatchId(int mandarinExamBatchId) {
        this.mandarinExamBatchId = mandarinExamBatchId;
    }

    public int getCertificationBatchId() {
        return certificationBatchId;
    }

    public void setCertificationBatchId(int certificationBatchId) {
        this.certificationBatchId = certificationBatchId;
    }

    /**
     * Sets the exam step id and exam batch id, leaving mandarinExamBatchId and
     * certificationBatchId at 0. There is no no-arg constructor, so a BaseStepModel can only be
     * made through one of these three.
     */
    public BaseStepModel(int examStepId, int examBatchId, String stepName, String oneWord, String startDate,
                         String endDate, String howdoUrl, String inactiveDesc) {
        super();
        this.examStepId = examStepId;
        this.examBatchId = examBatchId;
        this.stepName = stepName;
        this.oneWord = oneWord;
        this.startDate = startDate;
        this.endDate = endDate;
        this.howdoUrl = howdoUrl;
        this.inactiveDesc = inactiveDesc;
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
