/*
 * Holds a cutting-period report. Cut dates and percentage splits are strings, while wgtNet and
 * ccsValue are doubles, the same two names MPlant carries. Doubles and longs read 0 when unset.
 */
package tortador.toptoshirou.com.modelFB;

public class MPeriod8 {
    public String CutStartDate;
    public String CutEndDate;
    public String CutCaneBreedTon;
    public String PercentCutByPeople;
    public String PercentCutByCar;
    public String PercentCaneBurn;
    public String PercentCaneFreshly;
    public String DepositDeduct;
    public String CutProceedIssue;
    public String Suggestion;
    public double wgtNet;
    public double ccsValue;
    public long SentDate;
    public long creDt;//timestamp
    public String creBy;
    public long updDt;//timestamp
    public String updBy;
}
