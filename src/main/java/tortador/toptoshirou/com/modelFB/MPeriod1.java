/*
 * Stores one first-period report in public fields. Most values, dates included, are strings,
 * grouped as a date, a choice and an amount for fertilizer rounds, natural fertilizer and
 * dolomite. Only SentDate and the creation and update stamps are longs; they default to 0, which
 * cannot be told apart from an explicit 0. Every field of MPeriodFarmer1 also appears here with
 * the same name and type.
 */
package tortador.toptoshirou.com.modelFB;

public class MPeriod1 {

    public String PlantDate;
    public String AmountWatering;
    public String FertilizerRoundDate;
    public String FertilizerRound;
    public String AmountFertilizerRound;
    public String NaturalFertilizerDate;
    public String NaturalFertilizer;
    public String AmountNaturalFertilizer;
    public String DolomiteDate;
    public String Dolomite;
    public String AmountDolomite;
    public String SeedCode;
    public String FoliarFertilizer;
    public String InjectableContraceptive;
    public String AmountFoliarFertilizer;
    public String Groove;
    public String PreservationLeaf;
    public String Suggestion;

    public String hardSoilBlast;
    public String Watering;
    public String RepairingCane;
    public String Weed;
    public String EvaluationTonPerRai;
    public String EvaluationTotalTon;
    public String SoilMoisture;
    public String wateringSubsidy;
    public String farmerType;
    public String GerminationPercent;
    /**
     * Unlike PlantDate and the other date strings, this time is a long, so it reads 0 when unset
     * rather than null.
     */
    public long SentDate;
    public long creDt;//timestamp
    public String creBy;
    public long updDt;//timestamp
    public String updBy;

}
