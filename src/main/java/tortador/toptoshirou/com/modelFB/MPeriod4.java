/*
 * Keeps only the weed, disease, insect, yield-estimate and suggestion strings from the earlier
 * periods. It adds GroupCutting as a plain String, not an MGroupCutting object.
 */
package tortador.toptoshirou.com.modelFB;

public class MPeriod4 {

    public String Weed;
    public String Disease;
    public String Insect;
    public String GroupCutting;
    public String EvaluationTonPerRai;
    public String EvaluationTotalTon;
    public String Suggestion;
    public long SentDate;
    public long creDt;//timestamp
    public String creBy;
    public long updDt;//timestamp
    public String updBy;

}
