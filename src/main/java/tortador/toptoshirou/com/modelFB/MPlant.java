package tortador.toptoshirou.com.modelFB;

import java.util.ArrayList;

/**
 * Holds one plot record. It nests ProjectPlant, DetailPlant and two profile objects, each null
 * until assigned, beside key strings, a coordinate list and a centre point. approveSts is a long,
 * so it reads 0 when unset.
 */
public class MPlant {
    public ProjectPlant ProjectPlant;//obj
    public BnmProfile bnm_profile;//obj
    public SpvProfile spv_profile;//obj
    public DetailPlant DetailPlant;//obj
    public String mapKeyOld,mapKey,bnm,spv;//string
    public String landno,PlantType,groupCode,key,rejectReason,updBy,creBy;//string
    public ArrayList<Coordinates> coordinates;//array
    public Coordinates coordinatesCenter;
    public double wgtNet,ccsValue;
    public long SentDate,approveSts,creDt,updDt;


}
