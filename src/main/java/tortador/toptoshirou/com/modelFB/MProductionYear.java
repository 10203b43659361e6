package tortador.toptoshirou.com.modelFB;

/**
 * Has the same desc, code and status shape as the Gson CaneYear, plus an api long. All the longs
 * default to 0.
 */
public class MProductionYear {

    public String desc;
    public long code;
    public long status;
    public long api;

}
