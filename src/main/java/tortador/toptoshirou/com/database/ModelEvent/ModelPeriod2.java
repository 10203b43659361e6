/*
 * Holds another record in the same bean shape as ModelPeriod1: a long id, a byte array and String
 * fields behind plain getters and setters, with no validation. It keeps the same header fields
 * from id to CaneYearId and the same trailing Suggestion, isSuccess, SentSuccess, SentDate and
 * Image. It adds Disease and Insect and lacks several ModelPeriod1 fields, such as PlantDate,
 * SeedCode, SoilMoisture, NaturalFertilizer and Dolomite. Until a setter runs, id is 0 and every
 * other field is null.
 */
package tortador.toptoshirou.com.database.ModelEvent;

public class ModelPeriod2 {
    /**
     * Defaults to 0 when never set, because a primitive long cannot hold null.
     */
    private long id;
    /**
     * Capitalised field names differ in case from the setter parameters, so plain assignments like
     * CreateBy = createBy reach the field without this.
     */
    private String CreateBy;
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;
    private String KeyRef;
    private String PlantCode;
    private String CaneYearId;
    /**
     * The fertiliser round, its amount and its date sit side by side here but remain three
     * independent strings, so each must be set on its own.
     */
    private String FertilizerRound;
    private String AmountFertilizerRound;
    private String FertilizerRoundDate;
    /**
     * These amounts and GerminationPercent are stored as text with no range or numeric check, so
     * "150", "-3" or an empty string are all kept unchanged.
     */
    private String AmountWatering;
    private String AmountFoliarFertilizer;
    private String GerminationPercent;
    /**
     * Its setter needs this. because the parameter shares the field's name; isSuccess below works
     * the same way.
     */
    private String hardSoilBlast;
    /**
     * Disease and Insect accept any text, and no fixed set of values is enforced.
     */
    private String Disease;
    private String Insect;
    private String Watering;
    private String RepairingCane;
    private String FoliarFertilizer;
    private String InjectableContraceptive;
    private String Weed;
    /**
     * The evaluation fields hold whatever text was set; neither is derived from the other or from
     * the amounts above.
     */
    private String EvaluationTonPerRai;
    private String EvaluationTotalTon;
    private String Suggestion;
    private String isSuccess;
    /**
     * SentSuccess and SentDate are set separately, and setting one never fills or clears the
     * other.
     */
    private String SentSuccess;
    private String SentDate;
    /**
     * The setter stores the caller's array reference without copying, and the getter hands back
     * that same reference.
     */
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

    public String getFertilizerRound() {
        return FertilizerRound;
    }

    public void setFertilizerRound(String fertilizerRound) {
        FertilizerRound = fertilizerRound;
    }

    public String getAmountFertilizerRound() {
        return AmountFertilizerRound;
    }

    public void setAmountFertilizerRound(String amountFertilizerRound) {
        AmountFertilizerRound = amountFertilizerRound;
    }

    public String getFertilizerRoundDate() {
        return FertilizerRoundDate;
    }

    public void setFertilizerRoundDate(String fertilizerRoundDate) {
        FertilizerRoundDate = fertilizerRoundDate;
    }

    public String getAmountWatering() {
        return AmountWatering;
    }

    public void setAmountWatering(String amountWatering) {
        AmountWatering = amountWatering;
    }

    public String getAmountFoliarFertilizer() {
        return AmountFoliarFertilizer;
    }

    public void setAmountFoliarFertilizer(String amountFoliarFertilizer) {
        AmountFoliarFertilizer = amountFoliarFertilizer;
    }

    public String getGerminationPercent() {
        return GerminationPercent;
    }

    public void setGerminationPercent(String germinationPercent) {
        GerminationPercent = germinationPercent;
    }

    public String getHardSoilBlast() {
        return hardSoilBlast;
    }

    public void setHardSoilBlast(String hardSoilBlast) {
        this.hardSoilBlast = hardSoilBlast;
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

    public String getWatering() {
        return Watering;
    }

    public void setWatering(String watering) {
        Watering = watering;
    }

    public String getRepairingCane() {
        return RepairingCane;
    }

    public void setRepairingCane(String repairingCane) {
        RepairingCane = repairingCane;
    }

    public String getFoliarFertilizer() {
        return FoliarFertilizer;
    }

    public void setFoliarFertilizer(String foliarFertilizer) {
        FoliarFertilizer = foliarFertilizer;
    }

    public String getInjectableContraceptive() {
        return InjectableContraceptive;
    }

    public void setInjectableContraceptive(String injectableContraceptive) {
        InjectableContraceptive = injectableContraceptive;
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
     * Without this. the assignment would target the parameter isSuccess and leave the field null.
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

    public void setImage(byte[] image) {
        Image = image;
    }
}
