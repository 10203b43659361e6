/*
 * Holds one record as a mutable bean: a long id, a byte array, and otherwise only String fields,
 * each read and written through a matching getter and setter with no validation, parsing or
 * cross-field checks. Callers fill an instance with setters in any order and read it back later.
 * No constructor is declared, so Java's default no-argument one leaves id at 0 and every String
 * and the array at null until a setter runs.
 */
package tortador.toptoshirou.com.database.ModelEvent;

public class ModelPeriod1 {
    /**
     * A primitive long, so an unset id reads as 0 rather than null, and nothing here tells an
     * unset id apart from one explicitly set to 0.
     */
    private long id;
    /**
     * Fields from here down keep capitalised names while the setter parameters are lower-case, so
     * setters such as setCreateBy can assign without this.; the parameter createBy does not shadow
     * the field CreateBy.
     */
    private String CreateBy;
    /**
     * Dates are plain text with no format check, so any string, empty or null, is stored as given,
     * and a caller must parse the text before comparing or ordering dates.
     */
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;
    /**
     * Takes any text, including null or a value that another instance also holds; nothing here
     * enforces uniqueness.
     */
    private String KeyRef;
    private String PlantCode;
    private String CaneYearId;
    private String PlantDate;
    /**
     * FertilizerRoundDate, NaturalFertilizerDate and DolomiteDate are separate from the
     * FertilizerRound, NaturalFertilizer and Dolomite fields further down, so setting one leaves
     * its partner unchanged and a caller must set both.
     */
    private String FertilizerRoundDate;
    private String NaturalFertilizerDate;
    private String DolomiteDate;
    /**
     * Amounts and percentages are Strings too, so a value such as "12.5" stays text, and any
     * arithmetic needs the caller to parse it and handle null, empty or non-numeric input.
     */
    private String AmountWatering;
    private String AmountFoliarFertilizer;
    private String GerminationPercent;
    private String Groove;
    /**
     * This field has the same name as its setter parameter, so setHardSoilBlast needs this. on the
     * left; without it the parameter would be assigned to itself and the field would stay null.
     * farmerType, wateringSubsidy and isSuccess follow the same rule.
     */
    private String hardSoilBlast;
    private String SeedCode;
    private String SoilMoisture;
    private String farmerType;
    private String wateringSubsidy;
    private String Watering;
    private String RepairingCane;
    private String PreservationLeaf;
    private String FoliarFertilizer;
    private String InjectableContraceptive;
    private String Weed;
    private String FertilizerRound;
    private String AmountFertilizerRound;
    private String NaturalFertilizer;
    private String AmountNaturalFertilizer;
    private String Dolomite;
    private String AmountDolomite;
    /**
     * The two evaluation fields are independent text; neither is computed from the other, so
     * updating one does not change the other.
     */
    private String EvaluationTonPerRai;
    private String EvaluationTotalTon;
    private String Suggestion;
    /**
     * isSuccess and SentSuccess are Strings, not booleans, so callers compare text, and null means
     * the value was never set.
     */
    private String isSuccess;
    private String SentSuccess;
    private String SentDate;
    /**
     * Holds whatever array reference setImage received; no copy is made on set or get, so later
     * changes to that array's bytes show up through getImage.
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

    public String getHardSoilBlast() {
        return hardSoilBlast;
    }

    public void setHardSoilBlast(String hardSoilBlast) {
        this.hardSoilBlast = hardSoilBlast;
    }

    public String getSeedCode() {
        return SeedCode;
    }

    public void setSeedCode(String seedCode) {
        SeedCode = seedCode;
    }

    public String getSoilMoisture() {
        return SoilMoisture;
    }

    public void setSoilMoisture(String soilMoisture) {
        SoilMoisture = soilMoisture;
    }

    public String getFarmerType() {
        return farmerType;
    }

    public void setFarmerType(String farmerType) {
        this.farmerType = farmerType;
    }

    public String getWateringSubsidy() {
        return wateringSubsidy;
    }

    public void setWateringSubsidy(String wateringSubsidy) {
        this.wateringSubsidy = wateringSubsidy;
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

    public String getPreservationLeaf() {
        return PreservationLeaf;
    }

    public void setPreservationLeaf(String preservationLeaf) {
        PreservationLeaf = preservationLeaf;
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

    /**
     * Named getIsSuccess after the field, not isSuccess(), and it returns a String rather than a
     * boolean.
     */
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

    public byte[] getImage() {
        return Image;
    }

    /**
     * Null is accepted and clears the stored image; an empty array is stored as given and stays
     * distinct from null.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
