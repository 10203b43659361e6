/*
 * Holds one record's values as private fields, each read by a getter that returns it and written
 * by a setter that stores its argument unchanged, so there is no required call order and nothing
 * is checked, derived or converted. Its field set matches ModelPeriodFarmer2 without RepairingCane
 * and InjectableContraceptive. All values except the long id and the byte-array Image are Strings
 * and read null until set.
 */
package tortador.toptoshirou.com.database.ModelEvent;

public class ModelPeriodFarmer3 {
    private long id;
    private String CreateBy , CreateDate ,UpdateBy, UpdateDate ,KeyRef,PlantCode,CaneYearId;
    /**
     * Round, date and amount for the fertilizer have three unrelated setters; none of them clears
     * or fills in the others.
     */
    private String FertilizerRound, FertilizerRoundDate, AmountFertilizerRound ;
    /**
     * Amounts are stored as text, so "10", "10.0" and "" are kept as distinct values and no unit
     * or numeric check is applied.
     */
    private String AmountWatering;
    private String AmountFoliarFertilizer;
    private String GerminationPercent;
    private String Disease, Insect;
    /**
     * Watering, FoliarFertilizer and Weed are independent of the amount fields above; setting
     * Watering does not touch AmountWatering.
     */
    private String Watering, FoliarFertilizer,Weed;
    /**
     * Neither evaluation value is derived from the other, so each keeps the last text set until it
     * is changed.
     */
    private String EvaluationTonPerRai,EvaluationTotalTon,Suggestion;
    private String isSuccess ,  SentSuccess,SentDate;
    private byte[] Image;

    public long getId() {
        return id;
    }

    /**
     * Uses this. since the parameter has the field's name; without it id would stay 0.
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

    public String getFoliarFertilizer() {
        return FoliarFertilizer;
    }

    public void setFoliarFertilizer(String foliarFertilizer) {
        FoliarFertilizer = foliarFertilizer;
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
     * The lowercase field is shadowed by its parameter, hence this.; the capitalised fields need
     * no qualifier because their parameters differ in case.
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
     * Hands back the stored array itself, so the caller and this record share one buffer; the
     * result is null if no image was set.
     */
    public byte[] getImage() {
        return Image;
    }

    public void setImage(byte[] image) {
        Image = image;
    }
}
