/*
 * Holds three strings for a version entry. CreateDate is a String here, unlike the long timestamps
 * the other models use.
 */
package tortador.toptoshirou.com.modelFB;

public class MAppVersion {
    public String NewDesc;
    public String VersionName;
    public String CreateDate;//timestamp
}
