package tortador.toptoshirou.com.modelGson;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one option entry read by Gson. isActive is a boxed Boolean, so an absent key leaves it
 * null, not false.
 */
public class Basedata {
    @SerializedName("code")
    public String code;
    @SerializedName("desc")
    public String desc;
    @SerializedName("isActive")
    public Boolean isActive;
}
