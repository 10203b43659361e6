package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the stockType array as a Basedata list, which is left null if absent.
 */
public class StockType {
    @SerializedName("stockType")
    public ArrayList<Basedata> stockType;
}
