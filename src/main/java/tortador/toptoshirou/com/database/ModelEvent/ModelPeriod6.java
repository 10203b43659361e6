/*
 * Carries one record's values as private fields behind matching getter and setter pairs. Every
 * setter only stores its argument and every getter only returns the stored value, so calls can
 * come in any order, no field is derived from another, and nothing is checked or converted. Dates,
 * amounts and status values are all kept as String, and the image as a raw byte array.
 */
package tortador.toptoshirou.com.database.ModelEvent;

public class ModelPeriod6 {
    /**
     * A primitive long, so a record whose id was never set reads 0 rather than null, while each
     * String field and Image start out null.
     */
    private long id;
    private String CreateBy , CreateDate ,UpdateBy, UpdateDate ,KeyRef,PlantCode,CaneYearId;
    private String Disease, Insect;
    private String Weed;
    /**
     * Both evaluation figures are plain text, so nothing here checks that they are numeric or
     * keeps EvaluationTotalTon in step with EvaluationTonPerRai; a caller doing arithmetic must
     * parse them and cope with null or non-numeric text itself.
     */
    private String EvaluationTonPerRai, EvaluationTotalTon, GroupCutting ;
    private String Suggestion ;
    private String isSuccess ,  SentSuccess,SentDate;
    private byte[] Image;

    public long getId() {
        return id;
    }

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

    /**
     * The parameter has the same name as the field, so this. is needed here; without it the
     * argument would be assigned to itself and isSuccess would stay null.
     */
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

    public byte[] getImage() {
        return Image;
    }

    /**
     * Stores the caller's array reference, not a copy, so bytes the caller changes afterwards show
     * up through getImage, which hands back that same array.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
