package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one year entry read by Gson. code and status are primitive longs, so absent keys read as 0
 * rather than null.
 */
public class CaneYear {

    @SerializedName("desc")
    public String desc;
    @SerializedName("code")
    public long code;
    @SerializedName("status")
    public long status;
}
