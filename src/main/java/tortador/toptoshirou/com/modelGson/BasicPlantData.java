package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds eight Gson-mapped Basedata lists for plot details, each null when its key is absent. Keys
 * such as soilType, geneCane and insect match DetailPlant field names, while DetailPlant keeps
 * those values as plain strings.
 */
public class BasicPlantData {
    @SerializedName("soilType")
    public ArrayList<Basedata> soilType;
    @SerializedName("geneCane")
    public ArrayList<Basedata> geneCane;
    @SerializedName("waterSupply")
    public ArrayList<Basedata> waterSupply;
    @SerializedName("wastedSpace")
    public ArrayList<Basedata> wastedSpace;
    @SerializedName("insect")
    public ArrayList<Basedata> insect;
    @SerializedName("cuttingHistory")
    public ArrayList<Basedata> cuttingHistory;
    @SerializedName("soilImprovementHistory")
    public ArrayList<Basedata> soilImprovementHistory;
    @SerializedName("damagedAreaHistory")
    public ArrayList<Basedata> damagedAreaHistory;
}
