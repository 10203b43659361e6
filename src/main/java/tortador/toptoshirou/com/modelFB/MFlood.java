/*
 * Records a flood span as StartDate/EndDate longs and its percentage figures as strings. isFlood
 * defaults to false, and the creation and update stamps default to 0.
 */
package tortador.toptoshirou.com.modelFB;

public class MFlood {

    public long StartDate;
    public long EndDate;
    public String CaneFloodPercent;
    public String CaneBalancePercent;
    public boolean isFlood;
    public long creDt;//timestamp
    public String creBy;
    public long updDt;//timestamp
    public String updBy;
}
