/*
 * Every field here also appears in MPeriod1 with the same name and type. MPeriod1 adds
 * PreservationLeaf, hardSoilBlast, RepairingCane, SoilMoisture, wateringSubsidy and farmerType.
 * Values are strings except SentDate and the creation and update stamps, which are longs
 * defaulting to 0. Because the shapes overlap this way, a value copied from this type into
 * MPeriod1 field by field needs no conversion.
 */
package tortador.toptoshirou.com.modelFB;

public class MPeriodFarmer1 {

    public String SeedCode;
    public String PlantDate;
    public String FertilizerRoundDate;
    public String FertilizerRound;
    public String AmountFertilizerRound;
    public String NaturalFertilizerDate;
    public String NaturalFertilizer;
    public String AmountNaturalFertilizer;
    public String DolomiteDate;
    public String Dolomite;
    public String AmountDolomite;
    public String FoliarFertilizer;
    public String AmountFoliarFertilizer;
    public String InjectableContraceptive;
    public String Groove;
    public String Watering;
    public String AmountWatering;
    public String Suggestion;
    public String Weed;
    public String EvaluationTonPerRai;
    public String EvaluationTotalTon;
    public String GerminationPercent;
    public long SentDate;
    public long creDt;//timestamp
    public String creBy;
    public long updDt;//timestamp
    public String updBy;
}
