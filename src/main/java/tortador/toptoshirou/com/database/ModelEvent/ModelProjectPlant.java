/*
 * Keeps one plot's project-support record as text fields with plain getters and setters and no
 * checks, so every flag, amount and date is returned exactly as set and parsing is left to the
 * reader. KeyRef, PlantCode and CaneYearId tie the record to a plot; MainActivity passes these
 * same three values as extras to plot screens. IsSuccess, SentSuccess and SentDate close the
 * record.
 */
package tortador.toptoshirou.com.database.ModelEvent;

/**
 * Project support for one plant: an IsPro flag and an amount per item. Plain holder: fields start
 * as null and id at 0.
 */
public class ModelProjectPlant {
    /**
     * The only numeric field; every other value, flags and amounts included, is text.
     */
    private long Id;
    private String CreateBy;
    /**
     * Creation and update stamps are text; this class neither fills nor formats them.
     */
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;
    /**
     * KeyRef, PlantCode and CaneYearId go out from MainActivity.plotIntent under the same names,
     * so a plot screen can fill these three from its extras.
     */
    private String KeyRef;
    /**
     * PlantCode with CaneYearId is the pair MainActivity uses to look up a plot row.
     */
    private String PlantCode;
    private String CaneYearId;
    /**
     * Eight flags, one per item; as text, their values are whatever the caller writes, and nothing
     * here compares them.
     */
    private String IsProNaturalFertilizer;
    private String IsProFertilizerRound1;
    private String IsProFertilizerRound2;
    private String IsProFertilizerRound3;
    private String IsProDolomite;
    private String IsProWatering;
    private String IsProInjectableContraceptive;
    private String IsProFoliarFertilizer;
    /**
     * Seven amounts, matching the flags above except the injectable contraceptive item; as text,
     * "0", empty and null are three different values to any reader.
     */
    private String AmountProNaturalFertilizer;
    private String AmountProFertilizerRound1;
    private String AmountProFertilizerRound2;
    private String AmountProFertilizerRound3;
    private String AmountProDolomite;
    private String AmountProWatering;
    private String AmountProFoliarFertilizer;
    /**
     * Holds the value for the injectable contraceptive item in place of an Amount field.
     */
    private String ProInjectableContraceptive;
    /**
     * The one item stored without an IsPro flag.
     */
    private String ProHardSoilBlast;
    /**
     * Status kept as text like the flags; this class does not derive it from them.
     */
    private String IsSuccess;
    /**
     * SentSuccess and SentDate have no link here: setting one leaves the other unchanged.
     */
    private String SentSuccess;
    private String SentDate;

    /**
     * Returns the id as last set.
     */
    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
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

    /**
     * Getters return the stored text unchanged, null if never set.
     */
    public String getIsProNaturalFertilizer() {
        return IsProNaturalFertilizer;
    }

    public void setIsProNaturalFertilizer(String isProNaturalFertilizer) {
        IsProNaturalFertilizer = isProNaturalFertilizer;
    }

    public String getIsProFertilizerRound1() {
        return IsProFertilizerRound1;
    }

    public void setIsProFertilizerRound1(String isProFertilizerRound1) {
        IsProFertilizerRound1 = isProFertilizerRound1;
    }

    public String getIsProFertilizerRound2() {
        return IsProFertilizerRound2;
    }

    public void setIsProFertilizerRound2(String isProFertilizerRound2) {
        IsProFertilizerRound2 = isProFertilizerRound2;
    }

    public String getIsProFertilizerRound3() {
        return IsProFertilizerRound3;
    }

    public void setIsProFertilizerRound3(String isProFertilizerRound3) {
        IsProFertilizerRound3 = isProFertilizerRound3;
    }

    public String getIsProDolomite() {
        return IsProDolomite;
    }

    public void setIsProDolomite(String isProDolomite) {
        IsProDolomite = isProDolomite;
    }

    public String getIsProWatering() {
        return IsProWatering;
    }

    public void setIsProWatering(String isProWatering) {
        IsProWatering = isProWatering;
    }

    public String getIsProInjectableContraceptive() {
        return IsProInjectableContraceptive;
    }

    public void setIsProInjectableContraceptive(String isProInjectableContraceptive) {
        IsProInjectableContraceptive = isProInjectableContraceptive;
    }

    public String getIsProFoliarFertilizer() {
        return IsProFoliarFertilizer;
    }

    public void setIsProFoliarFertilizer(String isProFoliarFertilizer) {
        IsProFoliarFertilizer = isProFoliarFertilizer;
    }

    public String getAmountProNaturalFertilizer() {
        return AmountProNaturalFertilizer;
    }

    public void setAmountProNaturalFertilizer(String amountProNaturalFertilizer) {
        AmountProNaturalFertilizer = amountProNaturalFertilizer;
    }

    public String getAmountProFertilizerRound1() {
        return AmountProFertilizerRound1;
    }

    public void setAmountProFertilizerRound1(String amountProFertilizerRound1) {
        AmountProFertilizerRound1 = amountProFertilizerRound1;
    }

    public String getAmountProFertilizerRound2() {
        return AmountProFertilizerRound2;
    }

    public void setAmountProFertilizerRound2(String amountProFertilizerRound2) {
        AmountProFertilizerRound2 = amountProFertilizerRound2;
    }

    public String getAmountProFertilizerRound3() {
        return AmountProFertilizerRound3;
    }

    public void setAmountProFertilizerRound3(String amountProFertilizerRound3) {
        AmountProFertilizerRound3 = amountProFertilizerRound3;
    }

    public String getAmountProDolomite() {
        return AmountProDolomite;
    }

    public void setAmountProDolomite(String amountProDolomite) {
        AmountProDolomite = amountProDolomite;
    }

    public String getAmountProWatering() {
        return AmountProWatering;
    }

    public void setAmountProWatering(String amountProWatering) {
        AmountProWatering = amountProWatering;
    }

    public String getAmountProFoliarFertilizer() {
        return AmountProFoliarFertilizer;
    }

    public void setAmountProFoliarFertilizer(String amountProFoliarFertilizer) {
        AmountProFoliarFertilizer = amountProFoliarFertilizer;
    }

    public String getProInjectableContraceptive() {
        return ProInjectableContraceptive;
    }

    public void setProInjectableContraceptive(String proInjectableContraceptive) {
        ProInjectableContraceptive = proInjectableContraceptive;
    }

    public String getProHardSoilBlast() {
        return ProHardSoilBlast;
    }

    public void setProHardSoilBlast(String proHardSoilBlast) {
        ProHardSoilBlast = proHardSoilBlast;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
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
}
