/*
 * Ties a centre point to a nested profile object and a separate bnm string. creDt is a long that
 * reads 0 until set.
 */
package tortador.toptoshirou.com.modelFB;

public class MFarmerHome {
    public BnmProfile bnm_profile;//obj
    public String bnm;
    public long creDt;//timestamp
    public String creBy;
    public String Suggestion;
    public Coordinates coordinatesCenter;

}
