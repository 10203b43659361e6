/*
 * Holds seven strings: a code, name fields, and group, zone and spvCode references, each null
 * until set.
 */
package tortador.toptoshirou.com.modelFB;

public class MGroupCutting {

    public String code;
    public String surname;
    public String name;
    public String fName;
    public String groupCode;
    public String ZoneId;
    public String spvCode;
}
