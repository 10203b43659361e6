package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the newArea array as a Basedata list, which is null when the key is missing.
 */
public class NewArea {
    @SerializedName("newArea")
    public ArrayList<Basedata> newArea;
}
