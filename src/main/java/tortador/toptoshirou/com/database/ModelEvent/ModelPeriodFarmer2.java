/*
 * Stores one record's values, each behind a getter that returns it and a setter that stores its
 * argument, with no checks, conversions or links between fields, so accessors can be called in any
 * order. Besides the shared bookkeeping fields it carries fertilizer, watering, foliar fertilizer,
 * germination, disease, insect and weed values, and RepairingCane, which no other class shown
 * declares. Every value except id and Image is a String, and unset ones read null.
 */
package tortador.toptoshirou.com.database.ModelEvent;

public class ModelPeriodFarmer2 {
    private long id;
    private String CreateBy , CreateDate ,UpdateBy, UpdateDate ,KeyRef,PlantCode,CaneYearId;
    /**
     * The fertilizer round, its date and its amount are set separately and never cleared together,
     * so partial combinations such as an amount with a null date are stored as given.
     */
    private String FertilizerRound, FertilizerRoundDate, AmountFertilizerRound ;
    private String AmountWatering;
    private String AmountFoliarFertilizer;
    /**
     * GerminationPercent is text, so no range is enforced; converting it to a number, and handling
     * null or non-numeric input, is up to the caller.
     */
    private String GerminationPercent;
    /**
     * Disease and Insect are separate free-text values; setting one has no effect on the other or
     * on Weed.
     */
    private String Disease, Insect;
    private String Watering, RepairingCane;
    private String FoliarFertilizer, InjectableContraceptive, Weed;
    /**
     * EvaluationTotalTon is not computed from EvaluationTonPerRai here; each keeps whatever was
     * last set, so callers changing one must update the other themselves.
     */
    private String EvaluationTonPerRai,EvaluationTotalTon,Suggestion;
    private String isSuccess ,  SentSuccess,SentDate;
    private byte[] Image;

    public long getId() {
        return id;
    }

    /**
     * this. is required because the parameter shadows the field; an unqualified assignment would
     * leave id at its default of 0.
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
     * The parameter shares the field's lowercase name, so this. is what makes the value land in
     * the field instead of on the parameter.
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

    /**
     * Returns the same array that was passed to setImage, not a copy, so edits through the result
     * change this record's image too.
     */
    public byte[] getImage() {
        return Image;
    }

    public void setImage(byte[] image) {
        Image = image;
    }
}
