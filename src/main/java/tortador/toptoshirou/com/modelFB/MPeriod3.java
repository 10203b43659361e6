/*
 * Shapes a third-period report exactly like MPeriod2 minus InjectableContraceptive, hardSoilBlast
 * and RepairingCane. Every remaining field keeps its name and type. Strings default to null and
 * longs to 0.
 */
package tortador.toptoshirou.com.modelFB;

public class MPeriod3 {
    public String FertilizerRound;
    public String FertilizerRoundDate;
    public String FoliarFertilizer;
    public String AmountFoliarFertilizer;
    public String AmountFertilizerRound;
    public String AmountWatering;
    public String Watering;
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
