/*
 * Holds exactly the same fields as ModelPeriod6, each behind a getter that only returns it and a
 * setter that only stores its argument, with no checks, conversions or derived values. The two
 * classes share no supertype, so an instance of one cannot stand in for the other, and moving data
 * between them means copying field by field through the accessors. Every value except id and Image
 * is text.
 */
package tortador.toptoshirou.com.database.ModelEvent;

public class ModelPeriod7 {
    private long id;
    /**
     * KeyRef, PlantCode and CaneYearId are opaque strings here: nothing in this class compares,
     * trims or requires them, so null and empty values are stored as given.
     */
    private String CreateBy , CreateDate ,UpdateBy, UpdateDate ,KeyRef,PlantCode,CaneYearId;
    private String Disease, Insect;
    private String Weed;
    private String EvaluationTonPerRai, EvaluationTotalTon, GroupCutting ;
    private String Suggestion ;
    /**
     * isSuccess, SentSuccess and SentDate are independent Strings; setting one never updates
     * another, so any agreement between them has to be kept by the caller.
     */
    private String isSuccess ,  SentSuccess,SentDate;
    private byte[] Image;

    public long getId() {
        return id;
    }

    /**
     * The parameter shadows the field of the same name, so the this. qualifier is what makes the
     * assignment reach the field.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getKeyRef() {
        return KeyRef;
    }

    public void setKeyRef(String keyRef) {
        KeyRef = keyRef;
    }

    public String getPlantCode() {
        return PlantCode;
    }

    public void setPlantCode(String plantCode) {
        PlantCode = plantCode;
    }

    public String getCaneYearId() {
        return CaneYearId;
    }

    public void setCaneYearId(String caneYearId) {
        CaneYearId = caneYearId;
    }

    public String getDisease() {
        return Disease;
    }

    public void setDisease(String disease) {
        Disease = disease;
    }

    public String getInsect() {
        return Insect;
    }

    public void setInsect(String insect) {
        Insect = insect;
    }

    public String getWeed() {
        return Weed;
    }

    public void setWeed(String weed) {
        Weed = weed;
    }

    public String getEvaluationTonPerRai() {
        return EvaluationTonPerRai;
    }

    public void setEvaluationTonPerRai(String evaluationTonPerRai) {
        EvaluationTonPerRai = evaluationTonPerRai;
    }

    public String getEvaluationTotalTon() {
        return EvaluationTotalTon;
    }

    public void setEvaluationTotalTon(String evaluationTotalTon) {
        EvaluationTotalTon = evaluationTotalTon;
    }

    public String getGroupCutting() {
        return GroupCutting;
    }

    public void setGroupCutting(String groupCutting) {
        GroupCutting = groupCutting;
    }

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getSentSuccess() {
        return SentSuccess;
    }

    public void setSentSuccess(String sentSuccess) {
        SentSuccess = sentSuccess;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    /**
     * Returns the stored array itself, so a caller writing into the result alters this record's
     * image; null comes back if setImage was never called.
     */
    public byte[] getImage() {
        return Image;
    }

    public void setImage(byte[] image) {
        Image = image;
    }
}
