package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds three option lists, weed, insect and disease, named like the string fields in MPeriod4.
 */
public class Period4 {
    @SerializedName("weed")
    public ArrayList<Basedata> weed;
    @SerializedName("insect")
    public ArrayList<Basedata> insect;
    @SerializedName("disease")
    public ArrayList<Basedata> disease;
}
