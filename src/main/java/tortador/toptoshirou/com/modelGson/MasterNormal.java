package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level bundle; any missing section stays null, so callers check each before reading its
 * lists.
 */
public class MasterNormal {
    @SerializedName("basicData")
    public BasicData basicData;
    @SerializedName("basicPlantData")
    public BasicPlantData basicPlantData;
    @SerializedName("period1")
    public Period1 period1;
    @SerializedName("period2")
    public Period2 period2;
    @SerializedName("period3")
    public Period3 period3;
    @SerializedName("period4")
    public Period4 period4;
    @SerializedName("fertilizerFormula")
    public ArrayList<Basedata> fertilizerFormula;
    @SerializedName("naturalFertilizerFormula")
    public ArrayList<Basedata> naturalFertilizerFormula;

}
