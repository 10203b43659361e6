package tortador.toptoshirou.com.modelFB;

import java.util.ArrayList;

/**
 * Holds a lighter plot record than MPlant, with one profile object, the outline and centre, and
 * image strings. AreaPre is a double, and isActive defaults to false when never set.
 */
public class MPlantPre {
    public Coordinates coordinatesCenter;
    public BnmProfile bnm_profile;//obj
    public String Image, ImagePath, bnm, key, desc;
    public String PlantType, CaneYearId, CaneYearName;
    public String updBy,creBy;//string
    public double AreaPre;
    public ArrayList<Coordinates> coordinates;
    public boolean isActive;
    public long SentDate,creDt,updDt;//timestamp

}
