/*
 * Keeps one record's inputs as private String fields plus a long id and a byte-array image, each
 * exposed through a getter that returns it and a setter that stores its argument unchanged. It
 * declares more fields than any other class shown, covering planting, fertilizer, dolomite,
 * watering, seed and germination values, yet applies no rule between them: calls may come in any
 * order, an unset field reads null (id reads 0), and nothing is validated, parsed or derived.
 */
package tortador.toptoshirou.com.database.ModelEvent;

public class ModelPeriodFarmer1 {
    private long id;
    private String CreateBy , CreateDate ,UpdateBy, UpdateDate ,KeyRef,PlantCode,CaneYearId;
    /**
     * PlantDate and the other date fields below are free text; nothing orders them or checks that,
     * say, FertilizerRoundDate falls after PlantDate.
     */
    private String PlantDate ;
    /**
     * FertilizerRound, its date and its amount are three separate fields; setting one leaves the
     * other two as they were, so a record can hold an amount alongside a null round or date.
     */
    private String FertilizerRound, FertilizerRoundDate, AmountFertilizerRound ;
    private String NaturalFertilizer,AmountNaturalFertilizer;
    /**
     * Each input and its amount are independent Strings: setDolomite does not touch AmountDolomite
     * or DolomiteDate, and the same holds for the natural fertilizer, watering and foliar
     * fertilizer pairs.
     */
    private String Dolomite,AmountDolomite;
    private String NaturalFertilizerDate, DolomiteDate;
    private String Watering,AmountWatering;
    private String FoliarFertilizer,AmountFoliarFertilizer;
    private String InjectableContraceptive,Weed;
    /**
     * GerminationPercent is stored as text with no range check, so a value like "150" or "abc" is
     * kept exactly as passed and any reading of it as a percentage is left to the caller.
     */
    private String SeedCode,GerminationPercent,Groove;
    /**
     * The two evaluation values are not linked: changing EvaluationTonPerRai leaves
     * EvaluationTotalTon untouched, so a caller that wants them consistent must set both.
     */
    private String EvaluationTonPerRai,EvaluationTotalTon,Suggestion;
    private String isSuccess ,  SentSuccess,SentDate;
    private byte[] Image;

    public long getId() {
        return id;
    }

    /**
     * The parameter shadows the field, so this.id is needed for the value to reach the field.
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

    public String getPlantDate() {
        return PlantDate;
    }

    public void setPlantDate(String plantDate) {
        PlantDate = plantDate;
    }

    public String getFertilizerRoundDate() {
        return FertilizerRoundDate;
    }

    public void setFertilizerRoundDate(String fertilizerRoundDate) {
        FertilizerRoundDate = fertilizerRoundDate;
    }

    public String getNaturalFertilizerDate() {
        return NaturalFertilizerDate;
    }

    public void setNaturalFertilizerDate(String naturalFertilizerDate) {
        NaturalFertilizerDate = naturalFertilizerDate;
    }

    public String getDolomiteDate() {
        return DolomiteDate;
    }

    public void setDolomiteDate(String dolomiteDate) {
        DolomiteDate = dolomiteDate;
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

    public String getGroove() {
        return Groove;
    }

    public void setGroove(String groove) {
        Groove = groove;
    }

    public String getSeedCode() {
        return SeedCode;
    }

    public void setSeedCode(String seedCode) {
        SeedCode = seedCode;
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

    public String getNaturalFertilizer() {
        return NaturalFertilizer;
    }

    public void setNaturalFertilizer(String naturalFertilizer) {
        NaturalFertilizer = naturalFertilizer;
    }

    public String getAmountNaturalFertilizer() {
        return AmountNaturalFertilizer;
    }

    public void setAmountNaturalFertilizer(String amountNaturalFertilizer) {
        AmountNaturalFertilizer = amountNaturalFertilizer;
    }

    public String getDolomite() {
        return Dolomite;
    }

    public void setDolomite(String dolomite) {
        Dolomite = dolomite;
    }

    public String getAmountDolomite() {
        return AmountDolomite;
    }

    public void setAmountDolomite(String amountDolomite) {
        AmountDolomite = amountDolomite;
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
     * Qualified with this. because the lowercase field and its parameter share a name; the
     * capitalised fields need no qualifier since their setter parameters differ in case.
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
     * The array reference is kept as is, so the caller and this record share one buffer; passing
     * null clears the image.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
