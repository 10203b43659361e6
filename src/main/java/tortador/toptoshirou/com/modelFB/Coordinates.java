/*
 * Holds one latitude/longitude pair as two doubles, both 0.0 until set. Other models keep these
 * both in lists and as single centre fields.
 */
package tortador.toptoshirou.com.modelFB;

public class Coordinates {

    public double lat;
    public double lng;


}
