/*
 * Holds the descriptive attributes of one planting area, which MPlant nests as its DetailPlant
 * field. Nearly every value is a string, including numeric-looking ones such as OM, pHSoil and
 * WastedSpacePercent, so readers parse them and must allow for null. The Id/Name fields
 * (ZoneId/ZoneName, CaneTypeId/CaneTypeName, CaneYearId/CaneYearName) are independent strings, and
 * nothing here keeps each pair in step.
 */
package tortador.toptoshirou.com.modelFB;

public class DetailPlant {
    public String ZoneId;
    public String ZoneName;
    public String CuttingHistory;
    public String DamagedAreaHistory;
    public String DepthSoil;
    public String DiseaseBasic;
    public String FormerLandNo;
    public String GeneCane;
    public String HistoryCountTor;
    public String HistoryPlant;
    public String Image;
    public String Insect;
    public String Micronutrients;
    public String NPKSoil;
    public String NearbyPlants;
    public String NewArea;
    public String OM;
    public String ProductOld;
    public String RiskLevelOfTheArea;
    public String Root;
    public String SelfLand;
    public String Sequence;
    public String Slope;
    public String SoilImprovementHistory;
    public String SoilType;
    public String Suggestion;
    public String TargetProductByFarmer;
    /**
     * This is the only numeric field, a double that reads 0.0 when unset. It shares its name with
     * MPlantPre.AreaPre.
     */
    public double AreaPre;
    public String TargetProductByPlant;
    public String TheEaseOfTransportation;
    public String WastedSpace;
    public String WastedSpacePercent;
    public String WaterSupply;

    public String pHSoil;
    public String CaneTypeId;

    public String CaneTypeName;
    public String CaneYearId;
    public String CaneYearName;
    public String WeedBasic;

}
