/*
 * Holds a second-period report in the same style as MPeriod1: strings for treatments, pests and
 * yield estimates, and longs for SentDate and the stamps. It has no planting, seed, dolomite or
 * natural-fertilizer fields, and it adds Disease and Insect.
 */
package tortador.toptoshirou.com.modelFB;

public class MPeriod2 {
    public String FertilizerRound;
    public String FertilizerRoundDate;
    public String FoliarFertilizer;
    public String AmountFoliarFertilizer;
    public String AmountFertilizerRound;
    public String InjectableContraceptive;
    public String AmountWatering;
    public String hardSoilBlast;
    public String Watering;
    public String RepairingCane;
    public String Weed;
    public String Disease;
    public String Insect;
    public String EvaluationTonPerRai;
    public String EvaluationTotalTon;
    public String GerminationPercent;
    public String Suggestion;
    public long SentDate;
    public long creDt;//timestamp
    public String creBy;
    public long updDt;//timestamp
    public String updBy;
}
